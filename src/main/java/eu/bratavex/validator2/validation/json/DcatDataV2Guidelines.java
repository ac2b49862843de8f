/*
 * Builds the DCAT JSON checks for data archive records. The constructor appends one JsonCheck per
 * guideline field to the inherited checks list, each with a name, a description, a guideline page,
 * a predicate over the parsed document and a failure message. Every predicate reads root keys
 * through safeRead, using bracket JSONPath expressions because the keys contain colons, and then
 * branches on the runtime type of the value: String, List, Map or Number. The first five checks
 * fail when their field has no usable value. Apart from Date, the rest pass when their field is
 * absent and fail only on what is present. The two private helpers hold the shared emptiness
 * rules.
 */
package eu.bratavex.validator2.validation.json;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OpenAIRE Guidelines for Data Archives V2 — DCAT (JSON) checks.
 */
public class DcatDataV2Guidelines extends AbstractJSONGuidelines {

    /**
     * Prefix joined with a per-field page name to form the reference link of each check.
     */
    private static final String LINK = "https://guidelines.openaire.eu/en/latest/data/";

    private static final Set<String> DATASET_TYPES = new HashSet<>(Arrays.asList(
            "Dataset", "dcat:Dataset", "dcat:DataService", "DataService"
    ));

    public DcatDataV2Guidelines() {
        super("OpenAIRE Guidelines for Data Archives V2 – DCAT");

        // Mandatory fields

        checks.add(JsonCheck.of(
                "Identifier",
                "Persistent identifier of the resource. DCAT field: dct:identifier or @id – at least one must be a non-empty string.",
                LINK + "field_identifier.html",
                dc -> {
                    // A non-blank string or any non-empty list passes at once, and list elements
                    // are not inspected, so [""] passes. Otherwise @id decides, and it counts only
                    // as a non-blank string.
                    Object dcId = safeRead(dc, "$['dct:identifier']");
                    if (dcId instanceof String && !((String) dcId).trim().isEmpty()) return true;
                    if (dcId instanceof List && !((List<?>) dcId).isEmpty()) return true;
                    Object atId = safeRead(dc, "$['@id']");
                    return atId instanceof String && !((String) atId).trim().isEmpty();
                },
                "dct:identifier and @id both missing or empty"
        ));

        checks.add(JsonCheck.of(
                "Creator",
                "Creator(s) of the resource. DCAT field: dct:creator – must be present with at least one entry having a non-empty name or @id.",
                LINK + "field_creator.html",
                dc -> {
                    // A creator object passes if it has a name under any of three keys or an @id,
                    // and hasNonEmptyField counts a non-string value such as a number as present.
                    // A list passes on size alone, and any other type, such as a number, fails.
                    Object creator = safeRead(dc, "$['dct:creator']");
                    if (creator == null) return false;
                    if (creator instanceof String) return !((String) creator).trim().isEmpty();
                    if (creator instanceof Map) {
                        return hasNonEmptyField((Map<?, ?>) creator, "foaf:name")
                                || hasNonEmptyField((Map<?, ?>) creator, "schema:name")
                                || hasNonEmptyField((Map<?, ?>) creator, "name")
                                || hasNonEmptyField((Map<?, ?>) creator, "@id");
                    }
                    if (creator instanceof List) return !((List<?>) creator).isEmpty();
                    return false;
                },
                "dct:creator missing or empty"
        ));

        checks.add(JsonCheck.of(
                "Title",
                "Title of the resource. DCAT field: dct:title – must be a non-empty string.",
                LINK + "field_title.html",
                dc -> {
                    // A string must be non-blank. A map is read as language-tagged values, so
                    // {"en": " ", "de": "Titel"} passes through its second entry. A list passes if
                    // any element is a non-blank string. A number, or a map holding only nested
                    // objects, fails.
                    Object title = safeRead(dc, "$['dct:title']");
                    if (title instanceof String) return !((String) title).trim().isEmpty();
                    if (title instanceof Map) {
                        for (Object v : ((Map<?, ?>) title).values()) {
                            if (v instanceof String && !((String) v).trim().isEmpty()) return true;
                        }
                    }
                    if (title instanceof List) {
                        for (Object t : (List<?>) title) {
                            if (t instanceof String && !((String) t).trim().isEmpty()) return true;
                        }
                    }
                    return false;
                },
                "dct:title missing or empty"
        ));

        checks.add(JsonCheck.of(
                "Publisher",
                "Publisher of the resource. DCAT field: dct:publisher – must be a non-empty string or object.",
                LINK + "field_publisher.html",
                dc -> {
                    // The same name-or-@id rule as for creators applies to an object, but a list
                    // of publishers reaches the final false.
                    Object pub = safeRead(dc, "$['dct:publisher']");
                    if (pub == null) return false;
                    if (pub instanceof String) return !((String) pub).trim().isEmpty();
                    if (pub instanceof Map) return hasNonEmptyField((Map<?, ?>) pub, "foaf:name")
                            || hasNonEmptyField((Map<?, ?>) pub, "schema:name")
                            || hasNonEmptyField((Map<?, ?>) pub, "name")
                            || hasNonEmptyField((Map<?, ?>) pub, "@id");
                    return false;
                },
                "dct:publisher missing or empty"
        ));

        checks.add(JsonCheck.of(
                "Publication Year",
                "Year of publication. DCAT field: dct:issued – must be a non-empty string (year or ISO date).",
                LINK + "field_publicationyear.html",
                dc -> {
                    // Only a string counts, so a numeric year such as 2020 fails because it
                    // arrives as a Number and not a String.
                    Object issued = safeRead(dc, "$['dct:issued']");
                    return issued instanceof String && !((String) issued).trim().isEmpty();
                },
                "dct:issued missing or empty"
        ));

        // Recommended fields (only checked if present)

        checks.add(JsonCheck.of(
                "Subject",
                "Subject keyword(s). DCAT fields: dcat:keyword or dct:subject – validated if present.",
                LINK + "field_subject.html",
                dc -> {
                    // dcat:keyword takes precedence: if it is a string or a list, its emptiness
                    // alone decides and dct:subject is never read. A keyword of another type, such
                    // as a map, falls through to dct:subject.
                    Object keywords = safeRead(dc, "$['dcat:keyword']");
                    if (keywords != null) {
                        if (keywords instanceof String) return !((String) keywords).trim().isEmpty();
                        if (keywords instanceof List) return !((List<?>) keywords).isEmpty();
                    }
                    Object subject = safeRead(dc, "$['dct:subject']");
                    if (subject != null) {
                        if (subject instanceof String) return !((String) subject).trim().isEmpty();
                        if (subject instanceof List) return !((List<?>) subject).isEmpty();
                        if (subject instanceof Map) return !((Map<?, ?>) subject).isEmpty();
                    }
                    // Absence, or an unhandled type on both fields, passes because the field is
                    // only recommended.
                    return true;
                },
                "dcat:keyword or dct:subject present but empty"
        ));

        checks.add(JsonCheck.of(
                "Contributor",
                "Contributor(s) to the resource. DCAT field: dct:contributor – validated if present.",
                LINK + "field_contributor.html",
                dc -> {
                    // A present value fails only when it is a blank string, an empty list or an
                    // empty map; other types such as numbers pass.
                    Object contrib = safeRead(dc, "$['dct:contributor']");
                    if (contrib == null) return true;
                    if (contrib instanceof String) return !((String) contrib).trim().isEmpty();
                    if (contrib instanceof List) return !((List<?>) contrib).isEmpty();
                    if (contrib instanceof Map) return !((Map<?, ?>) contrib).isEmpty();
                    return true;
                },
                "dct:contributor present but empty"
        ));

        checks.add(JsonCheck.of(
                "Date",
                "Date(s) relevant to the resource. DCAT fields: dct:issued or dct:modified – at least one must be a non-empty string.",
                LINK + "field_date.html",
                dc -> {
                    // Unlike the other recommended checks, this one fails when both dates are
                    // missing. dct:modified is read only if dct:issued is not a non-blank string,
                    // and either value must be a string.
                    Object issued = safeRead(dc, "$['dct:issued']");
                    if (issued instanceof String && !((String) issued).trim().isEmpty()) return true;
                    Object modified = safeRead(dc, "$['dct:modified']");
                    return modified instanceof String && !((String) modified).trim().isEmpty();
                },
                "dct:issued and dct:modified both missing or empty"
        ));

        checks.add(JsonCheck.of(
                "Language",
                "Language of the resource. DCAT field: dct:language – validated if present.",
                LINK + "field_language.html",
                dc -> {
                    // An object must carry a non-empty @id or skos:prefLabel, and a list passes on
                    // its size. Any other type, such as a number, fails.
                    Object lang = safeRead(dc, "$['dct:language']");
                    if (lang == null) return true;
                    if (lang instanceof String) return !((String) lang).trim().isEmpty();
                    if (lang instanceof Map) return hasNonEmptyField((Map<?, ?>) lang, "@id")
                            || hasNonEmptyField((Map<?, ?>) lang, "skos:prefLabel");
                    if (lang instanceof List) return !((List<?>) lang).isEmpty();
                    return false;
                },
                "dct:language present but empty"
        ));

        checks.add(JsonCheck.of(
                "Resource Type",
                "Type of the resource. DCAT field: @type or dct:type – should include Dataset or dcat:Dataset.",
                LINK + "field_resourcetype.html",
                dc -> {
                    // A recognised dataset type passes straight away, whether it is the whole
                    // @type string or any string element of an @type list.
                    Object type = safeRead(dc, "$['@type']");
                    if (type != null) {
                        if (type instanceof String && DATASET_TYPES.contains(type)) return true;
                        if (type instanceof List) {
                            for (Object t : (List<?>) type) {
                                if (t instanceof String && DATASET_TYPES.contains(t)) return true;
                            }
                        }
                    }
                    // With no recognised @type, dct:type decides. Because absence passes, an
                    // unrecognised @type alone never fails the check: @type "Thing" with no
                    // dct:type passes.
                    Object dctType = safeRead(dc, "$['dct:type']");
                    if (dctType == null) return true; // recommended
                    if (dctType instanceof String) return !((String) dctType).trim().isEmpty();
                    if (dctType instanceof Map) return !((Map<?, ?>) dctType).isEmpty();
                    return true;
                },
                "@type / dct:type present but not a recognized DCAT dataset type"
        ));

        checks.add(JsonCheck.of(
                "Alternate Identifier",
                "Alternate identifier(s). DCAT field: adms:identifier – validated if present.",
                LINK + "field_alternateidentifier.html",
                dc -> {
                    // Same presence rule as the contributor check: only a blank string, an empty
                    // list or an empty map fails.
                    Object altId = safeRead(dc, "$['adms:identifier']");
                    if (altId == null) return true;
                    if (altId instanceof String) return !((String) altId).trim().isEmpty();
                    if (altId instanceof List) return !((List<?>) altId).isEmpty();
                    if (altId instanceof Map) return !((Map<?, ?>) altId).isEmpty();
                    return true;
                },
                "adms:identifier present but empty"
        ));

        checks.add(JsonCheck.of(
                "Related Identifier",
                "Related resource identifiers. DCAT fields: dct:relation or dcat:qualifiedRelation – validated if present.",
                LINK + "field_relatedidentifier.html",
                dc -> {
                    // The first two blocks accept the common non-empty shapes early. For any other
                    // shape the final line decides: a non-empty map under dct:relation, with
                    // dcat:qualifiedRelation absent, passes, while a blank dct:relation string
                    // fails.
                    Object rel = safeRead(dc, "$['dct:relation']");
                    if (rel != null) {
                        if (rel instanceof String && !((String) rel).trim().isEmpty()) return true;
                        if (rel instanceof List && !((List<?>) rel).isEmpty()) return true;
                    }
                    Object qualRel = safeRead(dc, "$['dcat:qualifiedRelation']");
                    if (qualRel != null) {
                        if (qualRel instanceof List && !((List<?>) qualRel).isEmpty()) return true;
                        if (qualRel instanceof Map && !((Map<?, ?>) qualRel).isEmpty()) return true;
                    }
                    // Passes only if each field is either absent or non-empty under isNonEmpty,
                    // where a number counts as non-empty.
                    return (rel == null || isNonEmpty(rel)) && (qualRel == null || isNonEmpty(qualRel));
                },
                "dct:relation / dcat:qualifiedRelation present but empty"
        ));

        checks.add(JsonCheck.of(
                "Size",
                "Size of the resource. DCAT field: dcat:byteSize in at least one distribution – validated if present.",
                LINK + "field_size.html",
                dc -> {
                    // Only a list of distributions is inspected; a missing value or a single
                    // distribution object passes without being checked.
                    Object dists = safeRead(dc, "$['dcat:distribution']");
                    if (!(dists instanceof List)) return true;
                    for (Object o : (List<?>) dists) {
                        if (o instanceof Map) {
                            Object bs = ((Map<?, ?>) o).get("dcat:byteSize");
                            if (bs != null) {
                                // Any numeric or string byte size is accepted, including a blank
                                // string. A single distribution with another type, such as a
                                // boolean or an object, fails the whole check.
                                if (!(bs instanceof Number) && !(bs instanceof String)) return false;
                            }
                        }
                    }
                    return true;
                },
                "dcat:byteSize present in distribution but has invalid value"
        ));

        checks.add(JsonCheck.of(
                "Format",
                "Format of the resource. DCAT field: dcat:mediaType or dct:format in at least one distribution – validated if present.",
                LINK + "field_format.html",
                dc -> {
                    Object dists = safeRead(dc, "$['dcat:distribution']");
                    // As in Size, a missing or non-list distribution value passes.
                    if (!(dists instanceof List)) return true;
                    for (Object o : (List<?>) dists) {
                        // Elements that are not JSON objects are skipped rather than failing the
                        // check.
                        if (!(o instanceof Map)) continue;
                        Map<?, ?> m = (Map<?, ?>) o;
                        Object mt = m.get("dcat:mediaType");
                        Object fmt = m.get("dct:format");
                        // The first distribution with a non-empty media type or format passes. A
                        // list with none, including an empty list [], fails.
                        if (mt != null && isNonEmpty(mt)) return true;
                        if (fmt != null && isNonEmpty(fmt)) return true;
                    }
                    return false;
                },
                "dcat:distribution present but no entry has dcat:mediaType or dct:format"
        ));

        checks.add(JsonCheck.of(
                "Version",
                "Version of the resource. DCAT field: owl:versionInfo or dcat:version – validated if present.",
                LINK + "field_version.html",
                dc -> {
                    // owl:versionInfo is used whenever it is present; dcat:version is read only
                    // when the first lookup gives null.
                    Object ver = safeRead(dc, "$['owl:versionInfo']");
                    if (ver == null) ver = safeRead(dc, "$['dcat:version']");
                    if (ver == null) return true;
                    if (ver instanceof String) return !((String) ver).trim().isEmpty();
                    // A non-blank string or any number, such as 2 or 1.5, passes; booleans, lists
                    // and objects fail.
                    return ver instanceof Number;
                },
                "owl:versionInfo / dcat:version present but empty"
        ));

        checks.add(JsonCheck.of(
                "Rights",
                "Rights / license information. DCAT fields: dct:license or dct:rights – validated if present; must be a non-empty string or object.",
                LINK + "field_rights.html",
                dc -> {
                    // dct:license decides alone when present, so an empty license fails even if
                    // dct:rights is filled. Rights are consulted only when the license is null.
                    Object license = safeRead(dc, "$['dct:license']");
                    if (license != null) return isNonEmpty(license);
                    Object rights = safeRead(dc, "$['dct:rights']");
                    if (rights != null) return isNonEmpty(rights);
                    // When neither root field is present, the check ends in a pass whatever the
                    // distributions hold.
                    Object dists = safeRead(dc, "$['dcat:distribution']");
                    if (dists instanceof List) {
                        for (Object o : (List<?>) dists) {
                            if (o instanceof Map) {
                                Object dl = ((Map<?, ?>) o).get("dct:license");
                                if (dl != null && isNonEmpty(dl)) return true;
                            }
                        }
                    }
                    return true;
                },
                "dct:license / dct:rights present but empty"
        ));

        checks.add(JsonCheck.of(
                "Description",
                "Description of the resource. DCAT field: dct:description – validated if present; must be a non-empty string.",
                LINK + "field_description.html",
                dc -> {
                    // Map values are read as language-tagged strings, and at least one must be
                    // non-blank. A list or a number fails.
                    Object desc = safeRead(dc, "$['dct:description']");
                    if (desc == null) return true;
                    if (desc instanceof String) return !((String) desc).trim().isEmpty();
                    if (desc instanceof Map) {
                        for (Object v : ((Map<?, ?>) desc).values()) {
                            if (v instanceof String && !((String) v).trim().isEmpty()) return true;
                        }
                        return false;
                    }
                    return false;
                },
                "dct:description present but empty"
        ));

        checks.add(JsonCheck.of(
                "Geolocation",
                "Spatial coverage of the resource. DCAT field: dct:spatial – validated if present.",
                LINK + "field_geolocation.html",
                dc -> {
                    // Any non-empty map or list passes without its contents being inspected; other
                    // types, such as numbers, fail.
                    Object spatial = safeRead(dc, "$['dct:spatial']");
                    if (spatial == null) return true;
                    if (spatial instanceof String) return !((String) spatial).trim().isEmpty();
                    if (spatial instanceof Map) return !((Map<?, ?>) spatial).isEmpty();
                    if (spatial instanceof List) return !((List<?>) spatial).isEmpty();
                    return false;
                },
                "dct:spatial present but empty"
        ));
    }

    /**
     * A string value must be non-blank, while any other non-null value, such as a number, a nested
     * object or even an empty list, counts as present. A missing key and an explicit null both
     * give false.
     */
    private static boolean hasNonEmptyField(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value instanceof String) return !((String) value).trim().isEmpty();
        return value != null;
    }

    /**
     * A string must be non-blank, and a list or map must hold an element. Any other non-null
     * object, such as a number or boolean, passes, and null fails.
     */
    private static boolean isNonEmpty(Object v) {
        if (v instanceof String) return !((String) v).trim().isEmpty();
        if (v instanceof List) return !((List<?>) v).isEmpty();
        if (v instanceof Map) return !((Map<?, ?>) v).isEmpty();
        return v != null;
    }
}
