/*
 * Builds the rule set for validating a Person record. Each public constant pairs a label and a
 * description with a rule made through Builders. ALL_CHECKS fixes their order, and the constructor
 * appends that list to the inherited checks collection. Only the root rule is unconditionally
 * mandatory. The other six use elementIsPresent on their own element as the applicability
 * condition and check only occurrence counts, with no attribute or value pattern.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.validation.guideline.Builders;
import eu.bratavex.validator2.validation.guideline.Cardinality;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * OpenAIRE Guidelines for Person element of CRIS Managers v1.1.1
 * https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_person.html
 */
public final class CrisPersonV111Guidelines extends AbstractCrisGuidelines {

	/**
	 * Expects exactly one Person element carrying an id attribute, and this rule has no
	 * applicability condition.
	 */
	public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of(
		"Root Element",
		"Root Person element with mandatory id attribute. Mandatory.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
		Builders.forMandatoryElement("Person", Cardinality.ONE)
			.withMandatoryAttribute("id")
			.build()
	);

	/**
	 * Checks only the PersonName wrapper, at most once; the FamilyNames and FirstNames children
	 * named in the description get no rule of their own here.
	 */
	public static final SyntheticCheck PERSON_NAME = SyntheticCheck.of(
		"Person Name",
		"Name of the person. Element: PersonName (1 if present) with FamilyNames, FirstNames sub-elements. Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_person.html",
		Builders.forMandatoryIfApplicableElement("PersonName", Cardinality.ONE, elementIsPresent("PersonName"))
			.build()
	);

	/**
	 * The ORCID, ResearcherID and ISNI rules share one shape: a single occurrence and no value
	 * pattern, unlike the DOI rule in the Patent guidelines.
	 */
	public static final SyntheticCheck ORCID = SyntheticCheck.of(
		"ORCID",
		"ORCID persistent identifier. Element: ORCID (1 if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_person.html",
		Builders.forMandatoryIfApplicableElement("ORCID", Cardinality.ONE, elementIsPresent("ORCID"))
			.build()
	);

	public static final SyntheticCheck RESEARCHER_ID = SyntheticCheck.of(
		"ResearcherID",
		"ResearcherID (Clarivate). Element: ResearcherID (1 if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_person.html",
		Builders.forMandatoryIfApplicableElement("ResearcherID", Cardinality.ONE, elementIsPresent("ResearcherID"))
			.build()
	);

	public static final SyntheticCheck ISNI = SyntheticCheck.of(
		"ISNI",
		"ISNI persistent identifier. Element: ISNI (1 if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_person.html",
		Builders.forMandatoryIfApplicableElement("ISNI", Cardinality.ONE, elementIsPresent("ISNI"))
			.build()
	);

	/**
	 * ElectronicAddress and Affiliation allow one or more occurrences, the only rules in this
	 * class with ONE_TO_N.
	 */
	public static final SyntheticCheck ELECTRONIC_ADDRESS = SyntheticCheck.of(
		"Electronic Address",
		"Electronic address(es). Element: ElectronicAddress (1–n if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_person.html",
		Builders.forMandatoryIfApplicableElement("ElectronicAddress", Cardinality.ONE_TO_N, elementIsPresent("ElectronicAddress"))
			.build()
	);

	public static final SyntheticCheck AFFILIATION = SyntheticCheck.of(
		"Affiliation",
		"Affiliation(s) to organisational units. Element: Affiliation (1–n if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_person.html",
		Builders.forMandatoryIfApplicableElement("Affiliation", Cardinality.ONE_TO_N, elementIsPresent("Affiliation"))
			.build()
	);

	/**
	 * Must stay below the constants, because static fields initialise in textual order. It is
	 * unmodifiable, so a new check has to be listed here as well as declared.
	 */
	private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
		ROOT_ELEMENT, PERSON_NAME, ORCID, RESEARCHER_ID, ISNI, ELECTRONIC_ADDRESS, AFFILIATION
	));

	public CrisPersonV111Guidelines() {
		super("OpenAIRE Guidelines for Person element of CRIS Managers v1.1.1");
		// Copies the seven references into the inherited checks in ALL_CHECKS order, leaving this
		// shared static list unchanged.
		this.checks.addAll(ALL_CHECKS);
	}

}
