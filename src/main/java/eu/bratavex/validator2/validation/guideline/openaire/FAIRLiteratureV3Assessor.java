/*
 * Configures an assessor for literature records: the constructor names it through the base
 * constructor, then registers twelve FAIR principles through addPrinciple, in the order written.
 * Each principle has an id, an explanation, a link built from BASE and a list of weighted
 * criteria. The weights are split evenly, so each principle with criteria totals 36. A1.1, I1 and
 * R1.3 carry empty lists. The criteria name literature fields, and several of them, such as '4.
 * Access Level', '15. Publication Type M' and '3. Project Identifier', recur across principles
 * with different weights.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.validation.AbstractFAIRAssessor;
import eu.bratavex.validator2.validation.Criterion;

import java.util.Arrays;
import java.util.Collections;

/**
 * Assesses the FAIRness of research literature v3.
 */
public class FAIRLiteratureV3Assessor extends AbstractFAIRAssessor {

	// ── Criterion weights: Wn is used by principles with n criteria, so each principle's criteria add up to 36 ──
	private static final int W1 = 36;
	/**
	 * Two-criterion share: 2 × 18 = 36, used by A1.2, I2, R1.1 and R1.2. W1 above serves F1 and
	 * F3. No three-criterion constant is declared because no principle here has three criteria.
	 */
	private static final int W2 = 18;
	/**
	 * Four-criterion share: 4 × 9 = 36, used by I3 and R1.
	 */
	private static final int W4 =  9;
	/**
	 * Nine-criterion share: 9 × 4 = 36, used only by F2. If a principle's criterion count changes,
	 * it must switch to the matching constant, or its total leaves 36; eight criteria at W9, for
	 * example, would give 32.
	 */
	private static final int W9 =  4;

	/**
	 * Prefix for the reference links. Each principle's id is appended to it, as in BASE + "R1.3",
	 * so editing it changes all twelve links.
	 */
	private static final String BASE = "https://w3id.org/fair/principles/latest/";

	/**
	 * Every principle is registered here, and the class declares no other member that adds or
	 * changes them.
	 */
	public FAIRLiteratureV3Assessor() {
		// The base constructor must run first, so the name is in place before the addPrinciple
		// calls.
		super("FAIR Literature V3 Assessor");

		// '18. Resource Identifier' is MANDATORY at the full weight of 36. F3 repeats the same
		// criterion, so one identifier check serves both principles.
		addPrinciple(new FAIRPrinciple("F1",
				"F1 – (Meta)data are assigned a globally unique and persistent identifier. "
						+ "Evidenced by: Resource Identifier (dc:identifier; should be a DOI, Handle, URN, or URL). "
						+ "A missing identifier means the resource cannot be reliably located or cited.",
				BASE + "F1",
				Collections.singletonList(
						new Criterion("18. Resource Identifier", W1, RequirementLevel.MANDATORY)
				)));

		// Nine criteria at 4 each sum to 36. '12. Publisher' is MANDATORY_IF_APPLICABLE, so of the
		// nine, four are MANDATORY, one is MANDATORY_IF_APPLICABLE and four are RECOMMENDED.
		addPrinciple(new FAIRPrinciple("F2",
				"F2 – (Meta)data are described with rich metadata so they can be found by relevant attributes. "
						+ "Evidenced by 9 checks: "
						+ "Title (dc:title), "
						+ "Creator (dc:creator), "
						+ "Publisher (dc:publisher), "
						+ "Publication Date (dc:date), "
						+ "Publication Type M (first dc:type, eu-repo vocabulary), "
						+ "Subject (dc:subject), "
						+ "Description (dc:description), "
						+ "Language (dc:language, ISO 639), "
						+ "Format (dc:format, IANA media type). "
						+ "Title, Creator, Publication Date, and Publication Type M are mandatory.",
				BASE + "F2",
				Arrays.asList(
						new Criterion("1. Title",              W9, RequirementLevel.MANDATORY),
						new Criterion("2. Creator",            W9, RequirementLevel.MANDATORY),
						new Criterion("12. Publisher",         W9, RequirementLevel.MANDATORY_IF_APPLICABLE),
						new Criterion("14. Publication Date",  W9, RequirementLevel.MANDATORY),
						new Criterion("15. Publication Type M",W9, RequirementLevel.MANDATORY),
						new Criterion("10. Subject",           W9, RequirementLevel.RECOMMENDED),
						new Criterion("11. Description",       W9, RequirementLevel.RECOMMENDED),
						new Criterion("20. Language",          W9, RequirementLevel.RECOMMENDED),
						new Criterion("17. Format",            W9, RequirementLevel.RECOMMENDED)
				)));

		// Same criterion, weight and level as F1.
		addPrinciple(new FAIRPrinciple("F3",
				"F3 – Metadata clearly and explicitly include the identifier of the data it describes. "
						+ "Evidenced by: Resource Identifier (dc:identifier). "
						+ "The identifier must be embedded in the metadata record itself so the link between "
						+ "metadata and data object is unambiguous.",
				BASE + "F3",
				Collections.singletonList(
						new Criterion("18. Resource Identifier", W1, RequirementLevel.MANDATORY)
				)));

		// The criterion list is empty, so the weight total is zero instead of 36. I1 and R1.3
		// follow the same pattern.
		addPrinciple(new FAIRPrinciple("A1.1",
				"A1.1 – The protocol used to access the data is open, free, and universally implementable. "
						+ "Evidenced at schema level: compliance with the OAI-PMH protocol (Dublin Core XML) is "
						+ "assumed when a valid record is submitted. "
						+ "This principle always passes; it is not assessed through individual metadata field checks.",
				BASE + "A1.1",
				Collections.emptyList()));

		// Access Level is MANDATORY and License Condition is RECOMMENDED, at 18 each. R1.1 uses
		// exactly the same pair with the same weights and levels.
		addPrinciple(new FAIRPrinciple("A1.2",
				"A1.2 – The protocol allows for an authentication and authorisation procedure where necessary. "
						+ "Evidenced by: Access Level (dc:rights with an info:eu-repo/semantics/ access right URI) and "
						+ "License Condition (dc:rights with a license URL or CC identifier). "
						+ "These fields declare under what conditions the resource can be accessed and reused.",
				BASE + "A1.2",
				Arrays.asList(
						new Criterion("4. Access Level",    W2, RequirementLevel.MANDATORY),
						new Criterion("5. License Condition", W2, RequirementLevel.RECOMMENDED)
				)));

		// No criteria, as in A1.1.
		addPrinciple(new FAIRPrinciple("I1",
				"I1 – (Meta)data use a formal, accessible, shared, and broadly applicable language "
						+ "for knowledge representation. "
						+ "Evidenced at schema level: the record conforms to the Dublin Core Metadata Element Set "
						+ "as profiled by the OpenAIRE Guidelines for Literature Repositories V3. "
						+ "This principle always passes; it is not assessed through individual field checks.",
				BASE + "I1",
				Collections.emptyList()));

		// Both criteria are MANDATORY at 18 each. '15. Publication Type M' also appears in F2 at 4
		// and in R1 at 9, and '4. Access Level' appears in A1.2 and R1.1 at 18.
		addPrinciple(new FAIRPrinciple("I2",
				"I2 – (Meta)data use vocabularies that follow FAIR principles. "
						+ "Evidenced by 2 checks: "
						+ "Publication Type M (value from the OpenAIRE eu-repo/semantics/ publication types vocabulary "
						+ "— a community-maintained, publicly documented vocabulary) and "
						+ "Access Level (value from the eu-repo/semantics/ access rights vocabulary).",
				BASE + "I2",
				Arrays.asList(
						new Criterion("15. Publication Type M", W2, RequirementLevel.MANDATORY),
						new Criterion("4. Access Level",         W2, RequirementLevel.MANDATORY)
				)));

		// Four criteria at 9 each. Only '3. Project Identifier' is MANDATORY_IF_APPLICABLE; the
		// other three are RECOMMENDED.
		addPrinciple(new FAIRPrinciple("I3",
				"I3 – (Meta)data include qualified references to other (meta)data. "
						+ "Evidenced by 4 checks: "
						+ "Project Identifier (dc:relation with info:eu-repo/grantAgreement/ — a qualified link to the funding project), "
						+ "Alternative Identifier (dc:relation with info:eu-repo/semantics/altIdentifier/ — a qualified link to an alternative form of the resource), "
						+ "Publication Reference (dc:relation with info:eu-repo/semantics/reference/ — a qualified link to a related publication), "
						+ "Dataset Reference (dc:relation with info:eu-repo/semantics/dataset/ — a qualified link to a related dataset). "
						+ "All checks are recommended or mandatory-if-applicable.",
				BASE + "I3",
				Arrays.asList(
						new Criterion("3. Project Identifier",    W4, RequirementLevel.MANDATORY_IF_APPLICABLE),
						new Criterion("7. Alternative Identifier", W4, RequirementLevel.RECOMMENDED),
						new Criterion("8. Publication Reference", W4, RequirementLevel.RECOMMENDED),
						new Criterion("9. Dataset Reference",     W4, RequirementLevel.RECOMMENDED)
				)));

		// Four criteria at 9 each with mixed levels: Description and Subject are RECOMMENDED,
		// Publication Type M is MANDATORY and Project Identifier is MANDATORY_IF_APPLICABLE.
		addPrinciple(new FAIRPrinciple("R1",
				"R1 – (Meta)data are richly described with a plurality of accurate and relevant attributes. "
						+ "Evidenced by 4 checks: "
						+ "Description (dc:description — abstract or summary), "
						+ "Subject (dc:subject — keywords or classification codes), "
						+ "Publication Type M (precise eu-repo type enabling format-aware reuse), "
						+ "Project Identifier (dc:relation/grantAgreement — funding/grant information).",
				BASE + "R1",
				Arrays.asList(
						new Criterion("11. Description",         W4, RequirementLevel.RECOMMENDED),
						new Criterion("10. Subject",             W4, RequirementLevel.RECOMMENDED),
						new Criterion("15. Publication Type M",  W4, RequirementLevel.MANDATORY),
						new Criterion("3. Project Identifier",   W4, RequirementLevel.MANDATORY_IF_APPLICABLE)
				)));

		// Same two criteria as A1.2, with the same weights and levels.
		addPrinciple(new FAIRPrinciple("R1.1",
				"R1.1 – (Meta)data are released with a clear and accessible data usage license. "
						+ "Evidenced by 2 checks: "
						+ "Access Level (COAR-style access rights URI via eu-repo vocabulary) and "
						+ "License Condition (explicit license URL or CC identifier in dc:rights). "
						+ "Without these, downstream users cannot determine how they may legally reuse the resource.",
				BASE + "R1.1",
				Arrays.asList(
						new Criterion("4. Access Level",     W2, RequirementLevel.MANDATORY),
						new Criterion("5. License Condition", W2, RequirementLevel.RECOMMENDED)
				)));

		// Project Identifier and Alternative Identifier weigh 18 each here. In I3 the same two
		// names weigh 9, because there they share 36 with two more criteria.
		addPrinciple(new FAIRPrinciple("R1.2",
				"R1.2 – (Meta)data are associated with detailed provenance. "
						+ "Evidenced by 2 checks: "
						+ "Project Identifier (dc:relation/grantAgreement — funder and grant information "
						+ "establishing the research origin of the work) and "
						+ "Alternative Identifier (dc:relation/altIdentifier — links to other representations "
						+ "that establish the scholarly lineage).",
				BASE + "R1.2",
				Arrays.asList(
						new Criterion("3. Project Identifier",    W2, RequirementLevel.MANDATORY_IF_APPLICABLE),
						new Criterion("7. Alternative Identifier", W2, RequirementLevel.RECOMMENDED)
				)));

		// The final principle, again with an empty criterion list and a weight total of zero.
		addPrinciple(new FAIRPrinciple("R1.3",
				"R1.3 – (Meta)data meet domain-relevant community standards. "
						+ "Evidenced at schema level: conformance to the OpenAIRE Guidelines for Literature "
						+ "Repositories V3 (Dublin Core + eu-repo extensions) is assumed when a valid record "
						+ "is submitted. "
						+ "This principle always passes; it is not assessed through individual field checks.",
				BASE + "R1.3",
				Collections.emptyList()));
	}
}
