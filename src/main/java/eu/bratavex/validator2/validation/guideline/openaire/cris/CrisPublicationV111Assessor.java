/*
 * Registers the fourteen scoring criteria for CERIF Publication records through the superclass's
 * addCriterion during construction. Each criterion has a name, a number and a requirement level.
 * Root Element and Type are the only mandatory criteria, and the rest are mandatory if applicable.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

/**
 * Criteria assessor for OpenAIRE CRIS Publication v1.1.1 guidelines.
 */
public class CrisPublicationV111Assessor extends AbstractAssessor {

    public CrisPublicationV111Assessor() {
        super("OpenAIRE CRIS Publication v1.1.1 Assessor");
        addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("Type", 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("Title", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Language", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        // Publication Date is also the first key that CrisV111Assessor.assessorFor tests, so a
        // result set containing it is routed to this assessor before any other entity is
        // considered.
        addCriterion(new Criterion("Publication Date", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("DOI", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("URL", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Authors", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("License", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Abstract", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Subject", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Access", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("ISSN", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Identifier", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
    }
}
