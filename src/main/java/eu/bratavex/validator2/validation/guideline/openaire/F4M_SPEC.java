/*
 * Scores the OpenAIRE searchable-registration guideline for data archives by running
 * DataArchiveGuidelinesV2Profile over a DOM document. validate reads the profile's score, scales
 * it by getWeight() with truncation, and passes it with the profile's per-rule results to
 * ResultUtils.getNewResult via getResult. The returned fields are copied into a new
 * StandardResult. Any exception is logged and yields null.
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

class F4M_SPEC extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(F4M_SPEC.class);

    public F4M_SPEC() {
        super("OpenAIRE: (meta)data are registered or indexed in a searchable resource", "F4_data", "Assessed by verifying that the metadata are exposed and harvestable via the OAI-PMH protocol in compliance with the OpenAIRE Guidelines for Data Archives, enabling the aggregation and indexing of the resource into the OpenAIRE infrastructure. Conformance to the OpenAIRE OAI-PMH requirements ensures that the (meta)data are registered in a searchable and widely accessible resource.", "https://w3id.org/fair/principles/latest/F4", "F", 10, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        // A new profile per call keeps the validation of one document independent of earlier ones.
        DataArchiveGuidelinesV2Profile profile = new DataArchiveGuidelinesV2Profile();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            // The weighted score is truncated: if getWeight() is 10, a score of 50 gives 5 and 70
            // gives 7.
            int weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);

            // The entry set is a view of the profile's own result map, passed without filtering.
            StandardResult result = getResult(results.entrySet(), weightedScore);
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            logger.error("", e);
            return null;
        }
    }

    /**
     * Passes the entries and the score straight to ResultUtils.getNewResult, which builds the
     * result that validate then copies.
     */
    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
