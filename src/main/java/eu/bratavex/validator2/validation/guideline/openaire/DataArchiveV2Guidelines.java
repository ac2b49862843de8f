/*
 * Defines the validation rule set for OpenAIRE Data Archive V2 metadata as eighteen element specs,
 * each built with the Builders fluent API to state an element's requirement level, cardinality,
 * allowed attribute values and sub-elements. Each spec is wrapped in a SyntheticCheck that adds a
 * numbered label, a description and a guideline page address. The constructor copies the fixed,
 * ordered list of all eighteen checks into the inherited checks collection. Conditional
 * requirements rest on applicability rules, either whole-Document XPath cardinality rules from
 * three private factories or the inherited elementIsPresent helper. Static fields initialize in
 * textual order, so value arrays come before specs and specs before checks; a simple-name
 * reference to a field declared further down would not compile.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.engine.Rule;
import eu.bratavex.validator2.engine.builtins.XMLCardinalityRule;
import eu.bratavex.validator2.validation.guideline.Builders;
import eu.bratavex.validator2.validation.guideline.Cardinality;
import eu.bratavex.validator2.validation.guideline.ElementPosition;
import eu.bratavex.validator2.validation.guideline.ElementSpec;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;
import eu.bratavex.validator2.validation.utils.ISO639ValuePredicate;
import eu.bratavex.validator2.validation.utils.RegexValuePredicate;
import eu.bratavex.validator2.validation.utils.SupportedRegExs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Guideline set: OpenAIRE Guidelines for Data Archives V2.
 * <p>
 * Checks correspond to the fields documented at
 * <a href="https://guidelines.openaire.eu/en/latest/data/field_identifier.html">
 * guidelines.openaire.eu/en/latest/data/</a>.
 */
public final class DataArchiveV2Guidelines extends AbstractXMLGuidelines {

    /**
     * Page names such as "field_title.html" are appended to this base with plain concatenation and
     * no separator, so it must keep its trailing slash for the joined value to end in
     * data/field_title.html.
     */
    private static final String LINK_BASE = "https://guidelines.openaire.eu/en/latest/data/";

    /**
     * Allowed identifierType values for IDENTIFIER_SPEC. They are passed to
     * withMandatoryAttribute, so the attribute must be present and its value is judged against
     * these six entries.
     */
    private static final String[] IDENTIFIER_TYPES = {"ARK", "DOI", "Handle", "PURL", "URN", "URL"};
    /**
     * Values for the optional titleType attribute of TITLE_SPEC. A title with no titleType at all
     * is still acceptable, because the attribute is not mandatory.
     */
    private static final String[] TITLE_TYPES = {"AlternativeTitle", "Subtitle", "TranslatedTitle"};
    /**
     * Allowed contributorType values. Whether the attribute is required is decided by
     * appRuleForContributorType, not by this list. "Funder" is also matched literally by the XPath
     * in appRuleForContributorNameIdentifier, so renaming it here does not change that rule.
     */
    private static final String[] CONTRIBUTOR_TYPES = {
            "ContactPerson", "DataCollector", "DataCurator", "DataManager", "Distributor",
            "Editor", "Funder", "HostingInstitution", "Producer", "ProjectLeader",
            "ProjectManager", "ProjectMember", "RegistrationAgency", "RegistrationAuthority",
            "RelatedPerson", "Researcher", "ResearchGroup", "RightsHolder", "Sponsor",
            "Supervisor", "WorkPackageLeader", "Other"
    };
    /**
     * Allowed dateType values for DATE_SPEC. The date text itself is checked separately against
     * the ISO 8601 regex, so a valid dateType does not excuse a malformed value.
     */
    private static final String[] DATE_TYPES = {"Accepted", "Available", "Copyrighted", "Collected", "Created", "Issued", "Submitted", "Updated", "Valid"};
    /**
     * Values for the recommended resourceTypeGeneral attribute. The RESOURCE_TYPE description
     * repeats this list word for word, so the two must be edited together.
     */
    private static final String[] RESOURCE_TYPE_GENERAL_VALUES = {
            "Audiovisual", "Collection", "Dataset", "Event", "Image", "InteractiveResource",
            "Model", "PhysicalObject", "Service", "Software", "Sound", "Text", "Workflow", "Other"
    };
    /**
     * Twenty allowed relatedIdentifierType values, a wider set than the six in IDENTIFIER_TYPES.
     * The RELATED_IDENTIFIER description quotes only a subset of them.
     */
    private static final String[] RELATED_IDENTIFIER_TYPES = {
            "ARK", "arXiv", "bibcode", "DOI", "EAN13", "EISSN", "Handle", "IGSN",
            "ISBN", "ISSN", "ISTC", "LISSN", "LSID", "PISSN", "PMID", "PURL",
            "UPC", "URL", "URN", "WOS"
    };
    /**
     * Allowed relationType values for RELATED_IDENTIFIER_SPEC, listed mostly as forward and
     * inverse pairs. The attribute is mandatory on every relatedIdentifier present.
     */
    private static final String[] RELATION_TYPES = {
            "IsCitedBy", "Cites", "IsSupplementTo", "IsSupplementedBy", "IsContinuedBy", "Continues",
            "HasMetadata", "IsMetadataFor", "IsNewVersionOf", "IsPreviousVersionOf",
            "IsPartOf", "HasPart", "IsReferencedBy", "References",
            "IsDocumentedBy", "Documents", "IsCompiledBy", "Compiles",
            "IsVariantFormOf", "IsOriginalFormOf", "IsIdenticalTo",
            "IsReviewedBy", "Reviews", "IsDerivedFrom", "IsSourceOf"
    };
    /**
     * Access-rights URIs accepted for rightsURI. Because RIGHTS_SPEC is built with
     * atPosition(ElementPosition.FIRST), the check description states that this requirement
     * applies to the first rights occurrence.
     */
    private static final String[] RIGHTS_URI_LIST = {
            "info:eu-repo/semantics/closedAccess",
            "info:eu-repo/semantics/embargoedAccess",
            "info:eu-repo/semantics/restrictedAccess",
            "info:eu-repo/semantics/openAccess"
    };
    /**
     * Allowed descriptionType values. The attribute is mandatory on every description element, and
     * the DESCRIPTION text lists the same five values.
     */
    private static final String[] DESCRIPTION_TYPES = {"Abstract", "Methods", "SeriesInformation", "TableOfContents", "Other"};

    // -----------------------------------------------------------------------
    // 1. Identifier
    // -----------------------------------------------------------------------

    private static final ElementSpec IDENTIFIER_SPEC = Builders
            .forMandatoryElement("identifier", Cardinality.ONE)
            .inContext("metadata", "oai_datacite", "payload", "resource")
            .withMandatoryAttribute("identifierType", IDENTIFIER_TYPES)
            .build();

    // -----------------------------------------------------------------------
    // 2. Creator
    // -----------------------------------------------------------------------

    private static final ElementSpec CREATOR_SPEC = Builders
            .forMandatoryElement("creator", Cardinality.ONE_TO_N)
            .withSubElement(Builders.forMandatoryElement("creatorName", Cardinality.ONE))
            .withSubElement(Builders.forRecommendedElement("nameIdentifier")
                    .withRecommendedAttribute("nameIdentifierScheme")
                    .withRecommendedAttribute("schemeURI"))
            .withSubElement(Builders.forRecommendedRepeatableElement("affiliation"))
            .build();

    // -----------------------------------------------------------------------
    // 3. Title
    // -----------------------------------------------------------------------

    private static final ElementSpec TITLE_SPEC = Builders
            .forMandatoryElement("title", Cardinality.ONE_TO_N)
            .withOptionalAttribute("titleType", TITLE_TYPES)
            .build();

    // -----------------------------------------------------------------------
    // 4. Publisher
    // -----------------------------------------------------------------------

    private static final ElementSpec PUBLISHER_SPEC = Builders
            .forMandatoryElement("publisher", Cardinality.ONE)
            .build();

    // -----------------------------------------------------------------------
    // 5. Publication Year
    // -----------------------------------------------------------------------

    private static final ElementSpec PUBLICATION_YEAR_SPEC = Builders
            .forMandatoryElement("publicationYear", Cardinality.ONE)
            .allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_YEAR_YYYY_REG_EX))
            .build();

    // -----------------------------------------------------------------------
    // 6. Subject (recommended)
    // -----------------------------------------------------------------------

    private static final ElementSpec SUBJECT_SPEC = Builders
            .forRecommendedRepeatableElement("subject")
            .withOptionalAttribute("subjectScheme")
            .withOptionalAttribute("schemeURI")
            .build();

    // -----------------------------------------------------------------------
    // 7. Contributor
    // -----------------------------------------------------------------------

    private static final ElementSpec CONTRIBUTOR_SPEC = Builders
            .forMandatoryIfApplicableElement("contributor", Cardinality.ONE_TO_N, elementIsPresent("contributor"))
            .withMandatoryIfApplicableAttribute("contributorType", appRuleForContributorType(), CONTRIBUTOR_TYPES)
            .withSubElement(Builders.forMandatoryIfApplicableElement("contributorName", Cardinality.ONE, elementIsPresent("contributor")))
            .withSubElement(Builders.forMandatoryIfApplicableElement("nameIdentifier", Cardinality.ONE, appRuleForContributorNameIdentifier())
                    .withMandatoryIfApplicableAttribute("nameIdentifierScheme", appRuleForContributorNameIdentifier())
                    .withOptionalAttribute("schemeURI"))
            .withSubElement(Builders.forOptionalRepeatableElement("affiliation"))
            .build();

    // -----------------------------------------------------------------------
    // 8. Date
    // -----------------------------------------------------------------------

    private static final ElementSpec DATE_SPEC = Builders
            .forMandatoryElement("date", Cardinality.ONE_TO_N)
            .allowedValues(new RegexValuePredicate(SupportedRegExs.COMPILED_ISO_8601_DATE_REG_EX))
            .withMandatoryAttribute("dateType", DATE_TYPES)
            .build();

    // -----------------------------------------------------------------------
    // 9. Language (recommended)
    // -----------------------------------------------------------------------

    private static final ElementSpec LANGUAGE_SPEC = Builders
            .forRecommendedRepeatableElement("language")
            .allowedValues(new ISO639ValuePredicate())
            .build();

    // -----------------------------------------------------------------------
    // 10. Resource Type
    // -----------------------------------------------------------------------

    private static final ElementSpec RESOURCE_TYPE_SPEC = Builders
            .forRecommendedElement("resourceType")
            .withRecommendedAttribute("resourceTypeGeneral", RESOURCE_TYPE_GENERAL_VALUES)
            .build();

    // -----------------------------------------------------------------------
    // 11. Alternate Identifier
    // -----------------------------------------------------------------------

    private static final ElementSpec ALTERNATE_IDENTIFIER_SPEC = Builders
            .forOptionalRepeatableElement("alternateIdentifier")
            .withMandatoryAttribute("alternateIdentifierType")
            .build();

    // -----------------------------------------------------------------------
    // 12. Related Identifier
    // -----------------------------------------------------------------------

    private static final ElementSpec RELATED_IDENTIFIER_SPEC = Builders
            .forMandatoryIfApplicableElement("relatedIdentifier", Cardinality.ONE_TO_N, appRuleForRelatedIdentifier())
            .withMandatoryAttribute("relatedIdentifierType", RELATED_IDENTIFIER_TYPES)
            .withMandatoryAttribute("relationType", RELATION_TYPES)
            .withOptionalAttribute("relatedMetadataScheme")
            .withOptionalAttribute("schemeURI")
            .withOptionalAttribute("schemeType")
            .build();

    // -----------------------------------------------------------------------
    // 13. Size
    // -----------------------------------------------------------------------

    private static final ElementSpec SIZE_SPEC = Builders
            .forOptionalRepeatableElement("size")
            .build();

    // -----------------------------------------------------------------------
    // 14. Format
    // -----------------------------------------------------------------------

    private static final ElementSpec FORMAT_SPEC = Builders
            .forOptionalRepeatableElement("format")
            .build();

    // -----------------------------------------------------------------------
    // 15. Version
    // -----------------------------------------------------------------------

    private static final ElementSpec VERSION_SPEC = Builders
            .forOptionalRepeatableElement("version")
            .build();

    // -----------------------------------------------------------------------
    // 16. Rights
    // -----------------------------------------------------------------------

    private static final ElementSpec RIGHTS_SPEC = Builders
            .forMandatoryIfApplicableElement("rights", Cardinality.ONE_TO_N, elementIsPresent("rights"))
            .atPosition(ElementPosition.FIRST)
            .withMandatoryAttribute("rightsURI", RIGHTS_URI_LIST)
            .build();

    // -----------------------------------------------------------------------
    // 17. Description
    // -----------------------------------------------------------------------

    private static final ElementSpec DESCRIPTION_SPEC = Builders
            .forMandatoryIfApplicableElement("description", Cardinality.ONE_TO_N, elementIsPresent("rights"))
            .withMandatoryAttribute("descriptionType", DESCRIPTION_TYPES)
            .build();

    // -----------------------------------------------------------------------
    // 18. Geolocation
    // -----------------------------------------------------------------------

    private static final ElementSpec GEOLOCATION_SPEC = Builders
            .forOptionalRepeatableElement("geoLocation")
            .withSubElement(Builders.forOptionalElement("geoLocationPoint"))
            .withSubElement(Builders.forOptionalElement("geoLocationBox"))
            .withSubElement(Builders.forOptionalElement("geoLocationPlace"))
            .build();

    // -----------------------------------------------------------------------
    // Synthetic checks
    // -----------------------------------------------------------------------

    public static final SyntheticCheck IDENTIFIER = SyntheticCheck.of("1. Identifier",
            "Persistent identifier of the resource. Element: identifier (exactly 1). " +
                    "Requires identifierType attribute: ARK, DOI, Handle, PURL, URN, or URL. Mandatory.",
            LINK_BASE + "field_identifier.html", IDENTIFIER_SPEC);

    /**
     * Only creatorName is mandatory inside each creator, with exactly one per creator.
     * nameIdentifier, its two attributes and affiliation are recommended, so leaving them out is
     * not treated like a missing creatorName.
     */
    public static final SyntheticCheck CREATOR = SyntheticCheck.of("2. Creator",
            "Creator(s) of the resource. Element: creator (1–n). Each creator requires creatorName. " +
                    "Recommended sub-elements: nameIdentifier (with nameIdentifierScheme, schemeURI), affiliation. Mandatory.",
            LINK_BASE + "field_creator.html", CREATOR_SPEC);

    /**
     * Wraps TITLE_SPEC, which requires at least one title. The only constraint on a title beyond
     * its presence is the optional titleType value.
     */
    public static final SyntheticCheck TITLE = SyntheticCheck.of("3. Title",
            "Title(s) of the resource. Element: title (1–n). " +
                    "Optional attribute: titleType (AlternativeTitle, Subtitle, TranslatedTitle). Mandatory.",
            LINK_BASE + "field_title.html", TITLE_SPEC);

    /**
     * PUBLISHER_SPEC sets only presence and exactly-one cardinality, with no attribute or value
     * constraints, so any non-missing single publisher passes.
     */
    public static final SyntheticCheck PUBLISHER = SyntheticCheck.of("4. Publisher",
            "Publisher of the resource. Element: publisher (exactly 1). " +
                    "Name of the entity that holds, archives, publishes, or distributes the resource. Mandatory.",
            LINK_BASE + "field_publisher.html", PUBLISHER_SPEC);

    /**
     * The year text is matched against a compiled regex from SupportedRegExs; the description
     * calls for a four-digit YYYY. Exactly one publicationYear element is expected.
     */
    public static final SyntheticCheck PUBLICATION_YEAR = SyntheticCheck.of("5. Publication Year",
            "Year the resource was published or made publicly available. Element: publicationYear (exactly 1). " +
                    "Format: YYYY (4-digit year). Mandatory.",
            LINK_BASE + "field_publicationyear.html", PUBLICATION_YEAR_SPEC);

    /**
     * subjectScheme and schemeURI are optional and carry no value list, so any scheme name is
     * accepted. The subject element itself is only recommended and may repeat.
     */
    public static final SyntheticCheck SUBJECT = SyntheticCheck.of("6. Subject",
            "Subject keyword(s) or classification code(s). Element: subject (0–n). " +
                    "Optional attributes: subjectScheme (e.g. DDC, JEL), schemeURI. Recommended.",
            LINK_BASE + "field_subject.html", SUBJECT_SPEC);

    /**
     * Three applicability layers meet in CONTRIBUTOR_SPEC. The element and its contributorName
     * depend on elementIsPresent("contributor"), contributorType depends on
     * appRuleForContributorType, and nameIdentifier with nameIdentifierScheme depends on the
     * Funder rule. For example, a contributor with contributorType="Funder" and no nameIdentifier
     * gives the Funder XPath a count of 1, which lies inside its range, so nameIdentifier becomes
     * applicable.
     */
    public static final SyntheticCheck CONTRIBUTOR = SyntheticCheck.of("7. Contributor",
            "Contributor(s) to the resource. Element: contributor (1–n if applicable). " +
                    "Requires contributorType attribute (ContactPerson, DataCollector, Editor, Funder, …). " +
                    "Each entry requires contributorName. If contributorType=Funder, nameIdentifier with grantAgreement URI is expected. " +
                    "Mandatory if applicable.",
            LINK_BASE + "field_contributor.html", CONTRIBUTOR_SPEC);

    /**
     * Both constraints apply to every date element: the value must match the ISO 8601 regex and
     * dateType must come from DATE_TYPES. At least one date is required.
     */
    public static final SyntheticCheck DATE = SyntheticCheck.of("8. Date",
            "Date(s) relevant to the resource. Element: date (1–n). " +
                    "Requires dateType attribute (Accepted, Available, Issued, Created, Submitted, Updated, …). " +
                    "Value must be an ISO 8601 date. Mandatory.",
            LINK_BASE + "field_date.html", DATE_SPEC);

    /**
     * Each language value is tested by ISO639ValuePredicate. The element is recommended and
     * repeatable, so its absence is not a mandatory failure.
     */
    public static final SyntheticCheck LANGUAGE = SyntheticCheck.of("9. Language",
            "Language of the resource. Element: language (0–n). " +
                    "Value must be an ISO 639 language code. Recommended.",
            LINK_BASE + "field_language.html", LANGUAGE_SPEC);

    /**
     * resourceType is built with forRecommendedElement rather than the repeatable variant, which
     * matches the 0–1 stated in its description. Only the resourceTypeGeneral attribute carries a
     * value list.
     */
    public static final SyntheticCheck RESOURCE_TYPE = SyntheticCheck.of("10. Resource Type",
            "Type of the resource. Element: resourceType (0–1). " +
                    "Recommended attribute: resourceTypeGeneral (Audiovisual, Collection, Dataset, Event, Image, " +
                    "InteractiveResource, Model, PhysicalObject, Service, Software, Sound, Text, Workflow, Other). Recommended.",
            LINK_BASE + "field_resourcetype.html", RESOURCE_TYPE_SPEC);

    /**
     * The element is optional, but once present it must carry alternateIdentifierType. No value
     * list is given, so any type string is accepted.
     */
    public static final SyntheticCheck ALTERNATE_IDENTIFIER = SyntheticCheck.of("11. Alternate Identifier",
            "Alternate identifier(s) of the resource. Element: alternateIdentifier (0–n). " +
                    "Requires alternateIdentifierType attribute. Optional.",
            LINK_BASE + "field_alternateidentifier.html", ALTERNATE_IDENTIFIER_SPEC);

    /**
     * Applicability comes from appRuleForRelatedIdentifier, which counts relatedIdentifier
     * elements anywhere in the document. Every relatedIdentifier present must carry both
     * relatedIdentifierType and relationType from their lists.
     */
    public static final SyntheticCheck RELATED_IDENTIFIER = SyntheticCheck.of("12. Related Identifier",
            "Identifier(s) of related resources. Element: relatedIdentifier (1–n if applicable). " +
                    "Requires relatedIdentifierType (ARK, DOI, Handle, URL, URN, …) and relationType " +
                    "(IsCitedBy, IsPartOf, IsNewVersionOf, HasMetadata, IsMetadataFor, …). Mandatory if applicable.",
            LINK_BASE + "field_relatedidentifier.html", RELATED_IDENTIFIER_SPEC);

    /**
     * SIZE_SPEC checks presence and repetition only; the text is free and is not parsed.
     */
    public static final SyntheticCheck SIZE = SyntheticCheck.of("13. Size",
            "Size or duration of the resource. Element: size (0–n). " +
                    "Free text (e.g. '3 MB', '45 pages'). Optional.",
            LINK_BASE + "field_size.html", SIZE_SPEC);

    /**
     * FORMAT_SPEC sets no value predicate, so MIME-like strings are not actually validated.
     */
    public static final SyntheticCheck FORMAT = SyntheticCheck.of("14. Format",
            "Format of the resource. Element: format (0–n). " +
                    "Free text MIME type or format description (e.g. 'application/pdf'). Optional.",
            LINK_BASE + "field_format.html", FORMAT_SPEC);

    /**
     * VERSION_SPEC places no constraint on the version string and allows several occurrences.
     */
    public static final SyntheticCheck VERSION = SyntheticCheck.of("15. Version",
            "Version number of the resource. Element: version (0–n). Free text. Optional.",
            LINK_BASE + "field_version.html", VERSION_SPEC);

    /**
     * Applicability depends on elementIsPresent("rights"), so the rule set only bites when rights
     * is present. Position FIRST ties the rightsURI requirement to the first rights element.
     */
    public static final SyntheticCheck RIGHTS = SyntheticCheck.of("16. Rights",
            "Rights information for the resource. Element: rights (1–n if applicable). " +
                    "First occurrence must have rightsURI attribute set to an OpenAIRE access rights URI: " +
                    "info:eu-repo/semantics/{openAccess, embargoedAccess, restrictedAccess, closedAccess}. " +
                    "Mandatory if applicable.",
            LINK_BASE + "field_rights.html", RIGHTS_SPEC);

    /**
     * Applicability is based on the presence of rights, not description, as the text here states.
     * Each description present must carry a descriptionType from DESCRIPTION_TYPES.
     */
    public static final SyntheticCheck DESCRIPTION = SyntheticCheck.of("17. Description",
            "Description of the resource. Element: description (1–n if applicable). " +
                    "Requires descriptionType attribute (Abstract, Methods, SeriesInformation, TableOfContents, Other). " +
                    "Mandatory if applicable (when rights element is present).",
            LINK_BASE + "field_description.html", DESCRIPTION_SPEC);

    /**
     * All three sub-elements are optional and non-repeatable inside each geoLocation, so any
     * combination, including none, is accepted.
     */
    public static final SyntheticCheck GEOLOCATION = SyntheticCheck.of("18. Geolocation",
            "Spatial location(s) covered by the resource. Element: geoLocation (0–n). " +
                    "May contain geoLocationPoint, geoLocationBox, and/or geoLocationPlace. Optional.",
            LINK_BASE + "field_geolocation.html", GEOLOCATION_SPEC);

    /**
     * The list order follows the 1–18 numbering and becomes the order in which checks are added.
     * Wrapping it as unmodifiable lets every instance share it without risk of one altering it.
     */
    private static final List<SyntheticCheck> ALL_CHECKS = Collections.unmodifiableList(Arrays.asList(
            IDENTIFIER,
            CREATOR,
            TITLE,
            PUBLISHER,
            PUBLICATION_YEAR,
            SUBJECT,
            CONTRIBUTOR,
            DATE,
            LANGUAGE,
            RESOURCE_TYPE,
            ALTERNATE_IDENTIFIER,
            RELATED_IDENTIFIER,
            SIZE,
            FORMAT,
            VERSION,
            RIGHTS,
            DESCRIPTION,
            GEOLOCATION
    ));

    /**
     * Builds a guideline set named for Data Archives V2 and populates it from the shared static
     * list.
     */
    public DataArchiveV2Guidelines() {
        // The display name is handed to AbstractXMLGuidelines.
        super("OpenAIRE Guidelines for Data Archives V2");
        // Appends all eighteen checks, in list order, to the inherited checks collection. The
        // checks themselves are static and shared, not copied per instance.
        checks.addAll(ALL_CHECKS);
    }

    // -----------------------------------------------------------------------
    // Applicability rules
    // -----------------------------------------------------------------------

    private static Rule<Document> appRuleForContributorType() {
        // Counts contributorType attribute nodes on any element whose name() is "contributor", at
        // any depth. name() returns the qualified name, so a prefixed element such as
        // x:contributor does not match. The inclusive range of 1 to 1 accepts a count of exactly
        // one; a single contributor carrying the attribute gives a count of 1.
        return XMLCardinalityRule.builder()
                .setId("ApplicabilityRule")
                .setXPathExpression("//*[name()='contributor']/@contributorType")
                .setIsInclusive(true)
                .setRange(1L, 1L)
                .build();
    }

    /**
     * Applicability rule for the contributor nameIdentifier and its nameIdentifierScheme
     * attribute. It shares the id "ApplicabilityRule" with the other two factories, so the id
     * alone does not tell them apart.
     */
    private static Rule<Document> appRuleForContributorNameIdentifier() {
        // Selects contributor elements whose contributorType equals the literal 'Funder'. XPath
        // string comparison is case-sensitive, so "funder" does not match. With the inclusive
        // range of 1 to 1, the rule accepts exactly one such element.
        return XMLCardinalityRule.builder()
                .setId("ApplicabilityRule")
                .setXPathExpression("//*[name()='contributor' and @contributorType='Funder']")
                .setIsInclusive(true)
                .setRange(1L, 1L)
                .build();
    }

    /**
     * Applicability rule for RELATED_IDENTIFIER_SPEC. Unlike the contributor rules, its range is
     * open-ended upward.
     */
    private static Rule<Document> appRuleForRelatedIdentifier() {
        // Counts relatedIdentifier elements anywhere in the document, not only under the resource
        // context. The inclusive range runs from 1 to Long.MAX_VALUE - 1, so in practice any count
        // of one or more is accepted; for example, three related identifiers give 3, which is in
        // range, while none gives 0, which is out of range.
        return XMLCardinalityRule.builder()
                .setId("ApplicabilityRule")
                .setXPathExpression("//*[name()='relatedIdentifier']")
                .setIsInclusive(true)
                .setRange(1L, Long.MAX_VALUE - 1)
                .build();
    }
}
