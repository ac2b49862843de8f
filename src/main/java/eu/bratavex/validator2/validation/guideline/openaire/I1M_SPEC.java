/*
 * Scores the OpenAIRE knowledge-representation guideline for data archives by running
 * DataArchiveGuidelinesV2Profile over a DOM document. validate reads the profile's per-rule
 * results and overall score, weights the score by getWeight() with truncation, and passes both to
 * ResultUtils.getNewResult via getResult. The fields of that result are copied into a new
 * StandardResult. If anything throws, the error is logged and null is returned.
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

class I1M_SPEC extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(I1M_SPEC.class);

    public I1M_SPEC() {
        super("OpenAIRE: (meta)data use a formal, accessible, shared, and broadly applicable language for knowledge representation", "I1_data", "Assessed by verifying that the metadata are exposed via the OAI-PMH protocol using the Datacite standardized metadata schema as prescribed by the OpenAIRE Guidelines for Data Archives. Conformance to this schema confirms that the (meta)data are represented in a formal, accessible, and broadly applicable language, ensuring interoperability across systems and communities.", "https://w3id.org/fair/principles/latest/I1", "F", 10, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        // A fresh profile per call means no state is shared between documents.
        DataArchiveGuidelinesV2Profile profile = new DataArchiveGuidelinesV2Profile();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            // The weighted score is truncated: if getWeight() is 10, 50.5 gives 5 and 40 gives 4.
            int weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);

            // Only the score is reworked here; the profile's rule entries reach the helper
            // unchanged.
            StandardResult result = getResult(results.entrySet(), weightedScore);
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            // Logged with its stack trace; the null return means no result exists for this
            // document.
            logger.error("", e);
            return null;
        }
    }

    /**
     * A direct pass-through to ResultUtils.getNewResult with the entries and the weighted score.
     */
    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
