/*
 * Checks a DataCite JSON record, parsed into a JsonPath DocumentContext, against a series of
 * guideline rules. The constructor appends one check per rule to the inherited checks collection;
 * each check holds a title, a description, a guideline page, a predicate and a failure message.
 * Every predicate reads fields through the inherited safeRead and treats a null result as the
 * field being absent. Most rules pass on absence, but title, creators, publication date, resource
 * type, DOI and rights list fail when missing. The static helpers below inspect the Lists and Maps
 * that the predicates get from the document, accepting only trimmed non-empty strings and dates in
 * YYYY, YYYY-MM or YYYY-MM-DD form.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

// This class implements the DataCite v4 JSON guideline validation according to the OpenAIRE guidelines.
// The specification link to the implemented rules: https://openaire-guidelines-for-literature-repository-managers.readthedocs.io/en/v4.0.0/

public class DataCiteV4Guidelines extends AbstractJSONGuidelines {

    // ------------------------------------------------------------------
    // DataCite resourceTypeGeneral - closed vocabulary
    // ------------------------------------------------------------------
    static final Set<String> DATACITE_RESOURCE_TYPE_GENERAL = new HashSet<>(Arrays.asList(
            "Audiovisual",
            "Book",
            "BookChapter",
            "Collection",
            "ComputationalNotebook",
            "ConferencePaper",
            "ConferenceProceeding",
            "DataPaper",
            "Dataset",
            "Dissertation",
            "Event",
            "Image",
            "Instrument",
            "InteractiveResource",
            "Journal",
            "JournalArticle",
            "Model",
            "OutputManagementPlan",
            "PeerReview",
            "PhysicalObject",
            "Preprint",
            "Report",
            "Service",
            "Software",
            "Sound",
            "Standard",
            "StudyRegistration",
            "Text",
            "Workflow",
            "Other"
    ));

    // ------------------------------------------------------------------
    // Dates must be YYYY or YYYY-MM or YYYY-MM-DD (ISO 8601, no time/tz)
    // ------------------------------------------------------------------
    private static final Pattern DATE_PATTERN = Pattern.compile("^\\d{4}(-\\d{2}(-\\d{2})?)?$");
    /**
     * Base for every guideline reference below; each check appends its own page name and anchor to
     * this prefix.
     */
    private static final String LINK = "https://openaire-guidelines-for-literature-repository-managers.readthedocs.io/en/v4.0.0/";

    /**
     * All rules are registered here, in the order they are added, so a new rule needs only another
     * checks.add call with its own predicate and message.
     */
    public DataCiteV4Guidelines() {

        // The label passed up identifies this guideline set; the checks list filled below is
        // inherited from the parent class.
        super("OpenAIRE Guidelines for Literature Repositories – DataCite V4");

        // -------------------------------------------------------------------
        // 1. Title
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "1. Title",
                "Title of the resource. DataCite: $.titles – at least one entry with a non-empty 'title' string.",
                LINK + "field_title.html#dci-title",
                dc -> {
                    // Title is mandatory, so a null read is not excused here, unlike the optional
                    // fields further down.
                    Object titles = safeRead(dc, "$.titles");
                    // hasMinSize rejects null, non-list values and empty lists.
                    // atLeastOneStringField then needs just one entry with a non-blank title, so
                    // [{"title":""},{"title":"A"}] passes.
                    return hasMinSize(titles, 1) && atLeastOneStringField(titles, "title");
                },
                "Missing or empty $.titles array, or no entry has a non-empty 'title'"
        ));

        // -------------------------------------------------------------------
        // 2. Creator
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "2. Creator",
                "Creator of the resource. DataCite: $.creators – at least one entry with a non-empty name.",
                LINK + "field_creator.html#dci-creator",
                dc -> {
                    // Creators are mandatory: null, a non-list or an empty list fails at the size
                    // check before any entry is examined.
                    Object creators = safeRead(dc, "$.creators");
                    // The size guard is needed because allPersonsHaveName returns true for an
                    // empty list. Every entry must be a Map with a non-blank name, familyName or
                    // givenName; one bare string entry fails the whole list.
                    return hasMinSize(creators, 1) && allPersonsHaveName(creators);
                },
                "Missing or empty $.creators, or some entries lack a name"
        ));

        // -------------------------------------------------------------------
        // 3. Contributor
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "3. Contributor",
                "Contributor to the resource. DataCite: $.contributors – validated if present; each entry must have a name and contributorType.",
                LINK + "field_contributor.html#dci-contributor",
                dc -> {
                    // Contributors are optional, so only lists with at least one entry are
                    // inspected.
                    Object contributors = safeRead(dc, "$.contributors");
                    // The hasMinSize guard also lets an empty list or a non-list value, such as a
                    // string, pass, not only a missing field.
                    if (!hasMinSize(contributors, 1)) return true; // field absent - optional
                    // Both helpers must hold for every entry. For example, {"name":"X"} without
                    // contributorType fails, and so does an entry whose only name is a number,
                    // because isNonEmpty accepts strings only.
                    return allPersonsHaveName(contributors)
                            && allContributorsHaveType(contributors);
                },
                "$.contributors present but some entries are missing a name or contributorType"
        ));

        // -------------------------------------------------------------------
        // 4. Funding Reference
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "4. Funding Reference",
                "Funding reference. DataCite: $.fundingReferences – validated if present; each entry must have a 'funderName'.",
                LINK + "field_projectid.html#aire-fundingreference",
                dc -> {
                    // Funding references are optional and are read as a list of objects.
                    Object refs = safeRead(dc, "$.fundingReferences");
                    // The same lenient guard as for contributors applies: null, an empty list or a
                    // non-list value skips validation and passes.
                    if (!hasMinSize(refs, 1)) return true;
                    // Every entry must carry a non-blank string funderName. Other keys of the
                    // entry are not examined.
                    return allEntriesHaveStringField(refs, "funderName");
                },
                "$.fundingReferences present but some entries are missing the required 'funderName'"
        ));

        // -------------------------------------------------------------------
        // 5. Alternate Identifier
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "5. Alternate Identifier",
                "Alternate identifier. DataCite: $.alternateIdentifiers (v4.5+) or $.identifiers (legacy) – validated when present.",
                LINK + "field_alternativeidentifier.html#dci-alternativeidentifier",
                dc -> {
                    // Two list shapes are read because the record may use either key for its
                    // alternate identifiers.
                    Object altIds = safeRead(dc, "$.alternateIdentifiers");
                    // This is read independently of the first list; both may be present at once.
                    Object legacyIds = safeRead(dc, "$.identifiers");
                    // The rule applies only when at least one of the two keys yields a non-null
                    // value.
                    if (altIds == null && legacyIds == null) return true;

                    // Accept either form - at least one list must have at least one valid entry
                    boolean altOk = hasMinSize(altIds, 1)
                            && atLeastOneStringField(altIds, "alternateIdentifier");
                    // Each list is judged on its own key name: alternateIdentifier in one,
                    // identifier in the other. A list that is null or empty gives false here
                    // without error.
                    boolean legacyOk = hasMinSize(legacyIds, 1)
                            && atLeastOneStringField(legacyIds, "identifier");

                    // One valid list is enough. For example, alternateIdentifiers set to [] with
                    // identifiers missing gives false || false and fails, while a bad
                    // alternateIdentifiers list alongside a valid identifiers list passes.
                    return altOk || legacyOk;
                },
                "$.alternateIdentifiers / $.identifiers present but all entries are empty or missing identifier value"
        ));

        // -------------------------------------------------------------------
        // 6. Related Identifier
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "6. Related Identifier",
                "Related identifiers. DataCite: $.relatedIdentifiers – validated if present; each entry must have relatedIdentifier, relatedIdentifierType, and relationType.",
                LINK + "field_relatedidentifier.html#dci-relatedidentifier",
                dc -> {
                    // Related identifiers are optional, but this check is stricter than the
                    // contributor and funding rules.
                    Object rels = safeRead(dc, "$.relatedIdentifiers");
                    // Only a missing or null field is excused here.
                    if (rels == null) return true;
                    // A present but empty list, or a non-list value such as a string, fails at
                    // this point instead of passing.
                    if (!hasMinSize(rels, 1)) return false;
                    // Reached only with a non-empty list. Each entry must hold all three required
                    // string fields.
                    return allRelatedIdentifiersValid(rels);
                },
                "$.relatedIdentifiers present but some entries are missing required fields"
        ));

        // -------------------------------------------------------------------
        // 7. Embargo Period Date
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "7. Embargo Period Date",
                "Embargo period dates. DataCite: $.dates – applicable when dateType=Available is present.",
                LINK + "field_embargoenddate.html#dci-dateembargo",
                DataCiteV4Guidelines::validateEmbargoDates,
                "Embargo dates invalid: Available or Accepted date missing / not in ISO 8601 format"
        ));

        // -------------------------------------------------------------------
        // 10. Publication Date
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "10. Publication Date",
                "Publication date. DataCite: $.publicationYear (integer) or $.dates where dateType=Issued.",
                LINK + "field_publicationdate.html#dci-datepublication",
                DataCiteV4Guidelines::hasPublicationDate,
                "No valid publication date found in $.publicationYear or $.dates[dateType=Issued]"
        ));

        // -------------------------------------------------------------------
        // 8. Language
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "8. Language",
                "Language of the resource. DataCite: $.language (ISO 639-1) – validated if present.",
                LINK + "field_language.html#dc-language",
                dc -> {
                    // Language is optional, and its value is not compared with any code list.
                    Object lang = safeRead(dc, "$.language");
                    if (lang == null) return true; // optional
                    // Any non-blank string passes, so both "en" and "English" are accepted, while
                    // a number or an object fails.
                    return lang instanceof String && !((String) lang).trim().isEmpty();
                },
                "$.language present but is empty or not a string"
        ));

        // -------------------------------------------------------------------
        // 9. Publisher
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "9. Publisher",
                "Publisher of the resource. DataCite: $.publisher – string or object {name}, validated if present.",
                LINK + "field_publisher.html#dc-publisher",
                dc -> {
                    // Publisher is optional and may appear as either a plain string or an object.
                    Object pub = safeRead(dc, "$.publisher");
                    if (pub == null) return true; // optional
                    // In the string form, only whitespace-only text fails.
                    if (pub instanceof String) {
                        return !((String) pub).trim().isEmpty();
                    }
                    // In the object form, only the name key is consulted and other keys are
                    // ignored.
                    if (pub instanceof Map) {
                        // name must itself be a non-blank string; {"name":42} fails.
                        Object name = ((Map<?, ?>) pub).get("name");
                        return name instanceof String && !((String) name).trim().isEmpty();
                    }
                    // Any other JSON type, such as a number, boolean or array, fails.
                    return false;
                },
                "$.publisher present but is empty, or object is missing a non-empty 'name'"
        ));

        // -------------------------------------------------------------------
        // 11. Resource Type
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "11. Resource Type",
                "Resource type. DataCite: $.types.resourceTypeGeneral – must be a known DataCite resourceTypeGeneral value.",
                LINK + "field_publicationtype.html#aire-resourcetype",
                dc -> {
                    // Resource type is mandatory and is read from the nested types object.
                    Object rtg = safeRead(dc, "$.types.resourceTypeGeneral");
                    // A missing value or a non-string value fails immediately.
                    if (!(rtg instanceof String)) return false;
                    // Surrounding whitespace is trimmed before the set lookup, but the match is
                    // case-sensitive: " Dataset " passes while "dataset" fails.
                    return DATACITE_RESOURCE_TYPE_GENERAL.contains(((String) rtg).trim());
                },
                "$.types.resourceTypeGeneral missing or not a recognized DataCite resource type"
        ));

        // -------------------------------------------------------------------
        // 12. Description
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "12. Description",
                "Description/abstract. DataCite: $.descriptions – validated if present; at least one entry must have a non-empty 'description'.",
                LINK + "field_description.html#dc-description",
                dc -> {
                    // Descriptions are optional, but only a null value counts as absent.
                    Object descs = safeRead(dc, "$.descriptions");
                    if (descs == null) return true; // optional
                    // A present empty list fails, and so does a list in which every description is
                    // blank or not a string.
                    return hasMinSize(descs, 1) && atLeastOneStringField(descs, "description");
                },
                "$.descriptions present but empty, or no entry has a non-empty 'description'"
        ));

        // -------------------------------------------------------------------
        // 13. Format
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "13. Format",
                "Format (MIME type). DataCite: $.formats array of strings – validated if present.",
                LINK + "field_format.html#dc-format",
                dc -> {
                    // Formats are optional and expected as a flat list of strings.
                    Object formats = safeRead(dc, "$.formats");
                    if (formats == null) return true; // optional
                    // A single string that is not wrapped in a list fails.
                    if (!(formats instanceof List)) return false;
                    List<?> fmtList = (List<?>) formats;
                    // A present but empty list fails rather than counting as absent.
                    if (fmtList.isEmpty()) return false;
                    for (Object f : fmtList) {
                        // Every element must be a non-blank string; ["application/pdf", ""] fails
                        // on its second element.
                        if (!(f instanceof String) || ((String) f).trim().isEmpty()) return false;
                    }
                    return true;
                },
                "$.formats present but is empty or contains non-string / empty entries"
        ));

        // -------------------------------------------------------------------
        // 14. Resource Identifier
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "14. Resource Identifier",
                "Primary resource identifier (DOI). DataCite: $.doi – must be present and non-empty.",
                LINK + "field_resourceidentifier.html#dci-identifier",
                dc -> {
                    // The DOI is mandatory and is read from the top-level doi key.
                    Object doi = safeRead(dc, "$.doi");
                    // A null value fails, and so does a numeric value or a whitespace-only string.
                    return doi instanceof String && !((String) doi).trim().isEmpty();
                },
                "Missing or empty $.doi"
        ));

        // -------------------------------------------------------------------
        // 15. Access Rights
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "15. Access Rights",
                "Access rights. DataCite: $.rightsList – MANDATORY; must be a non-empty array with at least one rights entry.",
                LINK + "field_accessrights.html#dci-accessrights",
                dc -> {
                    // The rights list is mandatory, and this check tests only its presence and
                    // length.
                    Object rights = safeRead(dc, "$.rightsList");
                    // Any non-empty list passes, whatever its entries contain; rightsUri content
                    // is judged separately by the License Condition rule.
                    return hasMinSize(rights, 1);
                },
                "Missing or empty $.rightsList – access rights are mandatory"
        ));

        // -------------------------------------------------------------------
        // 16. Source
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "16. Source",
                "Source (journal or container title). DataCite: $.container.title – validated if $.container is present.",
                LINK + "field_source.html#dc-source",
                dc -> {
                    Object container = safeRead(dc, "$.container");
                    if (container == null) return true; // optional
                    if (container instanceof Map) {
                        Object title = ((Map<?, ?>) container).get("title");
                        if (title == null) return true; // absent title in container is fine
                        return title instanceof String && !((String) title).trim().isEmpty();
                    }
                    return true;
                },
                "$.container.title present but is empty"
        ));

        // -------------------------------------------------------------------
        // 17. Subject
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "17. Subject",
                "Subject keywords. DataCite: $.subjects – validated if present; at least one entry must have a non-empty 'subject' string.",
                LINK + "field_subject.html#dci-subject",
                dc -> {
                    Object subjects = safeRead(dc, "$.subjects");
                    if (subjects == null) return true; // optional
                    return hasMinSize(subjects, 1) && atLeastOneStringField(subjects, "subject");
                },
                "$.subjects present but empty, or no entry has a non-empty 'subject' string"
        ));

        // -------------------------------------------------------------------
        // 18. License Condition
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "18. License Condition",
                "License condition. DataCite: $.rightsList – at least one entry with a non-empty 'rightsUri'. Passes when $.rightsList is absent.",
                LINK + "field_licensecondition.html#aire-licensecondition",
                dc -> {
                    // Absence alone is NOT a failure here; absence is caught by Access Rights check.
                    // This guard only fires when rightsList is present but has no rightsUri.
                    Object rights = safeRead(dc, "$.rightsList");
                    // Returning true on null keeps a missing rights list from being reported
                    // twice.
                    if (rights == null) return true; // Access Rights check will catch this
                    // A non-list value fails here as well as in the Access Rights check.
                    if (!(rights instanceof List)) return false;
                    // The loop returns as soon as any entry qualifies, so entries after the first
                    // match are not examined.
                    for (Object r : (List<?>) rights) {
                        if (r instanceof Map) {
                            Object uri = ((Map<?, ?>) r).get("rightsUri");
                            // Only a non-blank string rightsUri counts; entries with only a rights
                            // text, or with a non-string URI, are skipped.
                            if (uri instanceof String && !((String) uri).trim().isEmpty()) {
                                return true;
                            }
                        }
                    }
                    // Reached for an empty list, or when no entry has a usable rightsUri.
                    return false;
                },
                "$.rightsList present but no entry has a non-empty 'rightsUri'"
        ));

        // -------------------------------------------------------------------
        // 19. Coverage – NOT_APPLICABLE in DataCite (no direct field)
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "19. Coverage",
                "Spatial/temporal coverage. No direct DataCite equivalent – always passes.",
                LINK + "field_coverage.html#dc-coverage",
                dc -> true,
                ""
        ));

        // -------------------------------------------------------------------
        // 20. Size
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "20. Size",
                "Size of the resource. DataCite: $.sizes – array of non-empty strings; validated if present.",
                LINK + "field_size.html#dci-size",
                dc -> {
                    // Sizes are optional and are validated the same way as formats.
                    Object sizes = safeRead(dc, "$.sizes");
                    if (sizes == null) return true; // optional
                    // A non-list value, such as a single string, fails.
                    if (!(sizes instanceof List)) return false;
                    List<?> sizeList = (List<?>) sizes;
                    // A present empty list fails instead of being treated as absent.
                    if (sizeList.isEmpty()) return false;
                    // Each element must be a non-blank string; a numeric size such as 12 fails.
                    for (Object s : sizeList) {
                        if (!(s instanceof String) || ((String) s).trim().isEmpty()) return false;
                    }
                    return true;
                },
                "$.sizes present but is empty or contains non-string / empty entries"
        ));

        // -------------------------------------------------------------------
        // 21. Geo Location
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "21. Geo Location",
                "Geographical location. DataCite: $.geoLocations – each entry must have at least one geo sub-field; validated if present.",
                LINK + "field_geolocation.html#dci-geolocation",
                dc -> {
                    // Geo locations are optional; only null is treated as absent.
                    Object geos = safeRead(dc, "$.geoLocations");
                    if (geos == null) return true; // optional
                    // An empty list or a non-list value fails. Passing this guard also makes the
                    // List cast on the next line safe.
                    if (!hasMinSize(geos, 1)) return false;
                    // Every entry must pass; the first bad entry ends the check with false.
                    for (Object g : (List<?>) geos) {
                        if (!(g instanceof Map)) return false;
                        Map<?, ?> geoMap = (Map<?, ?>) g;
                        // At least one geo sub-field must be present
                        boolean hasPoint = geoMap.containsKey("geoLocationPoint");
                        // Only key presence is tested, so a key mapped to null or to an empty
                        // object still counts.
                        boolean hasBox = geoMap.containsKey("geoLocationBox");
                        boolean hasPlace = geoMap.containsKey("geoLocationPlace");
                        boolean hasPolygon = geoMap.containsKey("geoLocationPolygon");
                        // An entry such as {} or {"other":1} has none of the four keys and fails
                        // the whole list.
                        if (!hasPoint && !hasBox && !hasPlace && !hasPolygon) return false;
                    }
                    return true;
                },
                "$.geoLocations present but some entries are empty or lack any geo sub-field"
        ));

        // -------------------------------------------------------------------
        // 22. Resource Version
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "22. Resource Version",
                "Resource version. DataCite: $.version – non-empty string; validated if present.",
                LINK + "field_resourceversion.html#aire-version",
                dc -> {
                    // Version is optional and may be either text or a number.
                    Object version = safeRead(dc, "$.version");
                    if (version == null) return true; // optional
                    if (version instanceof String) {
                        // A string version needs only non-blank content; "1.0" and "v2" both pass.
                        return !((String) version).trim().isEmpty();
                    }
                    // Allow a number as well
                    return version instanceof Number;
                },
                "$.version present but is empty"
        ));

        // -------------------------------------------------------------------
        // 23. File Location
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "23. File Location",
                "File/landing page location. DataCite: $.url – non-empty URL; validated if present.",
                LINK + "field_filelocation.html#aire-file",
                dc -> {
                    // The landing URL is optional and its format is not parsed.
                    Object url = safeRead(dc, "$.url");
                    if (url == null) return true; // optional
                    // Any non-blank string passes, including one that is not a well-formed URL.
                    return url instanceof String && !((String) url).trim().isEmpty();
                },
                "$.url present but is empty or not a string"
        ));

        // -------------------------------------------------------------------
        // 24. Citation Title
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "24. Citation Title",
                "Citation title (journal/container). DataCite: $.container.title – validated if $.container is present.",
                LINK + "field_citationtitle.html#aire-citationtitle",
                dc -> containerFieldValid(dc, "title"),
                "$.container.title present but is empty"
        ));

        // -------------------------------------------------------------------
        // 25. Citation Volume
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "25. Citation Volume",
                "Citation volume. DataCite: $.container.volume – validated if present in $.container.",
                LINK + "field_citationvolume.html#aire-citationvolume",
                dc -> containerFieldValid(dc, "volume"),
                "$.container.volume present but is empty"
        ));

        // -------------------------------------------------------------------
        // 26. Citation Issue
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "26. Citation Issue",
                "Citation issue. DataCite: $.container.issue – validated if present in $.container.",
                LINK + "field_citationissue.html#aire-citationissue",
                dc -> containerFieldValid(dc, "issue"),
                "$.container.issue present but is empty"
        ));

        // -------------------------------------------------------------------
        // 27. Citation Start Page
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "27. Citation Start Page",
                "Citation start page. DataCite: $.container.firstPage – validated if present in $.container.",
                LINK + "field_citationstartpage.html#aire-citationstartpage",
                dc -> containerFieldValid(dc, "firstPage"),
                "$.container.firstPage present but is empty"
        ));

        // -------------------------------------------------------------------
        // 28. Citation End Page
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "28. Citation End Page",
                "Citation end page. DataCite: $.container.lastPage – validated if present in $.container.",
                LINK + "field_citationendpage.html#aire-citationendpage",
                dc -> containerFieldValid(dc, "lastPage"),
                "$.container.lastPage present but is empty"
        ));

        // -------------------------------------------------------------------
        // 29. Citation Edition – NOT_APPLICABLE in DataCite (no edition field)
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "29. Citation Edition",
                "Citation edition. No edition field in the DataCite container – always treated as not applicable.",
                LINK + "field_citationedition.html#aire-citationedition",
                dc -> true,
                ""
        ));

        // -------------------------------------------------------------------
        // 30. Citation Conference Place – NOT_APPLICABLE (no dedicated field)
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "30. Citation Conference Place",
                "Citation conference place. No dedicated DataCite field – always treated as not applicable.",
                LINK + "field_citationconferenceplace.html#aire-citationconferenceplace",
                dc -> true,
                ""
        ));

        // -------------------------------------------------------------------
        // 31. Citation Conference Date – NOT_APPLICABLE (no dedicated field)
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "31. Citation Conference Date",
                "Citation conference date. No dedicated DataCite field – always treated as not applicable.",
                LINK + "field_citationconferencedate.html#aire-citationconferencedate",
                dc -> true,
                ""
        ));

        // -------------------------------------------------------------------
        // 32. Audience – NOT_APPLICABLE (no DataCite equivalent)
        // -------------------------------------------------------------------
        checks.add(JsonCheck.of(
                "32. Audience",
                "Intended audience. No DataCite equivalent – always treated as not applicable.",
                LINK + "field_audience.html#dct-audience",
                dc -> true,
                ""
        ));
    }

    // ===================================================================
    // Rule 7 helper: embargo dates
    // ===================================================================

    private static boolean validateEmbargoDates(DocumentContext dc) {
        // Dates are read once. The loop below scans them for Available and Accepted entries only.
        Object datesObj = safeRead(dc, "$.dates");
        // If the value is null or anything other than a list, the embargo rule does not apply.
        if (!(datesObj instanceof List)) {
            // absent or not a list - not applicable, pass
            return true;
        }
        // The list may mix entry types; entries that are not objects are skipped, not failed.
        List<?> dates = (List<?>) datesObj;

        // These stay null until a matching entry with a string date is found.
        String availableDate = null;
        String acceptedDate = null;

        // When several entries share a dateType, the last one in list order overwrites the earlier
        // ones.
        for (Object d : dates) {
            if (!(d instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) d;
            Object type = m.get("dateType");
            Object date = m.get("date");
            // An entry whose type or date is not a string is skipped, so
            // {"dateType":"Available","date":2020} leaves availableDate null.
            if (!(type instanceof String) || !(date instanceof String)) continue;
            // The type comparison is exact and case-sensitive; "available" is not matched.
            if ("Available".equals(type)) availableDate = (String) date;
            if ("Accepted".equals(type)) acceptedDate = (String) date;
        }

        // Without a usable Available date the record is not treated as embargoed and passes.
        if (availableDate == null) return true; // embargo rule not relevant
        // Both dates must match the date pattern. Available "2021-03" with Accepted "2020-12-01"
        // passes; an Available date alone fails. The order of the two dates is not compared.
        return isValidDate(availableDate)
                && acceptedDate != null
                && isValidDate(acceptedDate);
    }

    // ===================================================================
    // Rule 10 helper: at least one valid publication date exists
    // ===================================================================

    private static boolean hasPublicationDate(DocumentContext dc) {
        // Check $.publicationYear field first (integer or string)
        Object year = safeRead(dc, "$.publicationYear");
        // Any JSON number passes, whatever its size, so 2020 and also 20 both satisfy this branch.
        if (year instanceof Number) return true;
        // String years are accepted only in the exact form tested below.
        if (year instanceof String) {
            String y = ((String) year).trim();
            // After trimming, the year must be exactly four digits: " 2020 " passes, while
            // "2020-01" falls through to the dates list.
            if (y.matches("\\d{4}")) return true;
        }

        // Otherwise look for dateType=Issued
        Object datesObj = safeRead(dc, "$.dates");
        // Without a year and without a dates list, no publication date exists and the check fails.
        if (!(datesObj instanceof List)) return false;

        // The scan continues past invalid Issued entries, so a later valid one can still pass.
        for (Object d : (List<?>) datesObj) {
            if (!(d instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) d;
            // Only the exact type Issued counts; Available or Created dates are not used as a
            // publication date.
            if ("Issued".equals(m.get("dateType"))) {
                Object date = m.get("date");
                // For example, {"dateType":"Issued","date":"2019-07"} passes, while a date of
                // "July 2019" is skipped.
                if (date instanceof String && isValidDate((String) date)) return true;
            }
        }
        // Reached only when neither the year nor any Issued date qualified.
        return false;
    }

    // ===================================================================
    // Shared helpers
    // ===================================================================

    private static boolean isValidDate(String date) {
        // Leading and trailing whitespace is removed before matching. The pattern checks only
        // digit counts and hyphens, so values such as "2020-13-40" match.
        return date != null && DATE_PATTERN.matcher(date.trim()).matches();
    }

    /**
     * Returns true if the value is a list whose every entry is a Map
     * with a non-empty "name", "familyName", or "givenName" field.
     */
    private static boolean allPersonsHaveName(Object persons) {
        // A null or non-list value fails. An empty list passes because the loop never runs, so
        // callers check the size first.
        if (!(persons instanceof List)) return false;
        for (Object p : (List<?>) persons) {
            // One non-object entry makes the whole list fail.
            if (!(p instanceof Map)) return false;
            Map<?, ?> m = (Map<?, ?>) p;
            boolean hasName = isNonEmpty(m.get("name"));
            boolean hasFamily = isNonEmpty(m.get("familyName"));
            boolean hasGiven = isNonEmpty(m.get("givenName"));
            // Any one of the three name keys is enough; {"familyName":"Doe"} passes without a name
            // key.
            if (!hasName && !hasFamily && !hasGiven) return false;
        }
        // Reached only when every entry has at least one non-blank name string.
        return true;
    }

    /**
     * Returns true if every entry in the list has a non-empty "contributorType".
     */
    private static boolean allContributorsHaveType(Object contributors) {
        // This is called only after allPersonsHaveName, because the && stops early, so the list
        // has already been checked there.
        if (!(contributors instanceof List)) return false;
        for (Object c : (List<?>) contributors) {
            // Non-object entries fail here as well, keeping the rule consistent with the name
            // check.
            if (!(c instanceof Map)) return false;
            Object ct = ((Map<?, ?>) c).get("contributorType");
            // The value is not compared with any vocabulary; any non-blank string passes.
            if (!isNonEmpty(ct)) return false;
        }
        return true;
    }

    /**
     * Returns true if the value is a list whose every entry is a Map
     * with a non-empty field with the given key.
     */
    private static boolean allEntriesHaveStringField(Object list, String field) {
        // An empty list passes here, so the caller's size guard is what rejects empty input.
        if (!(list instanceof List)) return false;
        for (Object item : (List<?>) list) {
            // Every entry must be an object; primitive entries fail the list.
            if (!(item instanceof Map)) return false;
            Object val = ((Map<?, ?>) item).get(field);
            if (!isNonEmpty(val)) return false;
        }
        // Returned only when each entry holds a non-blank string under the given key.
        return true;
    }

    /**
     * Returns true if at least one entry in the list has a non-empty field with the given key.
     */
    private static boolean atLeastOneStringField(Object list, String field) {
        // A null or non-list value fails, so callers do not need a separate type check.
        if (!(list instanceof List)) return false;
        for (Object item : (List<?>) list) {
            // Unlike the all-entries helpers, malformed entries are skipped here instead of
            // failing the list.
            if (!(item instanceof Map)) continue;
            Object val = ((Map<?, ?>) item).get(field);
            if (isNonEmpty(val)) return true;
        }
        // Reached for an empty list, or when no object entry has a non-blank value under the key.
        return false;
    }

    /**
     * Validates each entry of a $.relatedIdentifiers list requires relatedIdentifier,
     * relatedIdentifierType, and relationType.
     */
    private static boolean allRelatedIdentifiersValid(Object list) {
        // Returns true for an empty list, but the Related Identifier check rejects empty lists
        // before calling it.
        if (!(list instanceof List)) return false;
        for (Object item : (List<?>) list) {
            // A single non-object entry fails the whole list.
            if (!(item instanceof Map)) return false;
            Map<?, ?> m = (Map<?, ?>) item;
            // The three required keys are checked in order, and the first missing or blank one
            // ends the check with false.
            if (!isNonEmpty(m.get("relatedIdentifier"))) return false;
            if (!isNonEmpty(m.get("relatedIdentifierType"))) return false;
            if (!isNonEmpty(m.get("relationType"))) return false;
        }
        return true;
    }

    /**
     * Returns true when the $.container field is absent (optional rule),
     * or when the named sub-field, if present, is non-empty.
     */
    private static boolean containerFieldValid(DocumentContext dc, String field) {
        // The container is read again for each citation field that uses this helper.
        Object container = safeRead(dc, "$.container");
        if (container == null) return true; // optional
        // A non-object container, such as a plain string, makes every citation field pass.
        if (!(container instanceof Map)) return true; // ignore non-map container
        Object value = ((Map<?, ?>) container).get(field);
        // A key that is missing or mapped to null passes, so a container with only a title passes
        // the page checks.
        if (value == null) return true; // field absent - fine
        // A string value must contain non-whitespace text.
        if (value instanceof String) return !((String) value).trim().isEmpty();
        // Numbers pass, so {"volume": 12} is valid, but booleans, lists and objects fail. This is
        // why a numeric title passes here while the Source check rejects it.
        return value instanceof Number; // numbers are acceptable for volume/pages
    }

    /**
     * Returns false for null and for non-list values, so callers use it both as a type check and
     * as a length check.
     */
    private static boolean hasMinSize(Object value, int min) {
        return value instanceof List && ((List<?>) value).size() >= min;
    }

    /**
     * Only strings can pass; numbers, booleans and null all give false, and text is trimmed before
     * the emptiness test.
     */
    private static boolean isNonEmpty(Object value) {
        return value instanceof String && !((String) value).trim().isEmpty();
    }
}
