/*
 * Scores FAIR principle F4 for a literature record by running the literature guidelines v3 profile
 * over the DOM document. The profile's per-rule results are then reduced to one weighted
 * StandardResult. The constructor fixes the principle's text, codes, link and mandatory level, and
 * validate uses getResult to pass the results and the score to ResultUtils.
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

class F4M_SPEC_LIT_v3 extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(F4M_SPEC_LIT_v3.class);

    public F4M_SPEC_LIT_v3() {
        super("(meta)data are registered or indexed in a searchable resource", "F4", "description", "https://w3id.org/fair/principles/latest/F4", "F", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {

        LiteratureGuidelinesV3Profile profile = new LiteratureGuidelinesV3Profile();

        try {

            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();
            // The profile score is multiplied by the weight, divided by 100 and truncated toward
            // zero, so a score of 80 with a weight of 1 gives 0.8, which becomes 0.
            int weightedScore = (int) ((profileResult.getScore() * getWeight()) / 100);
            StandardResult result = getResult(results.entrySet(), weightedScore);

            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());

        } catch (Exception e) {
            // A failure in the profile or in building the result is only logged, and the method
            // then returns null.
            logger.error("", e);
        }
        return null;
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }

}
