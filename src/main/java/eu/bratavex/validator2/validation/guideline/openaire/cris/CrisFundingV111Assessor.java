/*
 * Registers eight named criteria for funding records in its constructor. Unlike the equipment and
 * event assessors, both the root element and Type are mandatory here. The names and their order
 * match the funding guidelines checks.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

/**
 * OpenAIRE CRIS Funding v1.1.1 Assessor.
 * Based on: https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/
 *
 */
public class CrisFundingV111Assessor extends AbstractAssessor {

    public CrisFundingV111Assessor() {
        super("OpenAIRE CRIS Funding v1.1.1 Assessor");

        addCriterion(new Criterion("Root Element", 4, RequirementLevel.MANDATORY));
        // Type is MANDATORY to match the guidelines class, where the Type check uses the mandatory
        // builder with Cardinality.ONE.
        addCriterion(new Criterion("Type", 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("Name", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Identifier", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Funder", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Amount", 2, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("Description", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("OA Mandate", 3, RequirementLevel.MANDATORY_IF_APPLICABLE));
    }
}
