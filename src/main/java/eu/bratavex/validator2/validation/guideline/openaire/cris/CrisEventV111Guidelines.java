/*
 * Defines the checks that an event record is validated against: a mandatory root Event element
 * with an id attribute, plus eight elements whose rules are conditioned on the presence test for
 * that element. Each check is a static constant that pairs a display name, a description and a
 * reference address with a rule from the shared builders. Some rules add a required attribute, and
 * the two date rules add a value predicate over a shared compiled pattern. The constructor copies
 * the fixed list of all nine into the inherited check collection, so all instances share the same
 * check objects and order.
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
 * https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html
 */
public final class CrisEventV111Guidelines extends AbstractCrisGuidelines {

    /**
     * Exactly one root is expected, with id required; it uses the mandatory builder, which takes
     * no condition.
     */
    public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of("Root Element",
            "Root Event element with mandatory id attribute. Mandatory.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
            Builders.forMandatoryElement("Event", Cardinality.ONE)
                    .withMandatoryAttribute("id").build()
    );

    public static final SyntheticCheck NAME = SyntheticCheck.of("Name",
            "Name(s) of the event. Element: Name (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("Name", Cardinality.ONE_TO_N, elementIsPresent("Name")).build()
    );

    /**
     * Type also demands a scheme attribute, the same pattern that Subject follows.
     */
    public static final SyntheticCheck TYPE = SyntheticCheck.of("Type",
            "Type(s) of the event. Element: Type (1–n if present). Requires scheme attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("Type", Cardinality.ONE_TO_N, elementIsPresent("Type"))
                    .withMandatoryAttribute("scheme").build()
    );

    /**
     * Place and Country use Cardinality.ONE, unlike the repeatable Name, Type, Description and
     * Subject.
     */
    public static final SyntheticCheck PLACE = SyntheticCheck.of("Place",
            "Place where the event is held. Element: Place (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("Place", Cardinality.ONE, elementIsPresent("Place")).build()
    );

    public static final SyntheticCheck COUNTRY = SyntheticCheck.of("Country",
            "Country where the event is held. Element: Country (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("Country", Cardinality.ONE, elementIsPresent("Country")).build()
    );

    /**
     * The display name has a space but the element name is StartDate. Its value is tested by a
     * RegexValuePredicate over the shared compiled pattern. The start and end rules are separate,
     * so nothing here compares the two dates.
     */
    public static final SyntheticCheck START_DATE = SyntheticCheck.of("Start Date",
            "Event start date. Element: StartDate (1 if present). Value must be YYYY-MM-DD. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("StartDate", Cardinality.ONE, elementIsPresent("StartDate"))
                    .allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_YYYY_MM_DD_REGEX)).build()
    );

    public static final SyntheticCheck END_DATE = SyntheticCheck.of("End Date",
            "Event end date. Element: EndDate (1 if present). Value must be YYYY-MM-DD. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("EndDate", Cardinality.ONE, elementIsPresent("EndDate"))
                    .allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_YYYY_MM_DD_REGEX)).build()
    );

    public static final SyntheticCheck DESCRIPTION = SyntheticCheck.of("Description",
            "Description(s) of the event. Element: Description (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("Description", Cardinality.ONE_TO_N, elementIsPresent("Description")).build()
    );

    /**
     * Subject repeats the Type pattern: it is repeatable, conditioned on its own presence, and
     * requires scheme.
     */
    public static final SyntheticCheck SUBJECT = SyntheticCheck.of("Subject",
            "Subject classification(s). Element: Subject (1–n if present). Requires scheme attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_event.html",
            Builders.forMandatoryIfApplicableElement("Subject", Cardinality.ONE_TO_N, elementIsPresent("Subject"))
                    .withMandatoryAttribute("scheme").build()
    );

    /**
     * addAll receives the checks in this order, which matches the assessor's criteria; the list
     * must stay after the constants, since a static initializer cannot refer forward to them by
     * simple name.
     */
    private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
            ROOT_ELEMENT, NAME, TYPE, PLACE, COUNTRY, START_DATE, END_DATE, DESCRIPTION, SUBJECT
    ));

    public CrisEventV111Guidelines() {
        super("OpenAIRE Guidelines for Event element of CRIS Managers v1.1.1");

        this.checks.addAll(ALL_CHECKS);
    }
}
