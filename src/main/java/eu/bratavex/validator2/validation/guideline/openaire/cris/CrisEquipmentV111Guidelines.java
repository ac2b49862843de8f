/*
 * Defines the checks that an equipment record is validated against: a mandatory root element
 * carrying an id attribute, plus six elements whose rules take the presence test for that same
 * element as their condition. Each check is a static constant built once from a display name, a
 * description, a reference address and a rule assembled by the shared builders. Some rules also
 * demand an attribute. The constants are gathered into a fixed list that the constructor adds to
 * the inherited check collection, so every instance registers the same check objects in the same
 * order.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.validation.guideline.Builders;
import eu.bratavex.validator2.validation.guideline.Cardinality;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_equipment.html
 */
public final class CrisEquipmentV111Guidelines extends AbstractCrisGuidelines {

    /**
     * The root must occur once and carry id; it uses the mandatory builder, which takes no
     * condition argument.
     */
    public static final SyntheticCheck ROOT_ELEMENT = SyntheticCheck.of("Root Element",
            "Root Equipment element with mandatory id attribute. Mandatory.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/",
            Builders.forMandatoryElement("Equipment", Cardinality.ONE)
                    .withMandatoryAttribute("id").build()
    );

    /**
     * Mandatory-if-applicable rules pass the presence test for their own element as the condition,
     * with cardinality ONE_TO_N here; renaming an element means changing both string arguments, or
     * the condition would test a different element.
     */
    public static final SyntheticCheck NAME = SyntheticCheck.of("Name",
            "Name(s) of the equipment. Element: Name (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_equipment.html",
            Builders.forMandatoryIfApplicableElement("Name", Cardinality.ONE_TO_N, elementIsPresent("Name")).build()
    );

    public static final SyntheticCheck TYPE = SyntheticCheck.of("Type",
            "Type(s) of the equipment. Element: Type (1–n if present). Requires scheme attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_equipment.html",
            Builders.forMandatoryIfApplicableElement("Type", Cardinality.ONE_TO_N, elementIsPresent("Type"))
                    .withMandatoryAttribute("scheme").build()
    );

    public static final SyntheticCheck IDENTIFIER = SyntheticCheck.of("Identifier",
            "Additional identifier(s). Element: Identifier (1–n if present). Requires type attribute. Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_equipment.html",
            Builders.forMandatoryIfApplicableElement("Identifier", Cardinality.ONE_TO_N, elementIsPresent("Identifier"))
                    .withMandatoryAttribute("type").build()
    );

    /**
     * Acronym is the only element here built with Cardinality.ONE rather than ONE_TO_N.
     */
    public static final SyntheticCheck ACRONYM = SyntheticCheck.of("Acronym",
            "Acronym of the equipment. Element: Acronym (1 if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_equipment.html",
            Builders.forMandatoryIfApplicableElement("Acronym", Cardinality.ONE, elementIsPresent("Acronym")).build()
    );

    public static final SyntheticCheck DESCRIPTION = SyntheticCheck.of("Description",
            "Description(s) of the equipment. Element: Description (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_equipment.html",
            Builders.forMandatoryIfApplicableElement("Description", Cardinality.ONE_TO_N, elementIsPresent("Description")).build()
    );

    public static final SyntheticCheck OWNER = SyntheticCheck.of("Owner",
            "Owner(s) of the equipment. Element: Owner (1–n if present). Mandatory if applicable.",
            "https://openaire-guidelines-for-cris-managers.readthedocs.io/en/v1.1.1/cerif_xml_equipment.html",
            Builders.forMandatoryIfApplicableElement("Owner", Cardinality.ONE_TO_N, elementIsPresent("Owner")).build()
    );

    /**
     * Must stay below every constant it lists, because a static initializer cannot refer forward
     * to a field by simple name; the unmodifiable wrapper stops the shared list from being altered
     * through this reference.
     */
    private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
            ROOT_ELEMENT, NAME, TYPE, IDENTIFIER, ACRONYM, DESCRIPTION, OWNER
    ));

    public CrisEquipmentV111Guidelines() {
        super("OpenAIRE Guidelines for Equipment element of CRIS Managers v1.1.1");

        this.checks.addAll(ALL_CHECKS);
    }
}
