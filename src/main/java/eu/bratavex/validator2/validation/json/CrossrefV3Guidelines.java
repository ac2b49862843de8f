/*
 * Defines validation checks for a Crossref work record held as a parsed JSON document. Each check
 * is a JsonCheck carrying a numbered name, a description, a guideline link, a predicate over the
 * DocumentContext and a failure message. All field access goes through the inherited safeRead, so
 * a missing field, a JSON null and an unreadable path all arrive as null. Most predicates treat
 * that null as absent and pass, judging a field only when it is present. Title, Creator,
 * Publication Type M, Resource Identifier and Publication Date fail when their data is missing,
 * and several checks pass unconditionally. Private static helpers test the shape of the List, Map,
 * String and Number values read from the document.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrossrefV3Guidelines extends AbstractJSONGuidelines {

    /**
     * Lowercase Crossref work types accepted by the mandatory type check. Input is trimmed and
     * lowercased before lookup, so a value of Journal-Article with a trailing space is found as
     * journal-article; entries must stay lowercase to match.
     */
    private static final Set<String> CROSSREF_TYPES = new HashSet<>(Arrays.asList(
            "book", "book-chapter", "book-part", "book-section", "book-series", "book-set",
            "book-track", "component", "dataset", "dissertation", "edited-book", "grant",
            "journal", "journal-article", "journal-issue", "journal-volume", "monograph",
            "other", "peer-review", "posted-content", "proceedings", "proceedings-article",
            "proceedings-series", "reference-book", "reference-entry", "report", "report-series",
            "software", "standard", "standard-series"));

    /**
     * Prefix joined with a per-field page name to form each check's guideline link.
     */
    private static final String LINK =
            "https://guidelines.openaire.eu/en/latest/literature/";

    /**
     * Adds the checks in a fixed order, which sets their order in checks(). Number 15 is split
     * into a mandatory and an optional part, giving 24 checks for 23 numbers. Checks 3, 4, 6, 15
     * O, 16, 22 and 23 return true for every document and carry an empty failure message.
     */
    public CrossrefV3Guidelines() {
        super("OpenAIRE Guidelines for Literature Repositories V3 – Crossref");

        // 1. Title
        checks.add(JsonCheck.of(
                "1. Title",
                "Title of the resource. Crossref field: $.title – must be a non-empty array "
                        + "with at least one non-empty string.",
                LINK + "field_title.html",
                dc -> hasNonEmptyStringArray(safeRead(dc, "$.title")),
                "Missing or empty $.title array"));

        // 2. Creator
        checks.add(JsonCheck.of(
                "2. Creator",
                "Creator/author of the resource. Crossref field: $.author (fallback: $.editor) "
                        + "– at least one entry required.",
                LINK + "field_creator.html",
                dc -> {
                    // Both fields are read before the test so either one can satisfy it. An empty
                    // author list with one editor entry passes, while an author value that is an
                    // object rather than a list counts as nothing.
                    Object author = safeRead(dc, "$.author");
                    Object editor = safeRead(dc, "$.editor");
                    return hasMinSize(author, 1) || hasMinSize(editor, 1);
                },
                "Missing or empty $.author (and no $.editor as fallback)"));

        // 3. Project Identifier
        checks.add(JsonCheck.of(
                "3. Project Identifier",
                "OpenAIRE project identifier. Not available in the Crossref API – "
                        + "always treated as not applicable.",
                LINK + "field_projectid.html",
                dc -> true,
                ""));

        // 4. Access Level
        checks.add(JsonCheck.of(
                "4. Access Level",
                "Access level. Not available as a structured field in the Crossref API – "
                        + "always treated as not applicable.",
                LINK + "field_accesslevel.html",
                dc -> true,
                ""));

        // 5. License Condition
        checks.add(JsonCheck.of(
                "5. License Condition",
                "License condition. Crossref field: $.license – "
                        + "at least one license entry with a non-empty URL.",
                LINK + "field_licensecondition.html",
                CrossrefV3Guidelines::hasLicenseWithUrl,
                "No license with a URL found in $.license"));

        // 6. Embargo End Date
        checks.add(JsonCheck.of(
                "6. Embargo End Date",
                "Embargo end date. Not available in the Crossref API – "
                        + "always treated as not applicable.",
                LINK + "field_embargoenddate.html",
                dc -> true,
                ""));

        // 7. Alternative Identifier
        checks.add(JsonCheck.of(
                "7. Alternative Identifier",
                "Alternative identifier. Crossref fields: $.ISSN, $.ISBN, or $.alternative-id. "
                        + "Validated when present.",
                LINK + "field_alternativeidentifier.html",
                dc -> {
                    // Any of the three fields being present switches the check from not applicable
                    // to validated, and then one passing field is enough. An ISSN list holding
                    // only blank strings, with the other two absent, fails. An empty ISSN list
                    // also fails, since an empty list is not null.
                    Object issn = safeRead(dc, "$.ISSN");
                    Object isbn = safeRead(dc, "$.ISBN");
                    Object altId = safeRead(dc, "$.alternative-id");
                    if (issn == null && isbn == null && altId == null) return true;
                    return hasNonEmptyStringArray(issn)
                            || hasNonEmptyStringArray(isbn)
                            || hasNonEmptyStringArray(altId);
                },
                "$.ISSN / $.ISBN / $.alternative-id present but all are empty or invalid"));

        // 8. Publication Reference
        checks.add(JsonCheck.of(
                "8. Publication Reference",
                "Publication reference. Crossref field: $.relation – "
                        + "validated if present; passes when absent.",
                LINK + "field_publicationreference.html",
                dc -> {
                    // A null here covers both a missing and a JSON-null relation, and both pass.
                    Object relation = safeRead(dc, "$.relation");
                    if (relation == null) return true;
                    // If present, accept a non-empty map (Crossref uses map of relation arrays)
                    return relation instanceof Map && !((Map<?, ?>) relation).isEmpty();
                },
                "$.relation present but is empty or not a valid relation object"));

        // 9. Dataset Reference
        checks.add(JsonCheck.of(
                "9. Dataset Reference",
                "Dataset reference. Crossref field: $.relation – same as Publication Reference; "
                        + "passes when absent.",
                LINK + "field_datasetreference.html",
                dc -> {
                    // Same test as check 8 on the same field, so checks 8 and 9 always agree for a
                    // given record.
                    Object relation = safeRead(dc, "$.relation");
                    if (relation == null) return true;
                    return relation instanceof Map && !((Map<?, ?>) relation).isEmpty();
                },
                "$.relation present but is empty or not a valid relation object"));

        // 10. Subject
        checks.add(JsonCheck.of(
                "10. Subject",
                "Subject keywords. Crossref field: $.subject array – validated if present.",
                LINK + "field_subject.html",
                dc -> {
                    // Once present, only a list with at least one entry passes. A subject given as
                    // a plain string fails because hasMinSize accepts only lists. Entries are not
                    // inspected, so a list holding one blank string passes.
                    Object subject = safeRead(dc, "$.subject");
                    if (subject == null) return true;
                    return hasMinSize(subject, 1);
                },
                "$.subject present but is empty"));

        // 11. Description
        checks.add(JsonCheck.of(
                "11. Description",
                "Abstract/description of the resource. Crossref field: $.abstract string "
                        + "– validated if present.",
                LINK + "field_description.html",
                dc -> {
                    // A present abstract must be a string with non-whitespace content; a number or
                    // an object fails, and whitespace alone fails after trim.
                    Object abs = safeRead(dc, "$.abstract");
                    if (abs == null) return true;
                    return abs instanceof String && !((String) abs).trim().isEmpty();
                },
                "$.abstract present but is empty or not a string"));

        // 12. Publisher
        checks.add(JsonCheck.of(
                "12. Publisher",
                "Publisher of the resource. Crossref field: $.publisher string "
                        + "– validated if present.",
                LINK + "field_publisher.html",
                dc -> {
                    // Same rule as the abstract check: if present, it must be a non-blank string.
                    Object pub = safeRead(dc, "$.publisher");
                    if (pub == null) return true;
                    return pub instanceof String && !((String) pub).trim().isEmpty();
                },
                "$.publisher present but is empty or not a string"));

        // 13. Contributor
        checks.add(JsonCheck.of(
                "13. Contributor",
                "Contributor to the resource. Crossref field: $.editor or $.contributor "
                        + "– validated if present.",
                LINK + "field_contributor.html",
                dc -> {
                    // An editor or contributor value that is an empty list, or not a list at all,
                    // is treated as absent, so the check passes when neither holds a non-empty
                    // list.
                    Object editor = safeRead(dc, "$.editor");
                    Object contributor = safeRead(dc, "$.contributor");
                    if (!hasMinSize(editor, 1) && !hasMinSize(contributor, 1)) return true;
                    // Each present entry must have family, given or name
                    if (hasMinSize(editor, 1) && !allContributorsHaveName(editor))
                        return false;
                    // Each field is judged on its own: a well-formed editor list does not rescue a
                    // contributor list with an unnamed entry. For example, contributor entries
                    // where one has a family value and the next has only a blank given value fail
                    // on the second.
                    if (hasMinSize(contributor, 1) && !allContributorsHaveName(contributor))
                        return false;
                    return true;
                },
                "$.editor or $.contributor present but some entries are missing required name fields"));

        // 14. Publication Date
        checks.add(JsonCheck.of(
                "14. Publication Date",
                "Publication date. Crossref fields: $.issued (preferred), $.created, "
                        + "$.published-online, or $.published-print.",
                LINK + "field_publicationdate.html",
                CrossrefV3Guidelines::hasAnyPublicationDate,
                "No valid publication date found in $.issued, $.created, $.published-online, "
                        + "or $.published-print"));

        // 15. Publication Type
        checks.add(JsonCheck.of(
                "15. Publication Type M",
                "Primary publication type. Crossref field: $.type – "
                        + "must be a known Crossref type value.",
                LINK + "field_publicationtype.html",
                dc -> {
                    // Unlike most checks here, a missing or non-string type fails outright.
                    Object type = safeRead(dc, "$.type");
                    if (!(type instanceof String)) return false;
                    return CROSSREF_TYPES.contains(((String) type).trim().toLowerCase());
                },
                "$.type missing or not a recognized Crossref resource type"));

        // Second part of check 15; it passes for every document, so only the mandatory part above
        // can fail on publication type.
        checks.add(JsonCheck.of(
                "15. Publication Type O",
                "Additional publication type. Not a structured field in Crossref – "
                        + "always treated as not applicable.",
                LINK + "field_publicationtype.html",
                dc -> true,
                ""));

        // 16. Publication Version
        checks.add(JsonCheck.of(
                "16. Publication Version",
                "Publication version. Not a standard field in the Crossref API – "
                        + "always passes.",
                LINK + "field_publicationversion.html",
                dc -> true,
                ""));

        // 17. Format
        checks.add(JsonCheck.of(
                "17. Format",
                "Format (MIME type) of the resource. Crossref field: $.link[*].content-type – "
                        + "validated if $.link is present.",
                LINK + "field_format.html",
                dc -> {
                    // When $.link is missing, empty or not a list, the check passes; otherwise one
                    // entry with a non-blank content-type is enough. A list with an entry holding
                    // only a URL followed by one with content-type application/pdf passes at the
                    // second entry. A list whose entries all lack content-type, or are not
                    // objects, reaches the final false.
                    Object links = safeRead(dc, "$.link");
                    if (!hasMinSize(links, 1)) return true;
                    if (links instanceof List) {
                        for (Object link : (List<?>) links) {
                            if (link instanceof Map) {
                                Object ct = ((Map<?, ?>) link).get("content-type");
                                if (ct instanceof String && !((String) ct).trim().isEmpty())
                                    return true;
                            }
                        }
                    }
                    return false;
                },
                "$.link present but no entries have a non-empty content-type"));

        // 18. Resource Identifier
        checks.add(JsonCheck.of(
                "18. Resource Identifier",
                "Primary resource identifier (DOI). Crossref field: $.DOI – "
                        + "must be present and non-empty.",
                LINK + "field_resourceidentifier.html",
                dc -> {
                    // Mandatory: a missing, JSON-null, non-string or blank DOI fails.
                    Object doi = safeRead(dc, "$.DOI");
                    return doi instanceof String && !((String) doi).trim().isEmpty();
                },
                "Missing or empty $.DOI"));

        // 19. Source
        checks.add(JsonCheck.of(
                "19. Source",
                "Source (journal or container title). Crossref fields: $.source or "
                        + "$.container-title. Validated when present.",
                LINK + "field_source.html",
                dc -> {
                    // Passes when both fields are absent; otherwise at least one must be usable.
                    // source must be a non-blank string. container-title goes through
                    // hasNonEmptyStringArray, which also accepts a plain non-blank string or a
                    // list containing any non-string item.
                    Object source = safeRead(dc, "$.source");
                    Object container = safeRead(dc, "$.container-title");
                    if (source == null && container == null) return true;
                    boolean sourceOk = source instanceof String
                            && !((String) source).trim().isEmpty();
                    boolean containerOk = hasNonEmptyStringArray(container);
                    return sourceOk || containerOk;
                },
                "$.source or $.container-title present but both are empty or invalid"));

        // 20. Language
        checks.add(JsonCheck.of(
                "20. Language",
                "Language of the resource. Crossref field: $.language (ISO 639-1 code) "
                        + "– validated if present.",
                LINK + "field_language.html",
                dc -> {
                    // Only the shape is checked: any non-blank string passes, and no code list is
                    // consulted.
                    Object lang = safeRead(dc, "$.language");
                    if (lang == null) return true;
                    return lang instanceof String && !((String) lang).trim().isEmpty();
                },
                "$.language present but is empty or not a string"));

        // 21. Relation
        checks.add(JsonCheck.of(
                "21. Relation",
                "Generic relation to another resource. Crossref field: $.relation – "
                        + "validated if present.",
                LINK + "field_relation.html",
                dc -> {
                    // Third check with the same relation test as checks 8 and 9, so all three pass
                    // or fail together.
                    Object rel = safeRead(dc, "$.relation");
                    if (rel == null) return true;
                    return rel instanceof Map && !((Map<?, ?>) rel).isEmpty();
                },
                "$.relation present but is empty or not a valid relation object"));

        // 22. Coverage
        checks.add(JsonCheck.of(
                "22. Coverage",
                "Spatial/temporal coverage. Not available in the Crossref API – "
                        + "always passes.",
                LINK + "field_coverage.html",
                dc -> true,
                ""));

        // 23. Audience
        checks.add(JsonCheck.of(
                "23. Audience",
                "Intended audience. Not available in the Crossref API – "
                        + "always treated as not applicable.",
                LINK + "field_audience.html",
                dc -> true,
                ""));
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static boolean hasAnyPublicationDate(DocumentContext dc) {
        // Tries the paths in order and stops at the first that yields a year. Because the result
        // is only a boolean, the order does not change the outcome, only how many reads are made.
        String[] datePaths = {"$.issued", "$.created", "$.published-online", "$.published-print"};
        for (String datePath : datePaths) {
            Object dateObj = safeRead(dc, datePath);
            if (extractYearFromDateParts(dateObj) != null) return true;
        }
        return false;
    }

    /**
     * Reads the first number of the first date-parts entry, which is the year in Crossref's
     * layout. A date-parts of [[2021, 3, 14]] gives 2021. [[]], a year written as a string, or a
     * missing date-parts key give null, since the year must be a JSON number. Month and day are
     * never inspected, and intValue drops any fraction.
     */
    private static Integer extractYearFromDateParts(Object dateObj) {
        if (dateObj instanceof Map) {
            Object parts = ((Map<?, ?>) dateObj).get("date-parts");
            if (parts instanceof List) {
                List<?> outer = (List<?>) parts;
                if (!outer.isEmpty() && outer.get(0) instanceof List) {
                    List<?> inner = (List<?>) outer.get(0);
                    if (!inner.isEmpty() && inner.get(0) instanceof Number) {
                        return ((Number) inner.get(0)).intValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * An absent license passes. When present, it must be a list in which some object has a
     * non-blank string under the exact key URL. An empty list, a single license object not wrapped
     * in a list, and entries keyed url in lowercase all fail.
     */
    private static boolean hasLicenseWithUrl(DocumentContext dc) {
        Object lic = safeRead(dc, "$.license");
        if (lic == null) return true; // absent → N/A (checked as present-only)
        if (lic instanceof List) {
            for (Object o : (List<?>) lic) {
                if (o instanceof Map) {
                    Object url = ((Map<?, ?>) o).get("URL");
                    if (url instanceof String && !((String) url).trim().isEmpty())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes on the first usable item: a non-blank string, or any non-null item that is not a
     * string, so a list holding one number or object passes. A list of only nulls and blank
     * strings fails, a bare non-blank string passes, and any other type, null included, fails.
     */
    private static boolean hasNonEmptyStringArray(Object value) {
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof String && !((String) item).trim().isEmpty()) return true;
                if (item != null && !(item instanceof String)) return true;
            }
            return false;
        }
        if (value instanceof String) return !((String) value).trim().isEmpty();
        return false;
    }

    /**
     * Non-lists always fail, so a map or string never meets the minimum, whatever its content.
     */
    private static boolean hasMinSize(Object value, int min) {
        return value instanceof List && ((List<?>) value).size() >= min;
    }

    /**
     * Every entry must be an object with a non-blank string under family, given or name, and one
     * bad entry fails the whole list. A name given as a number does not count. An empty list
     * returns true, though the callers here only pass lists with at least one entry.
     */
    private static boolean allContributorsHaveName(Object contributors) {
        if (!(contributors instanceof List)) return false;
        for (Object c : (List<?>) contributors) {
            if (!(c instanceof Map)) return false;
            Map<?, ?> m = (Map<?, ?>) c;
            boolean hasFamily = m.get("family") instanceof String
                    && !((String) m.get("family")).trim().isEmpty();
            boolean hasGiven = m.get("given") instanceof String
                    && !((String) m.get("given")).trim().isEmpty();
            boolean hasName = m.get("name") instanceof String
                    && !((String) m.get("name")).trim().isEmpty();
            if (!hasFamily && !hasGiven && !hasName) return false;
        }
        return true;
    }
}
