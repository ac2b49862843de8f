/*
 * Defines the V3 literature criteria as a flat list registered in the constructor through
 * addCriterion, after the assessor's name goes to AbstractAssessor. Unlike the data-archive and V4
 * lists, the integers vary from 1 to 5: the 24 entries sum to 81
 * (4+4+5+5+1+5+5+2+2+5+5+5+2+5+5+1+2+2+5+5+2+1+1+2).
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

public class OpenAIRELiteratureV3Assessor extends AbstractAssessor {
    public OpenAIRELiteratureV3Assessor() {
        super("OpenAIRE Guidelines for Literature Repositories V3 Assessor");

        // Title and Creator take 4. The other MANDATORY entries (Access Level, Publication Date,
        // Publication Type M, Resource Identifier) take 5.
        addCriterion(new Criterion("1. Title",                      4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("2. Creator",                    4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("3. Project Identifier",         5, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("4. Access Level",               5, RequirementLevel.MANDATORY));
        // The integer 1 goes to License Condition, Publication Type O, Relation and Coverage.
        // License Condition and Coverage are RECOMMENDED while the other two are OPTIONAL, so
        // integer and level are chosen independently.
        addCriterion(new Criterion("5. License Condition",          1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("6. Embargo End Date",           5, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("7. Alternative Identifier",     5, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("8. Publication Reference",      2, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("9. Dataset Reference",          2, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("10. Subject",                   5, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("11. Description",               5, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("12. Publisher",                 5, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("13. Contributor",               2, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("14. Publication Date",          5, RequirementLevel.MANDATORY));
        // Item 15 is split into two entries with distinct labels: "M" is MANDATORY with 5 and "O"
        // is OPTIONAL with 1. That gives 24 entries for 23 numbers.
        addCriterion(new Criterion("15. Publication Type M",        5, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("15. Publication Type O",        1, RequirementLevel.OPTIONAL));
        addCriterion(new Criterion("16. Publication Version",       2, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("17. Format",                    2, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("18. Resource Identifier",       5, RequirementLevel.MANDATORY));
        // Source is RECOMMENDED yet carries 5, the same integer as four of the six MANDATORY
        // entries.
        addCriterion(new Criterion("19. Source",                    5, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("20. Language",                  2, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("21. Relation",                  1, RequirementLevel.OPTIONAL));
        addCriterion(new Criterion("22. Coverage",                  1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("23. Audience",                  2, RequirementLevel.RECOMMENDED));
    }
}
