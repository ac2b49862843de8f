/*
 * Scores FAIR principle R1 for a literature record by running the R1_01M_LIT_v3 check over the DOM
 * document. That check's per-rule results and its score, scaled by this guideline's weight, are
 * passed to ResultUtils through getResult to build one StandardResult. The constructor sets the
 * principle's text, codes, link and mandatory level.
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

class R1_01M_SPEC_LIT_v3 extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(R1_01M_SPEC_LIT_v3.class);

    public R1_01M_SPEC_LIT_v3() {
        super("meta(data) are richly described with a plurality of accurate and relevant attributes", "R1", "description", "https://w3id.org/fair/principles/latest/R1", "R", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {

        R1_01M_LIT_v3 profile = new R1_01M_LIT_v3();

        try {

            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();
            // The profile score is scaled by the weight over 100 and truncated, so 150 with a
            // weight of 1 gives 1.
            int weightedScore = (int) ((profileResult.getScore() * getWeight()) / 100);
            StandardResult result = getResult(results.entrySet(), weightedScore);

            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());

        } catch (Exception e) {
            // Errors are logged without a message, and the caller gets null rather than a result.
            logger.error("", e);
        }
        return null;

    }


    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }

}
