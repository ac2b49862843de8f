/*
 * Scores the OpenAIRE identifier-linking guideline by running F3_01M_LIT over a DOM document and
 * weighting its score. Unlike a plain score × weight / 100, a profile score whose integer part is
 * exactly 50 is doubled before weighting, so a half result scores like a full one. The per-rule
 * results and the weighted score go to ResultUtils.getNewResult, and the outcome is rebuilt as a
 * new StandardResult.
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

class F3_01M_SPEC_LIT extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(F3_01M_SPEC_LIT.class);

    public F3_01M_SPEC_LIT() {
        super("OpenAIRE: metadata clearly and explicitly include the identifier of the data it describes",
                "F3_v4",
                "Assessed by checking that the datacite:relatedIdentifier field is present with a relationType attribute set to one of the following values: IsMetadataFor, Describes, Documents, IsSupplementTo or alternatively that the oaire:file field is populated. The presence of at least one of these qualified links confirms that the metadata explicitly references the identifier of the data it describes.",
                "https://w3id.org/fair/principles/latest/F3", "F", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        F3_01M_LIT profile = new F3_01M_LIT();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            int weightedScore;
            // The check casts first, so 50.0 and 50.9 both qualify; with a weight of 1, 50 gives
            // (int)(2 × 50 × 1 / 100) = 1, while 49.9 gives 0 and 100 gives 1.
            if ((int)profileResult.getScore() == 50)
                weightedScore = (int) ((2.0 * profileResult.getScore() * this.getWeight()) / 100.0);
            else
                weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);
            // The profile's rule entries are passed on unchanged; only the score is adjusted in
            // this method.
            StandardResult result = getResult(results.entrySet(), weightedScore);
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            // On any exception the stack trace is logged with an empty message, and null is
            // returned instead of a result.
            logger.error("", e);
            return null;
        }
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
