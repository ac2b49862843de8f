/*
 * Scores FAIR principle I2 for a literature record by running only the I2_01M_LIT_v3 check, not
 * the whole literature profile. That check's results are reduced to one weighted StandardResult
 * through getResult and ResultUtils. Unlike a plain scaling, a profile score that truncates to
 * exactly 50 is doubled before weighting, so a half score counts in full.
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

class I2_01M_SPEC_LIT_v3 extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(I2_01M_SPEC_LIT_v3.class);

    public I2_01M_SPEC_LIT_v3() {
        super("(meta)data use vocabularies that follow FAIR principles", "I2", "description", "https://w3id.org/fair/principles/latest/I2", "I2", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {

        I2_01M_LIT_v3 profile = new I2_01M_LIT_v3();

        try {
            logger.debug("Metadata uses FAIR-compliant vocabularies");
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            int weightedScore;
            // The cast truncates before the comparison, so 50.7 also takes this branch. With a
            // weight of 2, a score of 50 gives 2*50*2/100 = 2 here instead of 1.
            if((int) profileResult.getScore()==50){
                weightedScore = (int)(2*profileResult.getScore()*getWeight()/100);
            }
            else{
                // Other scores scale linearly and truncate, so 75 with a weight of 2 gives 1.
                weightedScore = (int) ((profileResult.getScore() * getWeight()) / 100);
            }
            StandardResult result = getResult(results.entrySet(), weightedScore);

            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());

        } catch (Exception e) {
            // On any exception the error is logged and the method falls through to return null.
            logger.error("", e);
        }
        return null;

    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }

}
