/*
 * Scores the OpenAIRE knowledge-representation guideline for literature records by running
 * LiteratureGuidelinesV4Profile over a DOM document. validate weights the profile's score by
 * getWeight(), truncating toward zero, and passes it with the profile's per-rule results to
 * ResultUtils.getNewResult through getResult. The outcome is copied into a new StandardResult; any
 * exception is logged and turns into a null return.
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

class I1M_SPEC_LIT extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(I1M_SPEC_LIT.class);

    public I1M_SPEC_LIT() {
        super("OpenAIRE: (meta)data use a formal, accessible, shared, and broadly applicable language for knowledge representation" , "I1_v4", "Assessed by verifying that the metadata are exposed via the OAI-PMH protocol using standardized metadata schemas (DataCite, Dublin Core, oaire), as prescribed by the OpenAIRE Guidelines v4. Conformance to these schemas confirms that the (meta)data are represented in a formal, accessible, and broadly applicable language, ensuring interoperability across systems and communities.","https://w3id.org/fair/principles/latest/I1", "I", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        // The profile is built for each call, so one validation cannot affect the next.
        LiteratureGuidelinesV4Profile profile = new LiteratureGuidelinesV4Profile();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            // The weighted score is score × getWeight() / 100, truncated, with no half-score
            // doubling.
            int weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);

            StandardResult result = getResult(results.entrySet(), weightedScore);
            // The five fields from the helper's result are copied into a new StandardResult.
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            // Exceptions from the profile or the helper end here as a logged error and a null
            // result.
            logger.error("", e);
            return null;
        }
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
