/*
 * Defines the validation rules for a CERIF Service record as fixed, named checks and loads them
 * into every new guideline instance. The root Service element is required exactly once and must
 * have an id attribute. Every other element rule is conditioned on that element being present, and
 * Compatibility also limits its values to a fixed list of URIs. ALL_CHECKS fixes the order, and
 * the constructor copies it into the inherited checks collection after naming the guideline.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.validation.guideline.Builders;
import eu.bratavex.validator2.validation.guideline.Cardinality;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Synthetic RuleSet representing the OpenAIRE Guidelines for Service element of CRIS Managers v1.1.1.
 * Based on https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/
 */
public final class CrisServiceV111Guidelines extends AbstractCrisGuidelines {

    /**
     * Holds the allowed Compatibility values. It must stay above COMPATIBILITY because static
     * fields initialise in declaration order; declared later, it would still be null when that
     * check is built.
     */
    private static final String[] COMPATIBILITY_VOCABULARY = {
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Service_Compatibility#1.1",
            "https://www.openaire.eu/cerif-profile/vocab/OpenAIRE_Service_Compatibility#1.0"
    };

    public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of(
            "Root Element",
            "Root Service element with mandatory id attribute. Mandatory.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
            Builders.forMandatoryElement("Service", Cardinality.ONE)
                    .withMandatoryAttribute("id").build());

    /**
     * Name may repeat (ONE_TO_N), while Acronym, WebsiteURL and OAIPMHBaseURL are limited to one
     * occurrence each. None of these four values is checked against a pattern or a list.
     */
    public static final SyntheticCheck NAME = SyntheticCheck.of(
            "Name",
            "Name(s) of the service. Element: Name (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_service.html",
            Builders.forMandatoryIfApplicableElement("Name", Cardinality.ONE_TO_N, elementIsPresent("Name")).build());

    public static final SyntheticCheck ACRONYM = SyntheticCheck.of(
            "Acronym",
            "Acronym of the service. Element: Acronym (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_service.html",
            Builders.forMandatoryIfApplicableElement("Acronym", Cardinality.ONE, elementIsPresent("Acronym")).build());

    /**
     * This is the only check in this set with a value list. Its name also routes a result set to
     * the service assessor in CrisV111Assessor.assessorFor when no earlier key has matched.
     */
    public static final SyntheticCheck COMPATIBILITY = SyntheticCheck.of(
            "Compatibility",
            "OpenAIRE compatibility declaration. Element: Compatibility (1–n if present). " +
                    "Value must be an OpenAIRE Service Compatibility URI. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_service.html",
            Builders.forMandatoryIfApplicableElement("Compatibility", Cardinality.ONE_TO_N, elementIsPresent("Compatibility"))
                    .allowedValues(COMPATIBILITY_VOCABULARY).build());

    public static final SyntheticCheck WEBSITE_URL = SyntheticCheck.of(
            "Website URL",
            "Service website URL. Element: WebsiteURL (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_service.html",
            Builders.forMandatoryIfApplicableElement("WebsiteURL", Cardinality.ONE, elementIsPresent("WebsiteURL")).build());

    /**
     * The check name "OAI-PMH Base URL" is spelled differently from the element name
     * OAIPMHBaseURL, and the service assessor's criterion uses the check name.
     */
    public static final SyntheticCheck OAIPMH_BASE_URL = SyntheticCheck.of(
            "OAI-PMH Base URL",
            "OAI-PMH base URL for the service. Element: OAIPMHBaseURL (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_service.html",
            Builders.forMandatoryIfApplicableElement("OAIPMHBaseURL", Cardinality.ONE, elementIsPresent("OAIPMHBaseURL")).build());

    /**
     * Identifier requires a type attribute, but no list of types is given.
     */
    public static final SyntheticCheck IDENTIFIER = SyntheticCheck.of(
            "Identifier",
            "Additional identifier(s). Element: Identifier (1–n if present). Requires type attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_service.html",
            Builders.forMandatoryIfApplicableElement("Identifier", Cardinality.ONE_TO_N, elementIsPresent("Identifier"))
                    .withMandatoryAttribute("type").build());

    public static final SyntheticCheck DESCRIPTION = SyntheticCheck.of(
            "Description",
            "Description(s) of the service. Element: Description (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_service.html",
            Builders.forMandatoryIfApplicableElement("Description", Cardinality.ONE_TO_N, elementIsPresent("Description")).build());

    /**
     * Declared after every check, so each constant is already initialised when this list is built.
     */
    private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
            ROOT_ELEMENT,
            NAME,
            ACRONYM,
            COMPATIBILITY,
            WEBSITE_URL,
            OAIPMH_BASE_URL,
            IDENTIFIER,
            DESCRIPTION
    ));

    public CrisServiceV111Guidelines() {
        super("OpenAIRE Guidelines for Service element of CRIS Managers v1.1.1");
        // Each instance receives the same eight shared check objects, in ALL_CHECKS order.
        this.checks.addAll(ALL_CHECKS);
    }
}
