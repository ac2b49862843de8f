/*
 * Builds a FAIR assessment profile for literature records. The constructor registers twelve
 * principles through addPrinciple: F1, F2, F3, A1.1, A1.2, I1, I2, I3, R1, R1.1, R1.2 and R1.3.
 * Each principle gets an identifier, a description string, a URI made from BASE plus that
 * identifier, and a list of Criterion entries. Nothing here reads a record; the class only
 * supplies this configuration to the inherited AbstractFAIRAssessor. Many criterion labels are
 * reused under several principles, so one field check can appear in more than one place with a
 * different integer and level.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractFAIRAssessor;
import eu.bratavex.validator2.validation.Criterion;

import java.util.Arrays;
import java.util.Collections;

/**
 * Extends AbstractFAIRAssessor rather than AbstractAssessor, which the OpenAIRE guideline
 * assessors beside it use. Criteria are grouped under principles instead of being added as one
 * flat list.
 */
public class FAIRLiteratureV4Assessor extends AbstractFAIRAssessor {
    /**
     * W1, W2, W4 and W9 hold 36, 18, 9 and 4. They are used for principles with one, two, four and
     * nine criteria respectively, so every principle that has criteria sums to 36 (F2: 9 × 4,
     * A1.2: 2 × 18, I2: 4 × 9). Adding or removing a criterion without switching the constant
     * breaks that equal total.
     */
    private static final int W1 = 36;
    private static final int W2 = 18;
    private static final int W4 = 9;
    private static final int W9 = 4;
    /**
     * The principle identifier is appended with plain concatenation and no separator is added,
     * which is why this prefix ends in a slash. For example, BASE + "F1" yields the prefix
     * followed directly by F1.
     */
    private static final String BASE = "https://w3id.org/fair/principles/latest/";

    /**
     * The name passed to super labels this assessor. All principles are registered here, so the
     * set is the same for every instance and never depends on input.
     */
    public FAIRLiteratureV4Assessor() {
        super("FAIR Literature V4 Assessor");

        // F1 and F3 each hold only "14. Resource Identifier" at MANDATORY with the full W1. The
        // identifier check is therefore listed twice, each time carrying 36 on its own.
        addPrinciple(new FAIRPrinciple("F1",
                "F1 – (Meta)data are assigned a globally unique and persistent identifier. " +
                "Evidenced by: Resource Identifier (datacite:identifier with a persistent identifier type " +
                "such as DOI, Handle, ARK, PURL, URL, or URN). A missing or malformed identifier means the " +
                "resource cannot be reliably located or cited.",
                BASE + "F1",
                Collections.singletonList(
                        new Criterion("14. Resource Identifier", W1, RequirementLevel.MANDATORY)
                )));

        // Nine criteria at W9 each, totalling 36: four MANDATORY, Publisher
        // MANDATORY_IF_APPLICABLE and four RECOMMENDED, matching the split the description string
        // states. Language is RECOMMENDED here although OpenAIRELiteratureV4Assessor lists "8.
        // Language" as MANDATORY_IF_APPLICABLE, so levels are set per principle.
        addPrinciple(new FAIRPrinciple("F2",
                "F2 – (Meta)data are described with rich metadata so they can be found by relevant " +
                "attributes. Evidenced by 9 checks: Title (human-readable name), Creator (authorship), " +
                "Publisher (responsible organisation), Publication Date (temporal context), Resource Type " +
                "(nature of the resource using COAR vocabulary), Subject (keywords or classification " +
                "codes), Description (abstract), Language (content language), Format (MIME type). " +
                "Mandatory checks (Title, Creator, Publication Date, Resource Type) must pass for F2 to " +
                "succeed; recommended checks contribute to the score but do not cause failure if absent.",
                BASE + "F2",
                Arrays.asList(
                        new Criterion("1. Title",            W9, RequirementLevel.MANDATORY),
                        new Criterion("2. Creator",          W9, RequirementLevel.MANDATORY),
                        new Criterion("9. Publisher",        W9, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("10. Publication Date", W9, RequirementLevel.MANDATORY),
                        new Criterion("11. Resource Type",   W9, RequirementLevel.MANDATORY),
                        new Criterion("17. Subject",         W9, RequirementLevel.RECOMMENDED),
                        new Criterion("12. Description",     W9, RequirementLevel.RECOMMENDED),
                        new Criterion("8. Language",         W9, RequirementLevel.RECOMMENDED),
                        new Criterion("13. Format",          W9, RequirementLevel.RECOMMENDED)
                )));

        // Same single criterion, level and integer as F1. The two principles each carry it in full
        // rather than splitting the 36 between them.
        addPrinciple(new FAIRPrinciple("F3",
                "F3 – Metadata clearly and explicitly include the identifier of the data it describes. " +
                "Evidenced by: Resource Identifier (datacite:identifier). The identifier must be embedded " +
                "in the metadata record itself, not just resolvable externally, so that the link between " +
                "metadata and data object is unambiguous.",
                BASE + "F3",
                Collections.singletonList(
                        new Criterion("14. Resource Identifier", W1, RequirementLevel.MANDATORY)
                )));

        // Registered with an empty criterion list, so no field check is attached. Its outcome
        // rests entirely on how the inherited code treats a principle without criteria; I1 and
        // R1.3 are built the same way.
        addPrinciple(new FAIRPrinciple("A1.1",
                "A1.1 – The protocol used to access the data is open, free, and universally implementable. " +
                "Evidenced at schema level: compliance with the OAI-PMH protocol (XML) or a publicly " +
                "documented REST API (Crossref, DataCite) is assumed when a valid record is submitted. " +
                "This principle always passes; it is not assessed through individual metadata field checks.",
                BASE + "A1.1",
                Collections.emptyList()));

        // Access Rights and License Condition at W2 each (2 × 18 = 36). R1.1 repeats this exact
        // pair with the same levels and integers, so editing one without the other makes the two
        // principles diverge.
        addPrinciple(new FAIRPrinciple("A1.2",
                "A1.2 – The protocol allows for an authentication and authorisation procedure where necessary. " +
                "Evidenced by: Access Rights (datacite:rights with a COAR access right URI and label, " +
                "e.g. open access, embargoed access, restricted access), and License Condition " +
                "(oaire:licenseCondition with a license URI and start date). These fields declare under " +
                "what conditions the resource can be accessed and reused.",
                BASE + "A1.2",
                Arrays.asList(
                        new Criterion("15. Access Rights",      W2, RequirementLevel.MANDATORY),
                        new Criterion("18. License Condition",  W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )));

        // The second of the three principles with no criteria; apart from its identifier and URI,
        // the description string is its only content.
        addPrinciple(new FAIRPrinciple("I1",
                "I1 – (Meta)data use a formal, accessible, shared, and broadly applicable language for " +
                "knowledge representation. Evidenced at schema level: the record conforms to the OpenAIRE " +
                "Guidelines schema (DataCite metadata kernel + OAIRE extensions) or an equivalent published " +
                "standard (DataCite XML, Crossref JSON, DCAT-AP). This principle always passes; it is not " +
                "assessed through individual field checks.",
                BASE + "I1",
                Collections.emptyList()));

        // Four criteria at W4 (4 × 9 = 36). Creator is RECOMMENDED here but MANDATORY in F2. "11.
        // Resource Type" and "15. Access Rights" carry 9 here against 4 in F2 and 18 in A1.2 and
        // R1.1.
        addPrinciple(new FAIRPrinciple("I2",
                "I2 – (Meta)data use vocabularies that follow FAIR principles. Evidenced by 4 checks: " +
                "Resource Type (COAR resource type concept URI, a FAIR-compliant vocabulary), " +
                "Access Rights (COAR access right URI), " +
                "Creator (datacite:nameIdentifier with a persistent author identifier such as ORCID — " +
                "use of a FAIR-compliant person identifier vocabulary), " +
                "Funding Reference (oaire:funderIdentifier with funderIdentifierType such as " +
                "Crossref Funder ID or ISNI).",
                BASE + "I2",
                Arrays.asList(
                        new Criterion("11. Resource Type",      W4, RequirementLevel.MANDATORY),
                        new Criterion("15. Access Rights",      W4, RequirementLevel.MANDATORY),
                        new Criterion("2. Creator",             W4, RequirementLevel.RECOMMENDED),
                        new Criterion("4. Funding Reference",   W4, RequirementLevel.RECOMMENDED)
                )));

        // The only criterion is MANDATORY_IF_APPLICABLE with the full W1 of 36. R1.2 lists the
        // same "6. Related Identifier" label at W2.
        addPrinciple(new FAIRPrinciple("I3",
                "I3 – (Meta)data include qualified references to other (meta)data. Evidenced by: " +
                "Related Identifier (datacite:relatedIdentifier with relatedIdentifierType and " +
                "relationType). Qualified links (e.g. IsVersionOf, IsPartOf, IsSupplementTo, IsCitedBy) " +
                "make relationships between resources machine-readable and interoperable. This check is " +
                "mandatory if applicable — it passes without penalty when no related resources exist.",
                BASE + "I3",
                Collections.singletonList(
                        new Criterion("6. Related Identifier", W1, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )));

        // Same W4 layout as I2, with Resource Type the only MANDATORY entry. Description and
        // Subject reappear from F2 with 9 instead of 4, and at the same RECOMMENDED level.
        addPrinciple(new FAIRPrinciple("R1",
                "R1 – (Meta)data are richly described with a plurality of accurate and relevant " +
                "attributes. Evidenced by 4 checks: Description (abstract or summary providing context " +
                "for reuse), Subject (keywords or classification codes enabling thematic discovery), " +
                "Resource Type (precise COAR type enabling format-aware reuse), " +
                "Funding Reference (grant information enabling reproducibility and provenance tracking). " +
                "Resource Type is mandatory; Description, Subject, and Funding Reference are recommended.",
                BASE + "R1",
                Arrays.asList(
                        new Criterion("12. Description",      W4, RequirementLevel.RECOMMENDED),
                        new Criterion("17. Subject",          W4, RequirementLevel.RECOMMENDED),
                        new Criterion("11. Resource Type",    W4, RequirementLevel.MANDATORY),
                        new Criterion("4. Funding Reference", W4, RequirementLevel.RECOMMENDED)
                )));

        // Identical criteria to A1.2. Both principles carry Access Rights and License Condition at
        // 18 each.
        addPrinciple(new FAIRPrinciple("R1.1",
                "R1.1 – (Meta)data are released with a clear and accessible data usage license. " +
                "Evidenced by 2 checks: Access Rights (COAR-coded statement of who can access the " +
                "resource), License Condition (explicit license URI, e.g. Creative Commons, with a " +
                "start date). Without these, downstream users cannot determine whether and how they " +
                "may legally reuse the resource.",
                BASE + "R1.1",
                Arrays.asList(
                        new Criterion("15. Access Rights",     W2, RequirementLevel.MANDATORY),
                        new Criterion("18. License Condition", W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )));

        // Neither criterion is MANDATORY: Funding Reference is RECOMMENDED and Related Identifier
        // is MANDATORY_IF_APPLICABLE. Each takes W2, so the two together reach 36.
        addPrinciple(new FAIRPrinciple("R1.2",
                "R1.2 – (Meta)data are associated with detailed provenance. Evidenced by 2 checks: " +
                "Funding Reference (grant and funder information enabling traceability of the research " +
                "that produced the resource), " +
                "Related Identifier (links to source data, prior versions, or companion publications " +
                "that establish the scholarly lineage of the work). " +
                "Both checks are recommended or mandatory-if-applicable; R1.2 status is always SUCCESS.",
                BASE + "R1.2",
                Arrays.asList(
                        new Criterion("4. Funding Reference", W2, RequirementLevel.RECOMMENDED),
                        new Criterion("6. Related Identifier", W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )));

        // The last of the three principles with an empty criterion list, after A1.1 and I1.
        addPrinciple(new FAIRPrinciple("R1.3",
                "R1.3 – (Meta)data meet domain-relevant community standards. Evidenced at schema level: " +
                "conformance to the OpenAIRE Guidelines (DataCite + OAIRE schema), DataCite Metadata " +
                "Schema, or Crossref JSON schema is assumed when a valid record is submitted. This " +
                "principle always passes; it is not assessed through individual field checks.",
                BASE + "R1.3",
                Collections.emptyList()));
    }
}
