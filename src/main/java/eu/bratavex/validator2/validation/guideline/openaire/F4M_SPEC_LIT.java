/*
 * Scores the OpenAIRE searchable-registration guideline for literature records by running
 * LiteratureGuidelinesV4Profile over a DOM document. validate scales the profile's score by
 * getWeight(), truncates it, and hands it with the profile's per-rule results to
 * ResultUtils.getNewResult through getResult. The helper's fields are copied into a new
 * StandardResult, and any exception is logged and turned into null.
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

class F4M_SPEC_LIT extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(F4M_SPEC_LIT.class);

    public F4M_SPEC_LIT() {
        super("OpenAIRE: (meta)data are registered or indexed in a searchable resource", "F4_v4", "Assessed by verifying that the metadata are exposed and harvestable via the OAI-PMH protocol in compliance with the OpenAIRE Guidelines v4, enabling the aggregation and indexing of the resource into the OpenAIRE infrastructure. Conformance to the OpenAIRE OAI-PMH requirements ensures that the (meta)data are registered in a searchable and widely accessible resource.", "https://w3id.org/fair/principles/latest/F4", "F", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        // The profile is created per call, so each document is checked by its own instance.
        LiteratureGuidelinesV4Profile profile = new LiteratureGuidelinesV4Profile();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            // With a weight of 1, only a profile score of at least 100 gives 1, because the cast
            // truncates 99.9 to 0.
            int weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);

            StandardResult result = getResult(results.entrySet(), weightedScore);
            // Score, status, warnings, errors and internal error are carried over unchanged into
            // the new object.
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            // Callers get null rather than a failed result when the profile or helper throws.
            logger.error("", e);
            return null;
        }
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
