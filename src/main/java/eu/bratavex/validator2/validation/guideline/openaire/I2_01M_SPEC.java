/*
 * Scores the OpenAIRE FAIR-vocabulary guideline for data archives by running I2_01M over a DOM
 * document and weighting its score. When the integer part of the profile score is exactly 50, the
 * score is doubled before weighting, so half the checks passing scores as if all had passed. The
 * per-rule results and the weighted score go to ResultUtils.getNewResult, and the outcome is
 * rebuilt as a new StandardResult.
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

class I2_01M_SPEC extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(I2_01M_SPEC.class);

    public I2_01M_SPEC() {
        super("OpenAIRE: (meta)data use vocabularies that follow FAIR principles", "I2_data",
                "Assessed by checking that the datacite:resourceType and datacite:rights fields are populated with values drawn from the eu-repo namespace, as prescribed by the OpenAIRE Guidelines for Data Archives. The use of these standardized vocabularies confirms that the (meta)data employ FAIR-aligned, interoperable terms that are formally defined, openly accessible, and consistently applicable across systems.",
                "https://w3id.org/fair/principles/latest/I2", "I", 10, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        I2_01M profile = new I2_01M();
        try {
            // Logged before the profile runs, so the debug log shows the check started even when
            // validate then throws.
            logger.debug("Metadata uses FAIR-compliant vocabularies");
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            int weightedScore;
            // If getWeight() is 10, a score of 50 gives (int)(2 × 50 × 10 / 100) = 10, 50.8 gives
            // 10 as well, 40 gives 4, and 100 gives 10.
            if ((int) profileResult.getScore() == 50) {
                weightedScore = (int) ((2.0 * profileResult.getScore() * this.getWeight()) / 100.0);
            } else {
                weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);
            }

            // The profile's rule entries are passed on unchanged; only the score is adjusted.
            StandardResult result = getResult(results.entrySet(), weightedScore);
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        } catch (Exception e) {
            // Any exception is logged with its stack trace, and the caller receives null instead
            // of a result.
            logger.error("", e);
            return null;
        }
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
