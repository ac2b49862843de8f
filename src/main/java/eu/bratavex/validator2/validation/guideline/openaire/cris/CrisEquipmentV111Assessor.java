/*
 * Registers seven named criteria for equipment records in its constructor, each with a small
 * integer and a requirement level. Only the root element is mandatory, and the names and their
 * order match the checks listed by the equipment guidelines class.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

/**
 * OpenAIRE CRIS Equipment v1.1.1 Assessor.
 * Based on: https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/
 *
 */
public class CrisEquipmentV111Assessor extends AbstractAssessor {

    public CrisEquipmentV111Assessor() {
        super("OpenAIRE CRIS Equipment v1.1.1 Assessor");

        // The second argument's meaning lies in the criterion class; the root is the only
        // criterion given 4, and the rest get 2 or 3.
        addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("Name", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Type", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Identifier", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Acronym", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Description", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Owner", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
    }
}
