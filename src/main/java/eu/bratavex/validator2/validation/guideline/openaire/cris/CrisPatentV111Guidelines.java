/*
 * Builds the rule set for validating a Patent record. Each public constant pairs a label and a
 * description with a rule made through Builders. ALL_CHECKS fixes their order, and the constructor
 * appends that list to the inherited checks collection. Root and Type are unconditionally
 * mandatory, and the other seven rules use elementIsPresent on their own element as the
 * applicability condition. Two rules go past presence and cardinality: DOI and RegistrationDate
 * also test the element's value against a precompiled pattern through RegexValuePredicate.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.validation.guideline.Builders;
import eu.bratavex.validator2.validation.guideline.Cardinality;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;
import eu.bratavex.validator2.validation.utils.RegexValuePredicate;
import eu.bratavex.validator2.validation.utils.SupportedRegExs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * OpenAIRE Guidelines for Patent element of CRIS Managers v1.1.1
 * https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html
 */
public final class CrisPatentV111Guidelines extends AbstractCrisGuidelines {

	/**
	 * Expects exactly one Patent element carrying an id attribute, and this rule has no
	 * applicability condition.
	 */
	public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of(
		"Root Element",
		"Root Patent element with mandatory id attribute. Mandatory.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
		Builders.forMandatoryElement("Patent", Cardinality.ONE)
			.withMandatoryAttribute("id")
			.build()
	);

	/**
	 * Unlike the OrgUnit Type rule, this one is unconditionally mandatory, allows exactly one
	 * occurrence and asks for no scheme attribute.
	 */
	public static final SyntheticCheck TYPE = SyntheticCheck.of(
		"Type",
		"Patent type. Element: Type (exactly 1). Mandatory.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryElement("Type", Cardinality.ONE)
			.build()
	);

	public static final SyntheticCheck TITLE = SyntheticCheck.of(
		"Title",
		"Title(s) of the patent. Element: Title (1–n if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryIfApplicableElement("Title", Cardinality.ONE_TO_N, elementIsPresent("Title"))
			.build()
	);

	public static final SyntheticCheck PATENT_NUMBER = SyntheticCheck.of(
		"Patent Number",
		"Patent number. Element: PatentNumber (1 if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryIfApplicableElement("PatentNumber", Cardinality.ONE, elementIsPresent("PatentNumber"))
			.build()
	);

	/**
	 * Besides a single occurrence, the DOI element's value must satisfy the precompiled DOI
	 * pattern from SupportedRegExs, passed through allowedValues.
	 */
	public static final SyntheticCheck DOI = SyntheticCheck.of(
		"DOI",
		"DOI identifier. Element: DOI (1 if present). Value must match DOI format. Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryIfApplicableElement("DOI", Cardinality.ONE, elementIsPresent("DOI"))
			.allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_DOI_REG_EX))
			.build()
	);

	/**
	 * Targets only the Inventors wrapper, at most once; the Inventor children named in the
	 * description get no separate check in this class.
	 */
	public static final SyntheticCheck INVENTORS = SyntheticCheck.of(
		"Inventors",
		"Inventor(s) of the patent. Element: Inventors (1 if present) with Inventor sub-elements. Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryIfApplicableElement("Inventors", Cardinality.ONE, elementIsPresent("Inventors"))
			.build()
	);

	/**
	 * Uses the same RegexValuePredicate mechanism as DOI but with the date pattern from
	 * SupportedRegExs, so the text is tested as well as the presence.
	 */
	public static final SyntheticCheck REGISTRATION_DATE = SyntheticCheck.of(
		"Registration Date",
		"Patent registration date. Element: RegistrationDate (1 if present). Value must be YYYY-MM-DD. Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryIfApplicableElement("RegistrationDate", Cardinality.ONE, elementIsPresent("RegistrationDate"))
			.allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_YYYY_MM_DD_REGEX))
			.build()
	);

	public static final SyntheticCheck ABSTRACT = SyntheticCheck.of(
		"Abstract",
		"Abstract of the patent. Element: Abstract (1–n if present). Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryIfApplicableElement("Abstract", Cardinality.ONE_TO_N, elementIsPresent("Abstract"))
			.build()
	);

	/**
	 * Each Subject element must carry a scheme attribute, the only attribute requirement here
	 * apart from the root id.
	 */
	public static final SyntheticCheck SUBJECT = SyntheticCheck.of(
		"Subject",
		"Subject classification(s). Element: Subject (1–n if present). Requires scheme attribute. Mandatory if applicable.",
		"https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_patent.html",
		Builders.forMandatoryIfApplicableElement("Subject", Cardinality.ONE_TO_N, elementIsPresent("Subject"))
			.withMandatoryAttribute("scheme")
			.build()
	);

	/**
	 * Must stay below all nine constants, because static fields initialise in textual order, and
	 * placed above them the list would hold nulls. It is unmodifiable, so a new check has to be
	 * added here as well as declared.
	 */
	private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
		ROOT_ELEMENT, TYPE, TITLE, PATENT_NUMBER, DOI, INVENTORS, REGISTRATION_DATE, ABSTRACT, SUBJECT
	));

	public CrisPatentV111Guidelines() {
		super("OpenAIRE Guidelines for Patent element of CRIS Managers v1.1.1");
		// Copies the nine references into the inherited checks in ALL_CHECKS order, so the static
		// list itself is never exposed for change.
		this.checks.addAll(ALL_CHECKS);
	}

}
