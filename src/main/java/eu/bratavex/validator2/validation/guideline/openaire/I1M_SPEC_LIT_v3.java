/*
 * Scores FAIR principle I1 for a literature record by running the literature guidelines v3 profile
 * over the DOM document. Its per-rule results are reduced to one StandardResult whose score is the
 * profile score scaled by this guideline's weight. The constructor sets the principle's text,
 * codes, link and mandatory level; validate does the work and calls getResult.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.result_models.StandardResult;
import eu.bratavex.validator2.result_models.ValidationResult;
import eu.bratavex.validator2.validation.guideline.AbstractGuideline;
import eu.bratavex.validator2.validation.utils.ResultUtils;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

class I1M_SPEC_LIT_v3 extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(I1M_SPEC_LIT_v3.class);

    public I1M_SPEC_LIT_v3() {
        super("(meta)data use a formal, accessible, shared, and broadly applicable language for knowledge representation", "I1", "description", "https://w3id.org/fair/principles/latest/I1", "I", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {

        // Set to literature guidelines
        LiteratureGuidelinesV3Profile profile = new LiteratureGuidelinesV3Profile();

        try {

            // A new profile is built on each call, so no result state carries over from one record
            // to the next.
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();
            // The score is truncated toward zero, so with a weight of 1 any profile score below
            // 100 gives 0.
            int weightedScore = (int) ((profileResult.getScore() * getWeight()) / 100);
            StandardResult result = getResult(results.entrySet(), weightedScore);

            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());

        } catch (Exception e) {
            // Exceptions are logged with an empty message, and the caller receives null.
            logger.error("", e);
        }
        return null;
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }

}
