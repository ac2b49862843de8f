/*
 * Registers a fixed FAIR assessment profile for CERIF records. The constructor adds twelve
 * principles, each with an id, a description, a reference link built from a shared prefix plus
 * that id, and a list of weighted criteria. Each criterion has a name, a weight and a requirement
 * level. Criterion names recur across principles, so the same name can count toward several of
 * them: Root Element appears under F1 and F3, and Access under A1.2, I2 and R1.1. Weights are set
 * so each principle with criteria sums to 36, and three principles get an empty list. The class
 * adds no methods of its own.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractFAIRAssessor;
import eu.bratavex.validator2.validation.Criterion;

import java.util.Arrays;
import java.util.Collections;

/**
 * Extends the generic FAIR assessor with data only. Each instance, when built, registers the same
 * twelve principles in the same order, and the static constants below are final and shared by all
 * instances. Each FAIRPrinciple receives its criteria list at construction, so changing the
 * profile means editing the constructor.
 */
public class FAIRCrisV111Assessor extends AbstractFAIRAssessor {

    // ── Weights ───────────────────────────────────────────────────────────────
    // Weight given to each criterion. Principles without criteria (A1.1, I1, R1.3)
    // are evidenced at schema level and always pass.

    private static final int W1  = 36;  // F1, F3 (single Root Element check)
    /**
     * Weights scale inversely with how many criteria a principle has: 36×1, 18×2, 9×4 and 6×6 all
     * give 36, so each principle with criteria carries the same total. W2 is shared by five
     * principles, and a third 18-weight criterion in any of them would raise that principle to 54.
     * Keeping the totals equal therefore means adjusting the weight whenever the number of
     * criteria changes.
     */
    private static final int W2  = 18;  // A1.2, I2, I3, R1.1, R1.2 (2 checks each)
    /**
     * Only R1 uses this weight: four criteria at 9 each make 36.
     */
    private static final int W4  =  9;  // R1  (4 checks)
    /**
     * Only F2 uses this weight: six criteria at 6 each make 36, matching the single 36-weight Root
     * Element criterion of F1 and F3.
     */
    private static final int W6  =  6;  // F2  (6 checks)

    /**
     * Prefix for every principle's reference link; each registration appends its own id, so
     * principle I3 gets this prefix followed by I3.
     */
    private static final String BASE      = "https://w3id.org/fair/principles/latest/";
    private static final String CRIS_LINK =
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/";

    /**
     * Registers the principles in FAIR order from F1 to R1.3. Each principle's id is written three
     * times: as the first argument, as the link suffix and at the start of the description, so
     * renaming one means changing all three. Root Element and both I2 criteria use MANDATORY, and
     * every other criterion uses MANDATORY_IF_APPLICABLE. As a result, Type and Access carry
     * MANDATORY under I2 but MANDATORY_IF_APPLICABLE wherever else they appear. The lists come
     * from Arrays.asList, Collections.singletonList and Collections.emptyList, none of which can
     * change size after creation.
     */
    public FAIRCrisV111Assessor() {
        // Java requires this call before anything else, so the assessor name is set before any
        // principle is added.
        super("FAIR CRIS v1.1.1 Assessor");

        // ── F1 – assessed by 1 check ────────────────────────────────────────
        addPrinciple(new FAIRPrinciple(
                "F1",
                "F1 – (Meta)data are assigned a globally unique and persistent identifier. "
                        + "Evidenced by: Root Element check (mandatory id attribute on the CERIF root element). "
                        + "The id attribute is the CRIS-internal persistent identifier for the entity. "
                        + "Missing or malformed id means the entity cannot be reliably referenced across systems.",
                BASE + "F1",
                Collections.singletonList(new Criterion("Root Element", W1, RequirementLevel.MANDATORY))
        ));

        // ── F2 – 6 descriptive checks, all mandatory_if_applicable ──────────
        addPrinciple(new FAIRPrinciple(
                "F2",
                "F2 – (Meta)data are described with rich metadata so they can be found by relevant attributes. "
                        + "Evidenced by 6 checks spanning the main descriptive fields of CERIF entities: "
                        + "Name (entity name — Product, OrgUnit, Funding, Event, Service, Equipment), "
                        + "Title (entity title — Publication, Patent, Project), "
                        + "Type (entity classification using a controlled vocabulary), "
                        + "Description (textual description — Product, Funding, Event, Service, Equipment), "
                        + "Subject (thematic classification with scheme attribute — Publication, Product, Patent, Project, Event), "
                        + "Identifier (additional external identifiers with type attribute). "
                        + "Checks not present in a given entity type are skipped without penalty.",
                BASE + "F2",
                Arrays.asList(
                        new Criterion("Name",        W6, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Title",       W6, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Type",        W6, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Description", W6, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Subject",     W6, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Identifier",  W6, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )
        ));

        // ── F3 – assessed by 1 check ────────────────────────────────────────
        addPrinciple(new FAIRPrinciple(
                "F3",
                "F3 – Metadata clearly and explicitly include the identifier of the data it describes. "
                        + "Evidenced by: Root Element check (the CERIF id attribute is embedded directly in the "
                        + "metadata record, not just resolvable externally), making the link between the metadata "
                        + "and the described entity unambiguous.",
                BASE + "F3",
                Collections.singletonList(new Criterion("Root Element", W1, RequirementLevel.MANDATORY))
        ));

        // ── A1.1 – covered at protocol level → always passes ────────────────
        addPrinciple(new FAIRPrinciple(
                "A1.1",
                "A1.1 – The protocol used to access the data is open, free, and universally implementable. "
                        + "Evidenced at schema level: CERIF XML records are typically exposed via the OAI-PMH "
                        + "protocol, which is open and freely implementable. This principle always passes; "
                        + "it is not assessed through individual metadata field checks.",
                BASE + "A1.1",
                Collections.emptyList()  // no criteria
        ));

        // ── A1.2 – Access + License ─────────────────────────────────────────
        addPrinciple(new FAIRPrinciple(
                "A1.2",
                "A1.2 – The protocol allows for an authentication and authorisation procedure where necessary. "
                        + "Evidenced by: Access (COAR access right URI — open access, embargoed access, restricted "
                        + "access, metadata only; available for Publication and Product entities) and License "
                        + "(license information with scheme attribute; Publication and Product). "
                        + "For entity types that do not carry access/license metadata these checks are absent "
                        + "and are skipped without penalty.",
                BASE + "A1.2",
                Arrays.asList(
                        new Criterion("Access",  W2, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("License", W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )
        ));

        // ── I1 – schema level, no criteria ───────────────────────────────────
        addPrinciple(new FAIRPrinciple(
                "I1",
                "I1 – (Meta)data use a formal, accessible, shared, and broadly applicable language for "
                        + "knowledge representation. Evidenced at schema level: CERIF (Common European "
                        + "Research Information Format) is a formal, publicly documented, and broadly adopted "
                        + "schema for research information. This principle always passes.",
                BASE + "I1",
                Collections.emptyList()
        ));

        // ── I2 – 2 checks ───────────────────────────────────────────────────
        // I2 is about vocabularies — is the value from a controlled scheme?
        // Type and Access are both mandatory.
        addPrinciple(new FAIRPrinciple(
                "I2",
                "I2 – (Meta)data use vocabularies that follow FAIR principles. "
                        + "Evidenced by 2 checks: Type (value from a FAIR-compliant controlled vocabulary — "
                        + "COAR resource types for Publication/Product, OpenAIRE Funding Types for Funding, "
                        + "scheme-based classification for OrgUnit/Event/Equipment) and Access (COAR access "
                        + "rights vocabulary — a persistent, versioned, openly accessible concept scheme).",
                BASE + "I2",
                Arrays.asList(
                        new Criterion("Type",   W2, RequirementLevel.MANDATORY),
                        new Criterion("Access", W2, RequirementLevel.MANDATORY)
                )
        ));

        // ── I3 – 2 checks ───────────────────────────────────────────────────
        // I3 is about qualified references to other resources.
        addPrinciple(new FAIRPrinciple(
                "I3",
                "I3 – (Meta)data include qualified references to other (meta)data. "
                        + "Evidenced by 2 checks: Identifier (additional external identifiers with a mandatory "
                        + "type attribute that qualifies the identifier scheme, e.g. DOI, Handle, ISNI — a "
                        + "qualified, typed link to an external record) and Subject (subject classifications "
                        + "with a mandatory scheme attribute — a qualified reference to a controlled vocabulary "
                        + "concept).",
                BASE + "I3",
                Arrays.asList(
                        new Criterion("Identifier", W2, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Subject",    W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )
        ));

        // ── R1 – 4 checks ───────────────────────────────────────────────────
        addPrinciple(new FAIRPrinciple(
                "R1",
                "R1 – (Meta)data are richly described with a plurality of accurate and relevant attributes. "
                        + "Evidenced by 4 checks: Description (textual description providing reuse context), "
                        + "Subject (thematic classification enabling discovery and reuse), "
                        + "Type (precise entity classification enabling format-aware reuse), "
                        + "Identifier (additional typed identifiers enabling cross-system interoperability).",
                BASE + "R1",
                Arrays.asList(
                        new Criterion("Description", W4, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Subject",     W4, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Type",        W4, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Identifier",  W4, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )
        ));

        // ── R1.1 – 2 checks ─────────────────────────────────────────────────
        // Applicable to Publication and Product entities.
        addPrinciple(new FAIRPrinciple(
                "R1.1",
                "R1.1 – (Meta)data are released with a clear and accessible data usage license. "
                        + "Evidenced by 2 checks: Access (COAR access right URI declaring who can access the "
                        + "resource) and License (license information with scheme attribute declaring how the "
                        + "resource may be reused). Applicable to Publication and Product entities; other entity "
                        + "types are skipped without penalty.",
                BASE + "R1.1",
                Arrays.asList(
                        new Criterion("Access",  W2, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("License", W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )
        ));

        // ── R1.2 – 2 checks ─────────────────────────────────────────────────
        // OA Mandate applies to Project and Funding, Funder to Funding.
        addPrinciple(new FAIRPrinciple(
                "R1.2",
                "R1.2 – (Meta)data are associated with detailed provenance. "
                        + "Evidenced by 2 checks: OA Mandate (OAMandate element with mandated attribute — "
                        + "records the open-access policy commitment linked to the entity, providing funding "
                        + "and policy provenance; applicable to Project and Funding entities) and Funder "
                        + "(Funder element — records the funding organisation, establishing research "
                        + "provenance; applicable to Funding entities). "
                        + "Both are skipped for entity types where they are not defined.",
                BASE + "R1.2",
                Arrays.asList(
                        new Criterion("OA Mandate", W2, RequirementLevel.MANDATORY_IF_APPLICABLE),
                        new Criterion("Funder",     W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
                )
        ));

        // ── R1.3 – schema level, no criteria ────────────────────────────────
        addPrinciple(new FAIRPrinciple(
                "R1.3",
                "R1.3 – (Meta)data meet domain-relevant community standards. "
                        + "Evidenced at schema level: conformance to the OpenAIRE Guidelines for CRIS Managers "
                        + "v1.1.1 (CERIF profile) is assumed when a valid CERIF record is submitted. "
                        + "This principle always passes.",
                BASE + "R1.3",
                Collections.emptyList()  // no criteria
        ));
    }
}
