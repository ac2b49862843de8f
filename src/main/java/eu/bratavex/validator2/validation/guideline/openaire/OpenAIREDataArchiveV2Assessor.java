/*
 * Defines a flat criteria profile for data-archive records. The constructor passes its name to
 * AbstractAssessor and registers eighteen Criterion entries, numbered 1 to 18, through
 * addCriterion. Every entry uses the integer 4, so the total is 72 and no field carries more than
 * another; entries differ only in requirement level.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

public class OpenAIREDataArchiveV2Assessor extends AbstractAssessor {
    public OpenAIREDataArchiveV2Assessor() {
        super("OpenAIRE Guidelines for Data Archives V2 Assessor");

        // Six entries are MANDATORY (Identifier, Creator, Title, Publisher, Publication Year,
        // Date). Four are MANDATORY_IF_APPLICABLE, three RECOMMENDED and five OPTIONAL.
        addCriterion(new Criterion("1. Identifier",           4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("2. Creator",              4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("3. Title",                4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("4. Publisher",            4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("5. Publication Year",     4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("6. Subject",              4, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("7. Contributor",          4, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("8. Date",                 4, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("9. Language",             4, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("10. Resource Type",       4, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("11. Alternate Identifier",4, RequirementLevel.OPTIONAL));
        addCriterion(new Criterion("12. Related Identifier",  4, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("13. Size",                4, RequirementLevel.OPTIONAL));
        addCriterion(new Criterion("14. Format",              4, RequirementLevel.OPTIONAL));
        addCriterion(new Criterion("15. Version",             4, RequirementLevel.OPTIONAL));
        // Rights and Description are MANDATORY_IF_APPLICABLE rather than MANDATORY, alongside
        // Contributor and Related Identifier.
        addCriterion(new Criterion("16. Rights",              4, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("17. Description",         4, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("18. Geolocation",         4, RequirementLevel.OPTIONAL));
    }
}
