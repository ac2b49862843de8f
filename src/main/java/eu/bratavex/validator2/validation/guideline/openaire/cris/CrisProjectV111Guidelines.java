/*
 * Defines the validation rules for a CERIF Project record as a fixed set of named checks and loads
 * them into each new guideline instance. Each public constant pairs a check name, a description
 * and a guideline link with a rule built through Builders. The root Project element is the one
 * unconditional rule, and every other element rule is conditioned on that element being present.
 * ALL_CHECKS fixes the order of the checks, and the constructor copies that list into the
 * inherited checks collection after passing the guideline name to the superclass.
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
 * Synthetic RuleSet representing the OpenAIRE Guidelines for Project element of CRIS Managers v1.1.1.
 * Based on https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/
 */
public final class CrisProjectV111Guidelines extends AbstractCrisGuidelines {

    /**
     * The one unconditional rule: exactly one Project element, which must carry an id attribute.
     */
    public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of(
            "Root Element",
            "Root Project element with mandatory id attribute. Mandatory.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
            Builders.forMandatoryElement("Project", Cardinality.ONE)
                    .withMandatoryAttribute("id").build());

    /**
     * Each conditional check below passes elementIsPresent on its own element name as the
     * applicability condition, which ties that element's cardinality and attribute rules to the
     * element occurring. Title may repeat (ONE_TO_N).
     */
    public static final SyntheticCheck TITLE = SyntheticCheck.of(
            "Title",
            "Title(s) of the project. Element: Title (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("Title", Cardinality.ONE_TO_N, elementIsPresent("Title")).build());

    public static final SyntheticCheck ACRONYM = SyntheticCheck.of(
            "Acronym",
            "Acronym of the project. Element: Acronym (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("Acronym", Cardinality.ONE, elementIsPresent("Acronym")).build());

    /**
     * StartDate and EndDate use the same compiled YYYY-MM-DD pattern, wrapped as a value predicate
     * in the allowed-values rule. Each of them is limited to one occurrence.
     */
    public static final SyntheticCheck START_DATE = SyntheticCheck.of(
            "Start Date",
            "Project start date. Element: StartDate (1 if present). Value must be YYYY-MM-DD. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("StartDate", Cardinality.ONE, elementIsPresent("StartDate"))
                    .allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_YYYY_MM_DD_REGEX)).build());

    public static final SyntheticCheck END_DATE = SyntheticCheck.of(
            "End Date",
            "Project end date. Element: EndDate (1 if present). Value must be YYYY-MM-DD. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("EndDate", Cardinality.ONE, elementIsPresent("EndDate"))
                    .allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_YYYY_MM_DD_REGEX)).build());

    public static final SyntheticCheck IDENTIFIER = SyntheticCheck.of(
            "Identifier",
            "Additional identifier(s). Element: Identifier (1–n if present). Requires type attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("Identifier", Cardinality.ONE_TO_N, elementIsPresent("Identifier"))
                    .withMandatoryAttribute("type").build());

    /**
     * The mandated attribute is required and its values are limited to the inherited
     * OA_MANDATE_VOCABULARY. The type and scheme attributes in the other checks are required but
     * get no value list here.
     */
    public static final SyntheticCheck OA_MANDATE = SyntheticCheck.of(
            "OA Mandate",
            "Open access mandate information. Element: OAMandate (1–n if present). Requires mandated attribute (true/false). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("OAMandate", Cardinality.ONE_TO_N, elementIsPresent("OAMandate"))
                    .withMandatoryAttribute("mandated", OA_MANDATE_VOCABULARY).build());

    public static final SyntheticCheck SUBJECT = SyntheticCheck.of(
            "Subject",
            "Subject classification(s). Element: Subject (1–n if present). Requires scheme attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("Subject", Cardinality.ONE_TO_N, elementIsPresent("Subject"))
                    .withMandatoryAttribute("scheme").build());

    /**
     * CrisV111Assessor.assessorFor picks the project assessor when the results contain the key
     * "Status", so keep this check's name and that key in step.
     */
    public static final SyntheticCheck STATUS = SyntheticCheck.of(
            "Status",
            "Project status. Element: Status (1–n if present). Requires scheme attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_project.html",
            Builders.forMandatoryIfApplicableElement("Status", Cardinality.ONE_TO_N, elementIsPresent("Status"))
                    .withMandatoryAttribute("scheme").build());

    /**
     * This list has to come after all the constants above because static fields initialise in
     * declaration order; if it were moved higher, it would hold nulls. The order here is the order
     * in which checks are added to each instance.
     */
    private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
            ROOT_ELEMENT,
            TITLE,
            ACRONYM,
            START_DATE,
            END_DATE,
            IDENTIFIER,
            OA_MANDATE,
            SUBJECT,
            STATUS
    ));

    public CrisProjectV111Guidelines() {
        super("OpenAIRE Guidelines for Project element of CRIS Managers v1.1.1");
        // Every instance receives the same nine shared check objects, in ALL_CHECKS order.
        this.checks.addAll(ALL_CHECKS);
    }
}
