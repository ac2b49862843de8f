/*
 * Defines the V4 literature criteria as thirty-two entries registered through addCriterion, after
 * the assessor's name is passed to AbstractAssessor. Each entry carries the integer 1, so the
 * total is 32 and only the requirement level tells them apart: six MANDATORY, eight
 * MANDATORY_IF_APPLICABLE, fifteen RECOMMENDED and three OPTIONAL. FAIRLiteratureV4Assessor reuses
 * these same label strings under its principles, sometimes at a different level.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.Criterion;

public class OpenAIRELiteratureV4Assessor extends AbstractAssessor {
    private static final String LINK = "https://openaire-guidelines-for-literature-repository-managers.readthedocs.io/en/v4.0.0/";

    public OpenAIRELiteratureV4Assessor() {
        super("OpenAIRE Guidelines for Literature Repositories V4 Assessor");

        addCriterion(new Criterion("1. Title", 1, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("2. Creator", 1, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("3. Contributor", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("4. Funding Reference", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("5. Alternate Identifier", 1, RequirementLevel.RECOMMENDED));
        // Related Identifier is RECOMMENDED here but MANDATORY_IF_APPLICABLE under I3 and R1.2 in
        // FAIRLiteratureV4Assessor.
        addCriterion(new Criterion("6. Related Identifier", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("7. Embargo Period Date", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        // Registration order is not numeric order: "10. Publication Date" is added before "8.
        // Language" and "9. Publisher".
        addCriterion(new Criterion("10. Publication Date", 1, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("8. Language", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("9. Publisher", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("11. Resource Type", 1, RequirementLevel.MANDATORY));

        // Items 12 to 23 continue the resource fields. Resource Identifier and Access Rights are
        // the last two MANDATORY entries in the list.
        addCriterion(new Criterion("12. Description", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("13. Format", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("14. Resource Identifier", 1, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("15. Access Rights", 1, RequirementLevel.MANDATORY));
        addCriterion(new Criterion("16. Source", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("17. Subject", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        addCriterion(new Criterion("18. License Condition", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("19. Coverage", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("20. Size", 1, RequirementLevel.OPTIONAL));
        addCriterion(new Criterion("21. Geo Location", 1, RequirementLevel.OPTIONAL));
        addCriterion(new Criterion("22. Resource Version", 1, RequirementLevel.RECOMMENDED));
        // File Location is the last MANDATORY_IF_APPLICABLE entry. Everything added after it is
        // RECOMMENDED or OPTIONAL.
        addCriterion(new Criterion("23. File Location", 1, RequirementLevel.MANDATORY_IF_APPLICABLE));
        // Items 24 to 31 are all citation fields at RECOMMENDED. Audience, item 32, closes the
        // list as OPTIONAL.
        addCriterion(new Criterion("24. Citation Title", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("25. Citation Volume", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("26. Citation Issue", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("27. Citation Start Page", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("28. Citation End Page", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("29. Citation Edition", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("30. Citation Conference Place", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("31. Citation Conference Date", 1, RequirementLevel.RECOMMENDED));
        addCriterion(new Criterion("32. Audience", 1, RequirementLevel.OPTIONAL));
    }
}
