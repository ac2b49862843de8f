/*
 * Registers the eight scoring criteria for CERIF Service records, one for each check in
 * CrisServiceV111Guidelines and under the same name, with Root Element as the only mandatory one.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

/**
 * Criteria assessor for OpenAIRE CRIS Service v1.1.1 guidelines.
 */
public class CrisServiceV111Assessor extends AbstractAssessor {

    public CrisServiceV111Assessor() {
        super("OpenAIRE CRIS Service v1.1.1 Assessor");
        addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("Name", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Acronym", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        // Compatibility is the key that routes a result set to this assessor in
        // CrisV111Assessor.assessorFor, but only when no earlier key in that method has matched.
        addCriterion(new Criterion("Compatibility", 4, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Website URL", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("OAI-PMH Base URL", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Identifier", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Description", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
    }
}
