/*
 * Defines the checks that a funding record is validated against: a mandatory root Funding element
 * with an id, a mandatory single Type whose value must come from a fixed list, and six elements
 * whose rules are conditioned on their own presence test. Each check is a static constant built
 * from a display name, a description, a reference address and a builder rule. The OAMandate rule
 * also restricts its mandated attribute to an inherited vocabulary. The constructor adds the fixed
 * list of all eight to the inherited check collection, in the same order as the assessor's
 * criteria.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.validation.guideline.Builders;
import eu.bratavex.validator2.validation.guideline.Cardinality;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html
 */
public final class CrisFundingV111Guidelines extends AbstractCrisGuidelines {

    /**
     * Holds the eight accepted Type values, all in one vocabulary namespace and differing only in
     * the fragment. The array must be declared above TYPE, because a static initializer cannot use
     * it by simple name before its declaration.
     */
    private static final String[] TYPE_VOCABULARY = {
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#FundingProgramme",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#Call",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#Tender",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#Gift",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#InternalFunding",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#Contract",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#Award",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Funding_Types#Grant"
    };

    public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of("Root Element",
            "Root Funding element with mandatory id attribute. Mandatory.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
            Builders.forMandatoryElement("Funding", Cardinality.ONE)
                    .withMandatoryAttribute("id").build()
    );

    /**
     * Unlike the other elements, Type is built with the mandatory builder and gets no presence
     * condition, so its requirement does not depend on the element existing; its value is checked
     * against the TYPE_VOCABULARY strings.
     */
    public static final SyntheticCheck TYPE = SyntheticCheck.of("Type",
            "Funding type. Element: Type (exactly 1). Value must be an OpenAIRE funding type URI. Mandatory.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html",
            Builders.forMandatoryElement("Type", Cardinality.ONE).allowedValues(TYPE_VOCABULARY).build()
    );

    public static final SyntheticCheck NAME = SyntheticCheck.of("Name",
            "Name(s) of the funding. Element: Name (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html",
            Builders.forMandatoryIfApplicableElement("Name", Cardinality.ONE_TO_N, elementIsPresent("Name")).build()
    );

    public static final SyntheticCheck IDENTIFIER = SyntheticCheck.of("Identifier",
            "Additional identifier(s). Element: Identifier (1–n if present). Requires type attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html",
            Builders.forMandatoryIfApplicableElement("Identifier", Cardinality.ONE_TO_N, elementIsPresent("Identifier"))
                    .withMandatoryAttribute("type").build()
    );

    public static final SyntheticCheck FUNDER = SyntheticCheck.of("Funder",
            "Funder(s) of the funding. Element: Funder (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html",
            Builders.forMandatoryIfApplicableElement("Funder", Cardinality.ONE_TO_N, elementIsPresent("Funder")).build()
    );

    public static final SyntheticCheck AMOUNT = SyntheticCheck.of("Amount",
            "Funding amount. Element: Amount (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html",
            Builders.forMandatoryIfApplicableElement("Amount", Cardinality.ONE, elementIsPresent("Amount")).build()
    );

    public static final SyntheticCheck DESCRIPTION = SyntheticCheck.of("Description",
            "Description(s) of the funding. Element: Description (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html",
            Builders.forMandatoryIfApplicableElement("Description", Cardinality.ONE_TO_N, elementIsPresent("Description")).build()
    );

    /**
     * The two-argument withMandatoryAttribute pairs the mandated attribute with the inherited
     * OA_MANDATE_VOCABULARY as its allowed values; the element itself is repeatable and
     * conditioned on its own presence.
     */
    public static final SyntheticCheck OA_MANDATE = SyntheticCheck.of("OA Mandate",
            "Open access mandate information. Element: OAMandate (1–n if present). Requires mandated attribute (true/false). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_funding.html",
            Builders.forMandatoryIfApplicableElement("OAMandate", Cardinality.ONE_TO_N, elementIsPresent("OAMandate"))
                    .withMandatoryAttribute("mandated", OA_MANDATE_VOCABULARY).build()
    );

    /**
     * List order sets the order in which addAll receives the checks, and it matches the assessor;
     * keep the list below the constants it names.
     */
    private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
            ROOT_ELEMENT, TYPE, NAME, IDENTIFIER, FUNDER, AMOUNT, DESCRIPTION, OA_MANDATE
    ));

    public CrisFundingV111Guidelines() {
        super("OpenAIRE Guidelines for Funding element of CRIS Managers v1.1.1");

        this.checks.addAll(ALL_CHECKS);
    }
}
