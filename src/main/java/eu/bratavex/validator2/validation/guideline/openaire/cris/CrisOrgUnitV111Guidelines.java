/*
 * Builds the rule set for validating an OrgUnit record. Each public constant pairs a label and a
 * description with a rule made through Builders. ALL_CHECKS gathers the constants in a fixed
 * order, and the constructor appends that list to the inherited checks collection. Only the root
 * rule is unconditionally mandatory. Every other rule is mandatory-if-applicable, and its
 * applicability condition is elementIsPresent on the same element the rule targets.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.validation.guideline.Builders;
import eu.bratavex.validator2.validation.guideline.Cardinality;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * OpenAIRE Guidelines for OrgUnit element of CRIS Managers v1.1.1
 * https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_orgunit.html
 */
public final class CrisOrgUnitV111Guidelines extends AbstractCrisGuidelines {

	/**
	 * Expects exactly one OrgUnit element carrying an id attribute, with no applicability
	 * condition, unlike every other rule in this class.
	 */
	public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of(
		"Root Element",
		"Root OrgUnit element with mandatory id attribute. Mandatory.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
		Builders.forMandatoryElement("OrgUnit", Cardinality.ONE)
			.withMandatoryAttribute("id")
			.build()
	);

	/**
	 * Allows one or more Type elements and requires each to carry a scheme attribute, which the
	 * Acronym and Name rules do not demand.
	 */
	public static final SyntheticCheck TYPE = SyntheticCheck.of(
		"Type",
		"Type(s) of the organisational unit. Element: Type (1–n if present). Requires scheme attribute. Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_orgunit.html",
		Builders.forMandatoryIfApplicableElement("Type", Cardinality.ONE_TO_N, elementIsPresent("Type"))
			.withMandatoryAttribute("scheme")
			.build()
	);

	/**
	 * Cardinality.ONE here, against ONE_TO_N for Name, means a second Acronym element breaks this
	 * rule while a second Name does not.
	 */
	public static final SyntheticCheck ACRONYM = SyntheticCheck.of(
		"Acronym",
		"Acronym of the organisational unit. Element: Acronym (1 if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_orgunit.html",
		Builders.forMandatoryIfApplicableElement("Acronym", Cardinality.ONE, elementIsPresent("Acronym"))
			.build()
	);

	public static final SyntheticCheck NAME = SyntheticCheck.of(
		"Name",
		"Name(s) of the organisational unit. Element: Name (1–n if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_orgunit.html",
		Builders.forMandatoryIfApplicableElement("Name", Cardinality.ONE_TO_N, elementIsPresent("Name"))
			.build()
	);

	public static final SyntheticCheck IDENTIFIER = SyntheticCheck.of(
		"Identifier",
		"Additional identifier(s). Element: Identifier (1–n if present). Requires type attribute. Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_orgunit.html",
		Builders.forMandatoryIfApplicableElement("Identifier", Cardinality.ONE_TO_N, elementIsPresent("Identifier"))
			.withMandatoryAttribute("type")
			.build()
	);

	public static final SyntheticCheck ELECTRONIC_ADDRESS = SyntheticCheck.of(
		"Electronic Address",
		"Electronic address(es). Element: ElectronicAddress (1–n if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_orgunit.html",
		Builders.forMandatoryIfApplicableElement("ElectronicAddress", Cardinality.ONE_TO_N, elementIsPresent("ElectronicAddress"))
			.build()
	);

	/**
	 * Must stay below the constants, because static fields initialise in textual order; placed
	 * above them, this list would hold nulls. The list is unmodifiable, so adding a check means
	 * adding the constant here as well as declaring it.
	 */
	private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
		ROOT_ELEMENT, TYPE, ACRONYM, NAME, IDENTIFIER, ELECTRONIC_ADDRESS
	));

	public CrisOrgUnitV111Guidelines() {
		super("OpenAIRE Guidelines for OrgUnit element of CRIS Managers v1.1.1");
		// addAll copies the six references into checks in ALL_CHECKS order, so changes made later
		// through checks leave this shared static list untouched.
		this.checks.addAll(ALL_CHECKS);
	}

}
