/*
 * Registers six named criteria for OrgUnit records in its constructor, each with a small integer
 * and a requirement level; only the root element is mandatory.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

/**
 * OpenAIRE CRIS OrgUnit v1.1.1 Assessor.
 * Based on: https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/
 *
 */
public class CrisOrgUnitV111Assessor extends AbstractAssessor {

    public CrisOrgUnitV111Assessor() {
        super("OpenAIRE CRIS OrgUnit v1.1.1 Assessor");

        // Unlike the equipment and event assessors, Type comes before Name here; "Electronic
        // Address" is a criterion name that none of the equipment, event or funding assessors
        // uses.
        addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("Type", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Acronym", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Name", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Identifier", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Electronic Address", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
    }
}
