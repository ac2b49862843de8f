/*
 * Scores the OpenAIRE rich-metadata guideline for a DOM document by running an F2_01M_LIT profile
 * over it and rescaling that profile's score. validate builds the profile, reads its per-rule
 * results and its score, scales the score by getWeight(), and passes both to
 * ResultUtils.getNewResult through getResult. The fields of the returned result are copied into a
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

class F2_01M_SPEC_LIT extends AbstractGuideline<Document> {

    private static final Logger logger = LoggerFactory.getLogger(F2_01M_SPEC_LIT.class);

    public F2_01M_SPEC_LIT() {
        super("OpenAIRE: data are described with rich metadata",
                "F2_v4",
                "Assessed by checking the presence and completeness of key descriptive metadata fields: datacite:creator, datacite:title, dc:publisher, datacite:date, dc:description, oaire:fundingReference, and datacite:subject. The population of these fields confirms that the resource is described with sufficiently rich metadata to enable discovery and contextualization.",
                "https://w3id.org/fair/principles/latest/F2", "F", 1, RequirementLevel.MANDATORY);
    }

    @Override
    public StandardResult validate(String id, Document t) {
        // A fresh profile is built on every call, so no profile state carries over from one
        // document to the next.
        F2_01M_LIT profile = new F2_01M_LIT();
        try {
            ValidationResult profileResult = profile.validate(id, t);
            Map<String, StandardResult> results = profileResult.getResults();

            // The cast truncates: with a weight of 1, a profile score of 100 gives 1, while 99.9
            // gives 0.
            int weightedScore = (int) ((profileResult.getScore() * this.getWeight()) / 100.0);

            StandardResult result = getResult(results.entrySet(), weightedScore);
            // The caller receives a new instance holding the same five fields, not the object
            // getNewResult returned.
            return new StandardResult(result.getScore(), result.getStatus(), result.getWarnings(), result.getErrors(), result.getInternalError());
        }
        catch (Exception e) {
            // Any exception from the profile or the helper is logged with its stack trace and
            // becomes a null result, so callers must check for null.
            logger.error("", e);
            return null;
        }
    }

    private static StandardResult getResult(Set<Map.Entry<String, StandardResult>> data, int score) {
        return ResultUtils.getNewResult(data, score);
    }
}
