/*
 * Scores the OpenAIRE FAIR-vocabulary guideline for literature records by running I2_01M_LIT over
 * a DOM document and weighting its score. A profile score whose integer part is exactly 50 is
 * doubled before weighting, and any other score is weighted as it is. The per-rule results and the
 * weighted score go through getResult to ResultUtils.getNewResult, and the fields of the result
 * are copied into a new StandardResult.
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

class I2_01M_SPEC_LIT extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(I2_01M_SPEC_LIT.class);

    public I2_01M_SPEC_LIT() {
        super("OpenAIRE: (meta)data use vocabularies that follow FAIR principles", "I2_v4",
                "Assessed by checking that the oaire:resourceType and datacite:rights fields are populated with values drawn from the COAR controlled vocabularies, as prescribed by the OpenAIRE Guidelines v4. The use of these standardized vocabularies confirms that the (meta)data employ FAIR-aligned, interoperable terms that are formally defined, openly accessible, and consistently applicable across systems.",
                "https://w3id.org/fair/principles/latest/I2", "I2", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        I2_01M_LIT profile = new I2_01M_LIT();
        try {
            // Written before the profile runs, so it appears even when validation then fails.
            logger.debug("Metadata uses FAIR-compliant vocabularies");
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            int weightedScore;
            // With a weight of 1, 50 gives (int)(2 × 50 × 1 / 100) = 1, 50.5 gives 1, 49 gives 0,
            // and 100 gives 1, so only half or full marks yield a point.
            if ((int) profileResult.getScore() == 50) {
                weightedScore = (int) ((2.0 * profileResult.getScore() * this.getWeight()) / 100.0);
            } else {
                weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);
            }

            StandardResult result = getResult(results.entrySet(), weightedScore);
            // The caller gets a new StandardResult with the helper's five fields.
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        } catch (Exception e) {
            logger.error("", e);
            // When the profile or the helper throws, the error is logged and null is returned.
            return null;
        }
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
