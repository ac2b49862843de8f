/*
 * Configures an assessor for research data records by registering twelve FAIR principles in its
 * constructor. Each principle pairs an id, an explanation, a reference link built from BASE and a
 * list of weighted criteria. The constructor first names the assessor through the base
 * constructor, then calls addPrinciple once per principle, in the order written. Each principle
 * that has criteria splits a total weight of 36 evenly among them, so a one-criterion principle
 * and a nine-criterion principle carry the same total. A1.1, I1 and R1.3 have empty criterion
 * lists. Several criterion names recur under different principles with different weights and
 * requirement levels.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractFAIRAssessor;
import eu.bratavex.validator2.validation.Criterion;

import java.util.Arrays;
import java.util.Collections;

/**
 * Assesses the FAIRness of research data v2.
 */
public class FAIRDataV2Assessor extends AbstractFAIRAssessor {

	// ── Criterion weights: Wn is used by principles with n criteria, so each principle's criteria add up to 36 ──
	private static final int W1 = 36;
	/**
	 * Two-criterion share: 2 × 18 = 36, used only by R1.2. W1 above serves F1, F3, A1.2, I3 and
	 * R1.1, each of which has a single criterion.
	 */
	private static final int W2 = 18;
	/**
	 * Three-criterion share: 3 × 12 = 36, used only by I2.
	 */
	private static final int W3 = 12;
	/**
	 * Four-criterion share: 4 × 9 = 36, used only by R1.
	 */
	private static final int W4 =  9;
	/**
	 * Nine-criterion share: 9 × 4 = 36, used only by F2. If a criterion is added to or removed
	 * from a principle, its weight constant must change with it, or that principle's total drifts
	 * from 36; ten criteria at W9, for example, would sum to 40.
	 */
	private static final int W9 =  4;

	/**
	 * Shared prefix for every principle's reference link. Each addPrinciple call below appends the
	 * principle's own id to it, so F2 gets this prefix followed by F2. Editing the prefix changes
	 * all twelve links at once.
	 */
	private static final String BASE = "https://w3id.org/fair/principles/latest/";

	/**
	 * Every principle is registered here, and the class declares no other member that adds or
	 * changes principles.
	 */
	public FAIRDataV2Assessor() {
		// Java requires the base constructor to run first, so the assessor's name is set before
		// any addPrinciple call.
		super("FAIR Data V2 Assessor");

		// A single MANDATORY criterion, '1. Identifier', carries the full weight of 36. F3 lists
		// the same criterion with the same weight and level, so one identifier check feeds two
		// principles.
		addPrinciple(new FAIRPrinciple("F1",
				"F1 – (Meta)data are assigned a globally unique and persistent identifier. "
						+ "Evidenced by: Identifier (datacite:identifier with a persistent identifier type "
						+ "such as DOI, Handle, ARK, PURL, URL, or URN). "
						+ "A missing or malformed identifier means the dataset cannot be reliably located or cited.",
				BASE + "F1",
				Collections.singletonList(
						new Criterion("1. Identifier", W1, RequirementLevel.MANDATORY)
				)));

		// Nine criteria at W9 each sum to 36, with four MANDATORY and five RECOMMENDED.
		// Arrays.asList keeps the order written here, so '3. Title' stays ahead of '2. Creator'.
		addPrinciple(new FAIRPrinciple("F2",
				"F2 – (Meta)data are described with rich metadata so they can be found by relevant attributes. "
						+ "Evidenced by 9 checks: "
						+ "Title (human-readable name), "
						+ "Creator (authorship), "
						+ "Publisher (responsible organisation), "
						+ "Publication Year (temporal context), "
						+ "Resource Type (type of data resource using DataCite vocabulary), "
						+ "Subject (keywords or classification codes), "
						+ "Description (abstract), "
						+ "Language (content language), "
						+ "Format (MIME type or format description). "
						+ "Mandatory checks (Identifier, Creator, Title, Publisher, Publication Year) "
						+ "must pass for F2 to succeed; recommended checks contribute to score but do not cause failure if absent.",
				BASE + "F2",
				Arrays.asList(
						new Criterion("3. Title",            W9, RequirementLevel.MANDATORY),
						new Criterion("2. Creator",          W9, RequirementLevel.MANDATORY),
						new Criterion("4. Publisher",        W9, RequirementLevel.MANDATORY),
						new Criterion("5. Publication Year", W9, RequirementLevel.MANDATORY),
						new Criterion("10. Resource Type",   W9, RequirementLevel.RECOMMENDED),
						new Criterion("6. Subject",          W9, RequirementLevel.RECOMMENDED),
						new Criterion("17. Description",     W9, RequirementLevel.RECOMMENDED),
						new Criterion("9. Language",         W9, RequirementLevel.RECOMMENDED),
						new Criterion("14. Format",          W9, RequirementLevel.RECOMMENDED)
				)));

		// Same criterion, weight and level as F1.
		addPrinciple(new FAIRPrinciple("F3",
				"F3 – Metadata clearly and explicitly include the identifier of the data it describes. "
						+ "Evidenced by: Identifier (datacite:identifier). "
						+ "The identifier must be embedded in the metadata record itself, not just resolvable "
						+ "externally, so that the link between metadata and the data object is unambiguous.",
				BASE + "F3",
				Collections.singletonList(
						new Criterion("1. Identifier", W1, RequirementLevel.MANDATORY)
				)));

		// The criterion list is empty, so this principle has no weighted criteria and its weights
		// sum to zero rather than 36. I1 and R1.3 follow the same pattern.
		addPrinciple(new FAIRPrinciple("A1.1",
				"A1.1 – The protocol used to access the data is open, free, and universally implementable. "
						+ "Evidenced at schema level: compliance with the OAI-PMH protocol (XML) or a publicly "
						+ "documented REST API (DataCite) is assumed when a valid record is submitted. "
						+ "This principle always passes; it is not assessed through individual metadata field checks.",
				BASE + "A1.1",
				Collections.emptyList()));

		// '16. Rights' is MANDATORY_IF_APPLICABLE here and in R1.1, each time at the full weight
		// of 36, while I2 gives it only 12.
		addPrinciple(new FAIRPrinciple("A1.2",
				"A1.2 – The protocol allows for an authentication and authorisation procedure where necessary. "
						+ "Evidenced by: Rights (datacite:rights with an access rights URI such as "
						+ "info:eu-repo/semantics/openAccess, embargoedAccess, restrictedAccess, or closedAccess). "
						+ "This field declares under what conditions the resource can be accessed and reused.",
				BASE + "A1.2",
				Collections.singletonList(
						new Criterion("16. Rights", W1, RequirementLevel.MANDATORY_IF_APPLICABLE)
				)));

		// No criteria, as in A1.1.
		addPrinciple(new FAIRPrinciple("I1",
				"I1 – (Meta)data use a formal, accessible, shared, and broadly applicable language "
						+ "for knowledge representation. "
						+ "Evidenced at schema level: the record conforms to the DataCite Metadata Schema "
						+ "or an equivalent published standard (DataCite JSON, Schema.org, DCAT-AP). "
						+ "This principle always passes; it is not assessed through individual field checks.",
				BASE + "I1",
				Collections.emptyList()));

		// Three criteria at W3 = 12 each. '2. Creator' is RECOMMENDED here but MANDATORY in F2, so
		// a requirement level is set per principle entry, not by the criterion name alone.
		addPrinciple(new FAIRPrinciple("I2",
				"I2 – (Meta)data use vocabularies that follow FAIR principles. "
						+ "Evidenced by 3 checks: "
						+ "Resource Type (DataCite resourceTypeGeneral vocabulary, a FAIR-compliant controlled vocabulary for data types), "
						+ "Rights (standardised access rights URIs, e.g. info:eu-repo/semantics/ namespace), "
						+ "Creator (datacite:nameIdentifier with a persistent author identifier such as ORCID — "
						+ "use of a FAIR-compliant person identifier vocabulary).",
				BASE + "I2",
				Arrays.asList(
						new Criterion("10. Resource Type", W3, RequirementLevel.RECOMMENDED),
						new Criterion("16. Rights",        W3, RequirementLevel.MANDATORY_IF_APPLICABLE),
						new Criterion("2. Creator",        W3, RequirementLevel.RECOMMENDED)
				)));

		// '12. Related Identifier' weighs 36 here. R1.2 lists it again, where it shares the total
		// with '8. Date' and weighs only 18.
		addPrinciple(new FAIRPrinciple("I3",
				"I3 – (Meta)data include qualified references to other (meta)data. "
						+ "Evidenced by: Related Identifier (datacite:relatedIdentifier with "
						+ "relatedIdentifierType and relationType such as IsCitedBy, IsPartOf, "
						+ "IsNewVersionOf, HasMetadata, IsMetadataFor). "
						+ "Qualified links make relationships between datasets machine-readable and interoperable. "
						+ "This check is mandatory if applicable — it passes without penalty when no related resources exist.",
				BASE + "I3",
				Collections.singletonList(
						new Criterion("12. Related Identifier", W1, RequirementLevel.MANDATORY_IF_APPLICABLE)
				)));

		// Four criteria at W4 = 9 each. Description, Subject and Resource Type also appear in F2
		// at weight 4, so a criterion's weight depends on which principle lists it.
		addPrinciple(new FAIRPrinciple("R1",
				"R1 – (Meta)data are richly described with a plurality of accurate and relevant attributes. "
						+ "Evidenced by 4 checks: "
						+ "Description (abstract or summary providing context for reuse), "
						+ "Subject (keywords or classification codes enabling thematic discovery), "
						+ "Resource Type (precise type enabling format-aware reuse), "
						+ "Contributor (additional persons or roles that contributed to the data — enables attribution and reproducibility). "
						+ "Resource Type is recommended; Description, Subject, and Contributor are recommended or mandatory-if-applicable.",
				BASE + "R1",
				Arrays.asList(
						new Criterion("17. Description",    W4, RequirementLevel.RECOMMENDED),
						new Criterion("6. Subject",         W4, RequirementLevel.RECOMMENDED),
						new Criterion("10. Resource Type",  W4, RequirementLevel.RECOMMENDED),
						new Criterion("7. Contributor",     W4, RequirementLevel.MANDATORY_IF_APPLICABLE)
				)));

		// A single Rights criterion at 36 with level MANDATORY_IF_APPLICABLE, identical to A1.2.
		addPrinciple(new FAIRPrinciple("R1.1",
				"R1.1 – (Meta)data are released with a clear and accessible data usage license. "
						+ "Evidenced by: Rights (access rights URI and optionally a license URI enabling downstream "
						+ "users to determine whether and how they may legally reuse the dataset). "
						+ "Without this, reuse rights are undefined.",
				BASE + "R1.1",
				Collections.singletonList(
						new Criterion("16. Rights", W1, RequirementLevel.MANDATORY_IF_APPLICABLE)
				)));

		// Two criteria at W2 = 18 each: '8. Date' as MANDATORY and '12. Related Identifier' as
		// MANDATORY_IF_APPLICABLE.
		addPrinciple(new FAIRPrinciple("R1.2",
				"R1.2 – (Meta)data are associated with detailed provenance. "
						+ "Evidenced by 2 checks: "
						+ "Date (date(s) relevant to the data lifecycle — issued, created, accepted, collected — enabling traceability), "
						+ "Related Identifier (links to source data, prior versions, or companion publications that "
						+ "establish the scholarly lineage of the dataset). "
						+ "Date is mandatory; Related Identifier is mandatory-if-applicable.",
				BASE + "R1.2",
				Arrays.asList(
						new Criterion("8. Date",               W2, RequirementLevel.MANDATORY),
						new Criterion("12. Related Identifier", W2, RequirementLevel.MANDATORY_IF_APPLICABLE)
				)));

		// The last of the three principles with an empty criterion list, so its total weight is
		// zero.
		addPrinciple(new FAIRPrinciple("R1.3",
				"R1.3 – (Meta)data meet domain-relevant community standards. "
						+ "Evidenced at schema level: conformance to the OpenAIRE Guidelines for Data Archives V2 "
						+ "(DataCite Metadata Schema) or DataCite JSON / Schema.org / DCAT-AP schema is assumed "
						+ "when a valid record is submitted. "
						+ "This principle always passes; it is not assessed through individual field checks.",
				BASE + "R1.3",
				Collections.emptyList()));
	}
}
