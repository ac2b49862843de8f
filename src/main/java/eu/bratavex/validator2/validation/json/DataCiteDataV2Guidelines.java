/*
 * Defines the validation rules for DataCite JSON records under the OpenAIRE data-archive V2
 * guidelines as eighteen checks registered in the constructor. Each check pairs a name, a
 * description, a guideline link and a failure message with a predicate over the parsed record.
 * Each predicate reads one path through safeRead and tests the result's Java type (String, Number,
 * List or Map) and content. Fields 1 to 5 must be present, while most later fields pass when
 * safeRead returns null and are only checked when present. Two static helpers and three value sets
 * are shared across the predicates.
 */
package eu.bratavex.validator2.validation.json;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no per-instance state beyond what the superclass provides; all rules are fixed at
 * construction time.
 */
public class DataCiteDataV2Guidelines extends AbstractJSONGuidelines {

    /**
     * Left package-visible rather than private, unlike the other two sets; the Resource Type check
     * compares against it exactly and case-sensitively.
     */
    static final Set<String> DATACITE_V2_RESOURCE_TYPE_GENERAL = new HashSet<>(Arrays.asList(
            "Audiovisual", "Collection", "Dataset", "Event", "Image",
            "InteractiveResource", "Model", "PhysicalObject", "Service",
            "Software", "Sound", "Text", "Workflow", "Other"));

    /**
     * Accepted relatedIdentifierType values for check 12; matching is exact, so "doi" is rejected
     * where "DOI" passes.
     */
    private static final Set<String> RELATED_IDENTIFIER_TYPES = new HashSet<>(Arrays.asList(
            "ARK", "arXiv", "bibcode", "DOI", "EAN13", "EISSN", "Handle",
            "IGSN", "ISBN", "ISSN", "ISTC", "LISSN", "LSID", "PISSN",
            "PMID", "PURL", "UPC", "URL", "URN", "WOS"));

    /**
     * Accepted relationType values for check 12, again matched exactly and case-sensitively.
     */
    private static final Set<String> RELATION_TYPES = new HashSet<>(Arrays.asList(
            "IsCitedBy", "Cites", "IsSupplementTo", "IsSupplementedBy",
            "IsContinuedBy", "Continues", "HasMetadata", "IsMetadataFor",
            "IsNewVersionOf", "IsPreviousVersionOf", "IsPartOf", "HasPart",
            "IsReferencedBy", "References", "IsDocumentedBy", "Documents",
            "IsCompiledBy", "Compiles", "IsVariantFormOf", "IsOriginalFormOf",
            "IsIdenticalTo", "IsReviewedBy", "Reviews", "IsDerivedFrom",
            "IsSourceOf"));

    /**
     * Base guideline URL; each check appends its own page name to form its documentation link.
     */
    private static final String LINK = "https://guidelines.openaire.eu/en/latest/data/";

    /**
     * Registers the checks in their numbered order, from 1 to 18, by calling checks.add once for
     * each.
     */
    public DataCiteDataV2Guidelines() {
        super("OpenAIRE Guidelines for Data Archives V2 – DataCite");

        // 1. Identifier
        checks.add(JsonCheck.of(
                "1. Identifier",
                "Persistent identifier of the resource. DataCite field: $.doi – must be present and non-empty.",
                LINK + "field_identifier.html",
                dc -> {
                    // Only a String DOI can pass; a number or object fails the instanceof test,
                    // and "   " fails after trim.
                    Object doi = safeRead(dc, "$.doi");
                    return doi instanceof String && !((String) doi).trim().isEmpty();
                },
                "Missing or empty $.doi"));

        // 2. Creator
        checks.add(JsonCheck.of(
                "2. Creator",
                "Creator(s) of the resource. DataCite field: $.creators – must have at least one entry with a name.",
                LINK + "field_creator.html",
                dc -> {
                    Object creators = safeRead(dc, "$.creators");
                    // An empty list is rejected here explicitly, because allPersonsHaveName
                    // returns true for an empty list.
                    if (creators == null || !(creators instanceof List) || ((List) creators).isEmpty()) {
                        return false;
                    }
                    // Every creator must carry some name, unlike titles, where one good entry is
                    // enough.
                    return allPersonsHaveName(creators);
                },
                "$.creators missing, empty, or some entries lack a name"));

        // 3. Title
        checks.add(JsonCheck.of(
                "3. Title",
                "Title(s) of the resource. DataCite field: $.titles – must have at least one entry with a non-empty 'title' field.",
                LINK + "field_title.html",
                dc -> {
                    Object titles = safeRead(dc, "$.titles");
                    if (titles == null || !(titles instanceof List) || ((List) titles).isEmpty()) {
                        return false;
                    }
                    // One usable title is enough: [{"title":""},{"title":"X"}] passes, and entries
                    // that are not Maps are skipped rather than failing the check.
                    for (Object t : (List) titles) {
                        if (t instanceof Map) {
                            Object title = ((Map<?, ?>) t).get("title");
                            if (title instanceof String && !((String) title).trim().isEmpty()) {
                                return true;
                            }
                        }
                    }
                    return false;
                },
                "$.titles missing, empty, or no entry has a non-empty 'title' field"));

        // 4. Publisher
        checks.add(JsonCheck.of(
                "4. Publisher",
                "Publisher of the resource. DataCite field: $.publisher – must be a non-empty string or object with 'name'.",
                LINK + "field_publisher.html",
                dc -> {
                    Object pub = safeRead(dc, "$.publisher");
                    // Two shapes are accepted, a non-blank string or a Map whose "name" is a
                    // non-blank string; numbers, lists and null all reach the final false.
                    if (pub instanceof String) {
                        return !((String) pub).trim().isEmpty();
                    }
                    if (pub instanceof Map) {
                        Object name = ((Map<?, ?>) pub).get("name");
                        return name instanceof String && !((String) name).trim().isEmpty();
                    }
                    return false;
                },
                "$.publisher missing, empty, or not a valid string/object"));

        // 5. Publication Year
        checks.add(JsonCheck.of(
                "5. Publication Year",
                "Year the resource was published. DataCite field: $.publicationYear – must be a non-null number.",
                LINK + "field_publicationyear.html",
                dc -> {
                    Object year = safeRead(dc, "$.publicationYear");
                    // Requires a JSON number, so a quoted "2020" fails, and a missing field fails
                    // because null is never an instance of Number.
                    return year instanceof Number;
                },
                "$.publicationYear missing or not a number"));

        // 6. Subject (optional, but validated if present)
        checks.add(JsonCheck.of(
                "6. Subject",
                "Subject keyword(s). DataCite field: $.subjects – validated if present; each entry must have a non-empty 'subject' field.",
                LINK + "field_subject.html",
                dc -> {
                    Object subjects = safeRead(dc, "$.subjects");
                    // The Subject check is one of the optional ones: a null read passes at once,
                    // but a present value must be a List.
                    if (subjects == null) return true; // optional
                    if (!(subjects instanceof List)) return false;
                    // Passes on the first Map entry with a non-blank "subject", and non-Map
                    // entries are skipped.
                    for (Object s : (List) subjects) {
                        if (s instanceof Map) {
                            Object subject = ((Map<?, ?>) s).get("subject");
                            if (subject instanceof String && !((String) subject).trim().isEmpty()) {
                                return true;
                            }
                        }
                    }
                    // Reached only when no entry qualified, so [] passes while [{"subject":" "}]
                    // fails.
                    return ((List) subjects).isEmpty();
                },
                "$.subjects present but no entry has a non-empty 'subject' field"));

        // 7. Contributor (optional, but validated if present)
        checks.add(JsonCheck.of(
                "7. Contributor",
                "Contributor(s) to the resource. DataCite field: $.contributors – validated if present; each entry must have a name and contributorType.",
                LINK + "field_contributor.html",
                dc -> {
                    Object contributors = safeRead(dc, "$.contributors");
                    if (contributors == null) return true; // optional
                    if (!(contributors instanceof List)) return false;
                    for (Object c : (List) contributors) {
                        // Unlike subjects, every contributor entry must be a Map, and a single bad
                        // entry fails the whole check.
                        if (!(c instanceof Map)) return false;
                        Map<?, ?> m = (Map<?, ?>) c;
                        // Any one of name, givenName or familyName suffices, mirroring the creator
                        // rule in allPersonsHaveName.
                        if (!hasNonEmptyField(m, "name") && !hasNonEmptyField(m, "givenName") && !hasNonEmptyField(m, "familyName")) {
                            return false;
                        }
                        // contributorType is only tested for presence and non-blankness; its value
                        // is not compared to any vocabulary.
                        if (!hasNonEmptyField(m, "contributorType")) return false;
                    }
                    return true;
                },
                "$.contributors present but some entries are missing name or contributorType"));

        // 8. Date (optional, but validated if present)
        checks.add(JsonCheck.of(
                "8. Date",
                "Date(s) relevant to the resource. DataCite field: $.dates – validated if present; each entry must have a non-empty 'date' and 'dateType' field.",
                LINK + "field_date.html",
                dc -> {
                    Object dates = safeRead(dc, "$.dates");
                    if (dates == null) return true; // optional
                    if (!(dates instanceof List)) return false;
                    for (Object d : (List) dates) {
                        if (!(d instanceof Map)) return false;
                        Map<?, ?> m = (Map<?, ?>) d;
                        // hasNonEmptyField accepts any non-null non-string value, so a numeric
                        // date or dateType would also pass.
                        if (!hasNonEmptyField(m, "date")) return false;
                        if (!hasNonEmptyField(m, "dateType")) return false;
                    }
                    return true;
                },
                "$.dates present but some entries are missing 'date' or 'dateType'"));

        // 9. Language
        checks.add(JsonCheck.of(
                "9. Language",
                "Language of the resource. DataCite field: $.language – validated if present; must be a non-empty string.",
                LINK + "field_language.html",
                dc -> {
                    Object lang = safeRead(dc, "$.language");
                    if (lang == null) return true; // optional
                    // An empty or whitespace-only string fails, as does any non-string value such
                    // as a list of languages.
                    return lang instanceof String && !((String) lang).trim().isEmpty();
                },
                "$.language present but is empty or not a string"));

        // 10. Resource Type
        checks.add(JsonCheck.of(
                "10. Resource Type",
                "Type of the resource. DataCite field: $.types.resourceTypeGeneral – validated if present; must be a value from the DataCite v2 vocabulary (Audiovisual, Collection, Dataset, Event, Image, …).",
                LINK + "field_resourcetype.html",
                dc -> {
                    Object typeGeneral = safeRead(dc, "$.types.resourceTypeGeneral");
                    if (typeGeneral == null) return true; // optional
                    // A non-String value fails before contains is called, and "dataset" fails
                    // because the comparison is case-sensitive.
                    return typeGeneral instanceof String && DATACITE_V2_RESOURCE_TYPE_GENERAL.contains(typeGeneral);
                },
                "$.types.resourceTypeGeneral present but not a recognized Data V2 resource type"));

        // 11. Alternate Identifier (optional)
        checks.add(JsonCheck.of(
                "11. Alternate Identifier",
                "Alternate identifier(s) of the resource. DataCite field: $.alternateIdentifiers – validated if present.",
                LINK + "field_alternateidentifier.html",
                dc -> {
                    Object altIds = safeRead(dc, "$.alternateIdentifiers");
                    if (altIds == null) return true; // optional
                    if (!(altIds instanceof List)) return false;
                    // Non-Map entries are skipped here, whereas contributors and dates reject
                    // them; an empty list passes.
                    for (Object a : (List) altIds) {
                        if (a instanceof Map) {
                            if (!hasNonEmptyField((Map<?, ?>) a, "alternateIdentifier")) return false;
                        }
                    }
                    return true;
                },
                "$.alternateIdentifiers present but some entries are missing 'alternateIdentifier'"));

        // 12. Related Identifier (optional)
        checks.add(JsonCheck.of(
                "12. Related Identifier",
                "Identifier(s) of related resources. DataCite field: $.relatedIdentifiers – validated if present; each entry must have relatedIdentifier, relatedIdentifierType, and relationType.",
                LINK + "field_relatedidentifier.html",
                dc -> {
                    Object relIds = safeRead(dc, "$.relatedIdentifiers");
                    if (relIds == null) return true; // optional
                    if (!(relIds instanceof List)) return false;
                    for (Object r : (List) relIds) {
                        if (!(r instanceof Map)) return false;
                        Map<?, ?> m = (Map<?, ?>) r;
                        // Each entry needs all three parts, and its identifier value is tested
                        // only for being non-blank.
                        if (!hasNonEmptyField(m, "relatedIdentifier")) return false;
                        // For example
                        // {"relatedIdentifier":"10.1/x","relatedIdentifierType":"DOI","relationType":"Cites"}
                        // passes, while changing the type to "doi" or dropping relationType fails.
                        Object rit = m.get("relatedIdentifierType");
                        if (!(rit instanceof String) || !RELATED_IDENTIFIER_TYPES.contains(rit)) return false;
                        Object rt = m.get("relationType");
                        if (!(rt instanceof String) || !RELATION_TYPES.contains(rt)) return false;
                    }
                    return true;
                },
                "$.relatedIdentifiers present but some entries are missing or have invalid relatedIdentifier, relatedIdentifierType, or relationType"));

        // 13. Size (optional)
        checks.add(JsonCheck.of(
                "13. Size",
                "Size or duration of the resource. DataCite field: $.sizes – validated if present; each entry must be a non-empty string.",
                LINK + "field_size.html",
                dc -> {
                    Object sizes = safeRead(dc, "$.sizes");
                    if (sizes == null) return true; // optional
                    if (!(sizes instanceof List)) return false;
                    for (Object s : (List) sizes) {
                        // Entries must be non-blank strings, so a numeric size such as 42 fails
                        // rather than being converted.
                        if (!(s instanceof String) || ((String) s).trim().isEmpty()) return false;
                    }
                    return true;
                },
                "$.sizes present but some entries are empty or not strings"));

        // 14. Format (optional)
        checks.add(JsonCheck.of(
                "14. Format",
                "Format of the resource. DataCite field: $.formats – validated if present; each entry must be a non-empty string (MIME type or format description).",
                LINK + "field_format.html",
                dc -> {
                    Object formats = safeRead(dc, "$.formats");
                    if (formats == null) return true; // optional
                    if (!(formats instanceof List)) return false;
                    for (Object f : (List) formats) {
                        // Same rule as sizes: each format entry must be a String with text after
                        // trimming.
                        if (!(f instanceof String) || ((String) f).trim().isEmpty()) return false;
                    }
                    return true;
                },
                "$.formats present but some entries are empty or not strings"));

        // 15. Version (optional)
        checks.add(JsonCheck.of(
                "15. Version",
                "Version of the resource. DataCite field: $.version – validated if present; must be a non-empty string or number.",
                LINK + "field_version.html",
                dc -> {
                    Object version = safeRead(dc, "$.version");
                    if (version == null) return true; // optional
                    // "" and "  " fail, "1.0" and 2 pass, and any other type such as a boolean or
                    // object falls through to false.
                    if (version instanceof String) return !((String) version).trim().isEmpty();
                    return version instanceof Number;
                },
                "$.version present but is empty or not a string/number"));

        // 16. Rights
        checks.add(JsonCheck.of(
                "16. Rights",
                "Rights information. DataCite field: $.rightsList – validated if present; each entry should have a non-empty 'rights' or 'rightsUri'.",
                LINK + "field_rights.html",
                dc -> {
                    Object rightsList = safeRead(dc, "$.rightsList");
                    if (rightsList == null) return true; // optional
                    // Unlike subjects and descriptions, an empty rightsList fails here, while a
                    // missing one passes.
                    if (!(rightsList instanceof List) || ((List) rightsList).isEmpty()) return false;
                    for (Object r : (List) rightsList) {
                        if (r instanceof Map) {
                            Map<?, ?> m = (Map<?, ?>) r;
                            // Any one of the three keys is enough, and non-Map entries are skipped
                            // without failing the check.
                            boolean hasRights = hasNonEmptyField(m, "rights") || hasNonEmptyField(m, "rightsUri") || hasNonEmptyField(m, "rightsIdentifier");
                            if (!hasRights) return false;
                        }
                    }
                    return true;
                },
                "$.rightsList present but some entries are missing 'rights', 'rightsUri', or 'rightsIdentifier'"));

        // 17. Description
        checks.add(JsonCheck.of(
                "17. Description",
                "Description(s) of the resource. DataCite field: $.descriptions – validated if present; each entry must have a non-empty 'description' field.",
                LINK + "field_description.html",
                dc -> {
                    Object descriptions = safeRead(dc, "$.descriptions");
                    if (descriptions == null) return true; // optional
                    if (!(descriptions instanceof List)) return false;
                    // Every Map entry must have a non-blank description, while non-Map entries are
                    // ignored; an empty list passes.
                    for (Object d : (List) descriptions) {
                        if (d instanceof Map) {
                            Object desc = ((Map<?, ?>) d).get("description");
                            if (!(desc instanceof String) || ((String) desc).trim().isEmpty()) return false;
                        }
                    }
                    return true;
                },
                "$.descriptions present but some entries are missing or have empty 'description'"));

        // 18. Geolocation (optional)
        checks.add(JsonCheck.of(
                "18. Geolocation",
                "Geographical location(s) covered by the resource. DataCite field: $.geoLocations – validated if present; each entry must have at least one of: geoLocationPlace, geoLocationPoint, geoLocationBox, geoLocationPolygon.",
                LINK + "field_geolocation.html",
                dc -> {
                    Object geoLocations = safeRead(dc, "$.geoLocations");
                    if (geoLocations == null) return true; // optional
                    if (!(geoLocations instanceof List)) return false;
                    for (Object g : (List) geoLocations) {
                        if (!(g instanceof Map)) return false;
                        Map<?, ?> m = (Map<?, ?>) g;
                        // Uses containsKey, so a key present with a null or empty value still
                        // satisfies the check; only the absence of all four keys fails an entry.
                        if (!m.containsKey("geoLocationPlace") && !m.containsKey("geoLocationPoint")
                                && !m.containsKey("geoLocationBox") && !m.containsKey("geoLocationPolygon")) {
                            return false;
                        }
                    }
                    return true;
                },
                "$.geoLocations present but some entries have no location sub-field"));
    }

    /**
     * Treats a String as non-empty only when it contains non-whitespace text; any other non-null
     * value, including an empty list or map, counts as present, and a missing key or JSON null
     * gives false.
     */
    private static boolean hasNonEmptyField(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value instanceof String) {
            return !((String) value).trim().isEmpty();
        }
        return value != null;
    }

    /**
     * Returns false for a non-List argument or any non-Map entry, and true for an empty list, so
     * callers that need at least one person must test emptiness first.
     */
    private static boolean allPersonsHaveName(Object persons) {
        if (!(persons instanceof List)) return false;
        for (Object p : (List) persons) {
            if (!(p instanceof Map)) return false;
            Map<?, ?> m = (Map<?, ?>) p;
            // An entry passes with any one of the three name fields, for example
            // {"familyName":"X"} alone.
            boolean hasName = hasNonEmptyField(m, "name");
            boolean hasFamily = hasNonEmptyField(m, "familyName");
            boolean hasGiven = hasNonEmptyField(m, "givenName");
            if (!hasName && !hasFamily && !hasGiven) {
                return false;
            }
        }
        return true;
    }
}
