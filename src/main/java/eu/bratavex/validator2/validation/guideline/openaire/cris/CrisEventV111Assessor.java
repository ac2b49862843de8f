/*
 * Registers nine named criteria for event records in its constructor, each with a small integer
 * and a requirement level. Only the root is mandatory, and the names and their order match the
 * checks in the event guidelines class.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

/**
 * OpenAIRE CRIS Event v1.1.1 Assessor.
 * Based on: https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/
 *
 */
public class CrisEventV111Assessor extends AbstractAssessor {

    public CrisEventV111Assessor() {
        super("OpenAIRE CRIS Event v1.1.1 Assessor");

        // Names are kept identical to the check names in the guidelines class, including the
        // spaced "Start Date" and "End Date", whose XML elements are StartDate and EndDate.
        addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("Name", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Type", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Place", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Country", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Start Date", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("End Date", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Description", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Subject", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
    }
}
