/*
 * Runs the R1_01M profile over a DOM document to judge whether data-archive metadata carry enough
 * descriptive attributes for reuse. validate collects the profile's per-rule results and passes
 * them through getResult to ResultUtils.getNewResult. The helper's score, status, warnings, errors
 * and internal error are copied into a new StandardResult, and any exception is logged and gives a
 * null result.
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

class R1_01M_SPEC extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(R1_01M_SPEC.class);

    public R1_01M_SPEC() {
        super("OpenAIRE: meta(data) are richly described with a plurality of accurate and relevant attributes", "R1_data", "Assessed by checking the presence of key contextual and descriptive metadata fields: datacite:resourceType, datacite:format, datacite:description, datacite:size, datacite:version. The population of these fields confirms that the resource is described with a plurality of accurate and relevant attributes, enabling users to properly evaluate and reuse the (meta)data.", "https://w3id.org/fair/principles/latest/R1", "R", 12, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        // A fresh profile for each call keeps validations independent.
        R1_01M profile = new R1_01M();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            int weightedScore;
            weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);

            StandardResult result = getResult(results.entrySet(), -1);
            // The caller receives a new instance holding the helper's fields, not the helper's own
            // object.
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            // Exceptions are logged with their stack trace, and null signals that no result could
            // be built.
            logger.error("", e);
            return null;
        }
    }

    /**
     * Hands the entries and the score straight to ResultUtils.getNewResult.
     */
    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
