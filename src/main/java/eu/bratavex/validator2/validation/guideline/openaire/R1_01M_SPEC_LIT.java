/*
 * Runs the R1_01M_LIT profile over a DOM document to judge whether literature metadata carry
 * enough descriptive attributes for reuse. validate weights the profile's score by getWeight(),
 * truncating the result, and passes it with the per-rule results to ResultUtils.getNewResult
 * through getResult. The helper's fields are copied into a new StandardResult; if anything throws,
 * the error is logged and null is returned.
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

class R1_01M_SPEC_LIT extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(R1_01M_SPEC_LIT.class);

    public R1_01M_SPEC_LIT() {
        super("OpenAIRE: meta(data) are richly described with a plurality of accurate and relevant attributes", "R1_v4", "Assessed by checking the presence of key contextual and descriptive metadata fields: oaire:resourceType, dc:format, dc:description, datacite:size, oaire:version, and oaire:fundingReference. The population of these fields confirms that the resource is described with a plurality of accurate and relevant attributes, enabling users to properly evaluate and reuse the (meta)data.", "https://w3id.org/fair/principles/latest/R1", "R", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        // A new profile per call, so no state carries over between documents.
        R1_01M_LIT profile = new R1_01M_LIT();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            int weightedScore;
            // There is no half-score doubling here; with a weight of 1, 50 gives 0 and only 100
            // gives 1.
            weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);

            StandardResult result = getResult(results.entrySet(), weightedScore);
            // The score, status, warnings, errors and internal error are copied unchanged into the
            // new object.
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            // A logged exception leads to a null return, which callers must handle.
            logger.error("", e);
            return null;
        }
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }

}
