/*
 * Builds a fixed list of guideline checks over a Crossref-style JSON record held in a
 * DocumentContext, each pairing a label, description, reference page, predicate and failure
 * message. The constructor creates every check in order and appends it to the inherited checks
 * collection. Each predicate reads one or more JSONPath fields through safeRead and treats a null
 * result as absent. So most fields pass when missing and are tested only when present, while
 * title, creator, publication date, resource type and DOI must be there. Static helpers test the
 * shapes Crossref uses: string arrays, lists of maps with name or URL keys, and date objects
 * holding nested date-parts.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON guidelines encoding the field-level checks from OpenAIRE Guidelines for Literature Repositories V4
 * as they can be applied over JSON representations such as those produced by the Crossref API.
 */
public class CrossrefV4Guidelines extends AbstractJSONGuidelines {

    /**
     * Lower-case type values accepted by the resource type check; that check trims and lower-cases
     * the input before looking it up, so only these exact spellings pass.
     */
    private static final Set<String> CROSSREF_TYPES = new HashSet<>(Arrays.asList(
            "book", "book-chapter", "book-part", "book-section", "book-series", "book-set",
            "book-track", "component", "dataset", "dissertation", "edited-book", "grant",
            "journal", "journal-article", "journal-issue", "journal-volume", "monograph",
            "other", "peer-review", "posted-content", "proceedings", "proceedings-article",
            "proceedings-series", "reference-book", "reference-entry", "report",
            "report-series", "software", "standard", "standard-series"));

    /**
     * Base of every check's reference page; each check appends its own page name and anchor to it.
     */
    private static final String LINK = "https://openaire-guidelines-for-literature-repository-managers.readthedocs.io/en/v4.0.0/";

    public CrossrefV4Guidelines() {
        // The label passed here names the whole guideline set; the checks below are added after it
        // in source order, so the order of the label numbers is not the order of the list.
        super("OpenAIRE Guidelines for Literature Repositories – Crossref V4");

        // The title check passes a bare non-blank string as well as a list, because the
        // string-array helper accepts both shapes.
        checks.add(JsonCheck.of(
                "1. Title",
                "Title of the resource. Crossref field: $.title – must be a non-empty array with at least one non-empty string.",
                LINK + "field_title.html#dci-title",
                dc -> hasNonEmptyStringArray(safeRead(dc, "$.title")),
                "Missing or empty $.title array"));

        // Only list length is checked here, not entry content, so a single empty author object
        // passes; editors count only when authors are missing or empty.
        checks.add(JsonCheck.of(
                "2. Creator",
                "Creator/author of the resource. Crossref field: $.author (fallback: $.editor) – at least one entry required.",
                LINK + "field_creator.html#dci-creator",
                dc -> hasMinSize(safeRead(dc, "$.author"), 1) || hasMinSize(safeRead(dc, "$.editor"), 1),
                "Missing or empty $.author (and no $.editor as fallback)"));

        checks.add(JsonCheck.of(
                "3. Contributor",
                "Contributor to the resource. Crossref field: $.editor or $.contributor – validated if present.",
                LINK + "field_contributor.html#dci-contributor",
                dc -> {
                    // Editors and contributors are each validated on their own, so a valid editor
                    // list cannot make up for a bad contributor list.
                    Object editor = safeRead(dc, "$.editor");
                    Object contributor = safeRead(dc, "$.contributor");
                    boolean editorPresent = hasMinSize(editor, 1);
                    boolean contribPresent = hasMinSize(contributor, 1);
                    // Neither field present as a non-empty list means the check does not apply and
                    // passes.
                    if (!editorPresent && !contribPresent) return true;
                    if (editorPresent && !allContributorsHaveName(editor)) return false;
                    if (contribPresent && !allContributorsHaveName(contributor)) return false;
                    return true;
                },
                "$.editor or $.contributor present but some entries are missing required name fields"));

        checks.add(JsonCheck.of(
                "4. Funding Reference",
                "Funding reference. Crossref field: $.funder – validated if present; each funder must have a 'name'.",
                LINK + "field_projectid.html#aire-fundingreference",
                dc -> {
                    // A funder value that is absent, an empty list or not a list at all fails
                    // hasMinSize and so makes the check pass; only a non-empty list is inspected.
                    Object funders = safeRead(dc, "$.funder");
                    if (!hasMinSize(funders, 1)) return true;
                    return allFundersHaveName(funders);
                },
                "$.funder present but some entries are missing the required 'name' field"));

        checks.add(JsonCheck.of(
                "5. Alternate Identifier",
                "Alternate identifier. Crossref fields: $.ISSN, $.ISBN, or $.alternative-id. Validated when present.",
                LINK + "field_alternativeidentifier.html#dci-alternativeidentifier",
                dc -> {
                    // The three identifier fields are read independently, and one usable field is
                    // enough to pass.
                    Object issn = safeRead(dc, "$.ISSN");
                    Object isbn = safeRead(dc, "$.ISBN");
                    Object altId = safeRead(dc, "$.alternative-id");
                    // The check applies only if at least one field is present; for example an ISSN
                    // of [] with ISBN and alternative-id absent fails, since [] holds no usable
                    // item.
                    if (issn == null && isbn == null && altId == null) return true;
                    return hasNonEmptyStringArray(issn) || hasNonEmptyStringArray(isbn) || hasNonEmptyStringArray(altId);
                },
                "$.ISSN / $.ISBN / $.alternative-id present but all are empty or invalid"));

        checks.add(JsonCheck.of(
                "6. Related Identifier",
                "Related identifiers. Crossref field: $.relation – validated if present.",
                LINK + "field_relatedidentifier.html#dci-relatedidentifier",
                dc -> {
                    Object rel = safeRead(dc, "$.relation");
                    if (rel == null) return true;
                    // A relation must be a non-empty JSON object; a list or a string in this field
                    // fails.
                    return rel instanceof Map && !((Map<?, ?>) rel).isEmpty();
                },
                "$.relation present but is empty or not a valid relation object"));

        // A constant-true predicate with an empty message marks the field as not applicable to
        // this source.
        checks.add(JsonCheck.of(
                "7. Embargo Period Date",
                "Embargo period dates. Not available in the Crossref API – always treated as not applicable.",
                LINK + "field_embargoenddate.html#dci-dateembargo",
                dc -> true,
                ""));

        // Unlike most checks this one is required: it fails unless one of the four date fields
        // yields a year.
        checks.add(JsonCheck.of(
                "10. Publication Date",
                "Publication date. Crossref fields: $.issued (preferred), $.created, $.published-online, or $.published-print.",
                LINK + "field_publicationdate.html#dci-datepublication",
                CrossrefV4Guidelines::hasAnyPublicationDate,
                "No valid publication date found in $.issued, $.created, $.published-online, or $.published-print"));

        checks.add(JsonCheck.of(
                "8. Language",
                "Language of the resource. Crossref field: $.language (ISO 639-1 code) – validated if present.",
                LINK + "field_language.html#dc-language",
                dc -> {
                    Object lang = safeRead(dc, "$.language");
                    if (lang == null) return true;
                    // A non-blank string is needed; the language code itself is not checked
                    // against any code list.
                    return (lang instanceof String) && !((String) lang).trim().isEmpty();
                },
                "$.language present but is empty or not a string"));

        // Same shape rule as language: absent passes, otherwise it must be a non-blank string.
        checks.add(JsonCheck.of(
                "9. Publisher",
                "Publisher of the resource. Crossref field: $.publisher string – validated if present.",
                LINK + "field_publisher.html#dc-publisher",
                dc -> {
                    Object pub = safeRead(dc, "$.publisher");
                    if (pub == null) return true;
                    return (pub instanceof String) && !((String) pub).trim().isEmpty();
                },
                "$.publisher present but is empty or not a string"));

        checks.add(JsonCheck.of(
                "11. Resource Type",
                "Resource type. Crossref field: $.type – must be a known Crossref type value.",
                LINK + "field_publicationtype.html#aire-resourcetype",
                dc -> {
                    Object type = safeRead(dc, "$.type");
                    // A missing or non-string type fails, so this field is mandatory.
                    if (!(type instanceof String)) return false;
                    // For example " Journal-Article" trims and lowers to journal-article and
                    // passes, while an unknown value such as article fails.
                    return CROSSREF_TYPES.contains(((String) type).trim().toLowerCase());
                },
                "$.type missing or not a recognized Crossref resource type"));

        // Absent passes; a present abstract must be a non-blank string, and its markup is not
        // examined.
        checks.add(JsonCheck.of(
                "12. Description",
                "Abstract/description of the resource. Crossref field: $.abstract string – validated if present.",
                LINK + "field_description.html#dc-description",
                dc -> {
                    Object abs = safeRead(dc, "$.abstract");
                    if (abs == null) return true;
                    return (abs instanceof String) && !((String) abs).trim().isEmpty();
                },
                "$.abstract present but is empty or not a string"));

        checks.add(JsonCheck.of(
                "13. Format",
                "Format (MIME type) of the resource. Crossref field: $.link[*].content-type – validated if $.link is present.",
                LINK + "field_format.html#dc-format",
                dc -> {
                    // A missing, empty or non-list link value skips the check.
                    Object links = safeRead(dc, "$.link");
                    if (!hasMinSize(links, 1)) return true;
                    // The hasMinSize call above already ensured a list, so this cast is reached
                    // for every inspected value.
                    if (links instanceof List) {
                        for (Object link : (List<?>) links) {
                            if (link instanceof Map) {
                                Object ct = ((Map<?, ?>) link).get("content-type");
                                // One entry with a non-blank content-type is enough; entries that
                                // are not objects are skipped.
                                if (ct instanceof String && !((String) ct).trim().isEmpty()) return true;
                            }
                        }
                    }
                    return false;
                },
                "$.link present but no entries have a non-empty content-type"));

        checks.add(JsonCheck.of(
                "14. Resource Identifier",
                "Primary resource identifier (DOI). Crossref field: $.DOI – must be present and non-empty.",
                LINK + "field_resourceidentifier.html#dci-identifier",
                dc -> {
                    Object doi = safeRead(dc, "$.DOI");
                    // Required: a missing DOI, a non-string or a blank string all fail; the DOI
                    // syntax is not checked.
                    return (doi instanceof String) && !((String) doi).trim().isEmpty();
                },
                "Missing or empty $.DOI"));

        // Another field with no Crossref source, treated as always passing.
        checks.add(JsonCheck.of(
                "15. Access Rights",
                "Access rights. Not available in the Crossref API – always treated as not applicable.",
                LINK + "field_accessrights.html#dci-accessrights",
                dc -> true,
                ""));

        checks.add(JsonCheck.of(
                "16. Source",
                "Source (journal or container title). Crossref fields: $.source or $.container-title. Validated when present.",
                LINK + "field_source.html#dc-source",
                dc -> {
                    Object source = safeRead(dc, "$.source");
                    Object containerTitle = safeRead(dc, "$.container-title");
                    // Applies only when at least one of the two fields is present, and either one
                    // being usable passes.
                    if (source == null && containerTitle == null) return true;
                    boolean sourceOk = (source instanceof String) && !((String) source).trim().isEmpty();
                    // container-title goes through the string-array helper, so a list or a bare
                    // string both work, while source must be a plain string.
                    boolean containerOk = hasNonEmptyStringArray(containerTitle);
                    return sourceOk || containerOk;
                },
                "$.source or $.container-title present but both are empty or invalid"));

        checks.add(JsonCheck.of(
                "17. Subject",
                "Subject keywords. Crossref field: $.subject array – validated if present.",
                LINK + "field_subject.html#dci-subject",
                dc -> {
                    Object subjects = safeRead(dc, "$.subject");
                    if (subjects == null) return true;
                    // A present subject passes only as a list with at least one entry; an empty
                    // list or a non-list value fails, and the entries are not inspected.
                    return hasMinSize(subjects, 1);
                },
                "$.subject present but is empty"));

        // Delegates to hasLicenseWithUrl, which passes when no license field is present.
        checks.add(JsonCheck.of(
                "18. License Condition",
                "License condition. Crossref field: $.license – at least one license entry with a non-empty URL.",
                LINK + "field_licensecondition.html#aire-licensecondition",
                CrossrefV4Guidelines::hasLicenseWithUrl,
                "No license with a URL found in $.license"));

        // Coverage has no Crossref counterpart and always passes.
        checks.add(JsonCheck.of(
                "19. Coverage",
                "Spatial/temporal coverage. Not available in the Crossref API – always passes.",
                LINK + "field_coverage.html#dc-coverage",
                dc -> true,
                ""));

        checks.add(JsonCheck.of(
                "20. Size",
                "Size of the resource. Not available in the Crossref API – always treated as not applicable.",
                LINK + "field_size.html#dci-size",
                dc -> true,
                ""));

        checks.add(JsonCheck.of(
                "21. Geo Location",
                "Geographical location. Not available in the Crossref API – always treated as not applicable.",
                LINK + "field_geolocation.html#dci-geolocation",
                dc -> true,
                ""));

        checks.add(JsonCheck.of(
                "22. Resource Version",
                "Resource version. Not a standard field in the Crossref API – always passes.",
                LINK + "field_resourceversion.html#aire-version",
                dc -> true,
                ""));

        checks.add(JsonCheck.of(
                "23. File Location",
                "File/fulltext location. Crossref field: $.link – validated if present; each entry must have a non-empty URL.",
                LINK + "field_filelocation.html#aire-file",
                dc -> {
                    Object links = safeRead(dc, "$.link");
                    // Shares the $.link field with the format check but is stricter: every object
                    // entry must carry a URL, not just one.
                    if (!hasMinSize(links, 1)) return true;
                    if (links instanceof List) {
                        for (Object link : (List<?>) links) {
                            if (link instanceof Map) {
                                Object url = ((Map<?, ?>) link).get("URL");
                                // Entries that are not objects are skipped rather than failed; the
                                // first object entry without a non-blank URL fails the whole
                                // check.
                                if (!(url instanceof String) || ((String) url).trim().isEmpty()) return false;
                            }
                        }
                        return true;
                    }
                    // Unreachable in practice, since hasMinSize only lets a list through to this
                    // point.
                    return false;
                },
                "$.link present but some entries are missing the required URL"));

        // ---- Citation fields ----

        checks.add(JsonCheck.of(
                "24. Citation Title",
                "Citation title (journal or container). Crossref field: $.container-title array – validated if present.",
                LINK + "field_citationtitle.html#aire-citationtitle",
                dc -> {
                    // Overlaps the source check but requires container-title on its own once it is
                    // present; an empty list fails.
                    Object ct = safeRead(dc, "$.container-title");
                    if (ct == null) return true;
                    return hasNonEmptyStringArray(ct);
                },
                "$.container-title present but is empty"));

        checks.add(JsonCheck.of(
                "25. Citation Volume",
                "Citation volume. Crossref field: $.volume – validated if present.",
                LINK + "field_citationvolume.html#aire-citationvolume",
                dc -> {
                    Object vol = safeRead(dc, "$.volume");
                    if (vol == null) return true;
                    if (vol instanceof String) return !((String) vol).trim().isEmpty();
                    // Volume may be a non-blank string or a number; other JSON types such as
                    // booleans or objects fail.
                    return vol instanceof Number;
                },
                "$.volume present but is empty"));

        checks.add(JsonCheck.of(
                "26. Citation Issue",
                "Citation issue number. Crossref field: $.issue – validated if present.",
                LINK + "field_citationissue.html#aire-citationissue",
                dc -> {
                    Object issue = safeRead(dc, "$.issue");
                    if (issue == null) return true;
                    if (issue instanceof String) return !((String) issue).trim().isEmpty();
                    return issue instanceof Number;
                },
                "$.issue present but is empty"));

        checks.add(JsonCheck.of(
                "27. Citation Start Page",
                "Citation start page. Crossref field: $.page string – start page extracted from 'start' or 'start-end' format.",
                LINK + "field_citationstartpage.html#aire-citationstartpage",
                dc -> {
                    Object page = safeRead(dc, "$.page");
                    if (page == null) return true;
                    // Only a string page is accepted; a numeric page value fails.
                    if (!(page instanceof String)) return false;
                    String pageStr = ((String) page).trim();
                    if (pageStr.isEmpty()) return false;
                    // Splits on the first hyphen only: "45-67" gives start 45, "e123" has no
                    // hyphen and is the start itself, while "-67" gives an empty start and fails.
                    String start = pageStr.contains("-") ? pageStr.split("-", 2)[0].trim() : pageStr;
                    // A blank page was rejected just above, so reaching here with no hyphen always
                    // passes.
                    return !start.isEmpty();
                },
                "$.page present but start page cannot be extracted"));

        checks.add(JsonCheck.of(
                "28. Citation End Page",
                "Citation end page. Crossref field: $.page string – end page extracted from 'start-end' format.",
                LINK + "field_citationendpage.html#aire-citationendpage",
                dc -> {
                    Object page = safeRead(dc, "$.page");
                    if (page == null) return true;
                    if (!(page instanceof String)) return false;
                    String pageStr = ((String) page).trim();
                    // Without a hyphen there is no end page to require, so a single page, or a
                    // blank string, passes.
                    if (!pageStr.contains("-")) return true;
                    // The limit of 2 keeps any further hyphens in the end part; "45-" yields an
                    // empty end and fails, while "45-67" passes.
                    String end = pageStr.split("-", 2)[1].trim();
                    return !end.isEmpty();
                },
                "$.page present in range format but end page cannot be extracted"));

        checks.add(JsonCheck.of(
                "29. Citation Edition",
                "Citation edition number. Crossref field: $.edition-number – validated if present.",
                LINK + "field_citationedition.html#aire-citationedition",
                dc -> {
                    Object edition = safeRead(dc, "$.edition-number");
                    if (edition == null) return true;
                    if (edition instanceof String) return !((String) edition).trim().isEmpty();
                    return edition instanceof Number;
                },
                "$.edition-number present but is empty"));

        // Conference place is checked only when event is an object with a location key; a
        // non-object event passes at the end.
        checks.add(JsonCheck.of(
                "30. Citation Conference Place",
                "Citation conference place. Crossref field: $.event.location – validated when $.event is present.",
                LINK + "field_citationconferenceplace.html#aire-citationconferenceplace",
                dc -> {
                    Object event = safeRead(dc, "$.event");
                    if (event == null) return true;
                    if (event instanceof Map) {
                        Object location = ((Map<?, ?>) event).get("location");
                        // A missing location passes; one that is present must be a non-blank
                        // string.
                        if (location == null) return true;
                        return (location instanceof String) && !((String) location).trim().isEmpty();
                    }
                    return true;
                },
                "$.event.location present but is empty"));

        checks.add(JsonCheck.of(
                "31. Citation Conference Date",
                "Citation conference date. Crossref field: $.event.start date-parts – validated when $.event is present.",
                LINK + "field_citationconferencedate.html#aire-citationconferencedate",
                dc -> {
                    // Same gating as the place check, but the start value must hold usable
                    // date-parts.
                    Object event = safeRead(dc, "$.event");
                    if (event == null) return true;
                    if (event instanceof Map) {
                        Object start = ((Map<?, ?>) event).get("start");
                        if (start == null) return true;
                        // For example a start of {"date-parts":[[7,3]]} yields 7 and passes, while
                        // {"date-parts":[]} yields null and fails.
                        return extractYearFromDateParts(start) != null;
                    }
                    return true;
                },
                "$.event.start present but a year cannot be extracted from date-parts"));

        // Audience has no Crossref field and always passes.
        checks.add(JsonCheck.of(
                "32. Audience",
                "Intended audience. Not available in the Crossref API – always treated as not applicable.",
                LINK + "field_audience.html#dct-audience",
                dc -> true,
                ""));
    }

    // --- Private helpers ---

    private static Integer extractYearFromDateParts(Object dateParts) {
        // Expects the Crossref shape {"date-parts":[[first, ...]]}; any other shape, including
        // null, returns null.
        if (dateParts instanceof Map) {
            Object dp = ((Map<?, ?>) dateParts).get("date-parts");
            if (dp instanceof List) {
                List<?> outer = (List<?>) dp;
                if (!outer.isEmpty() && outer.get(0) instanceof List) {
                    List<?> inner = (List<?>) outer.get(0);
                    // Only the first number of the first inner list is used; later parts are
                    // ignored, and intValue truncates a fractional value.
                    if (!inner.isEmpty() && inner.get(0) instanceof Number) {
                        return ((Number) inner.get(0)).intValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tries the fields in a fixed order and stops at the first that yields a year; the check fails
     * only when none does.
     */
    private static boolean hasAnyPublicationDate(DocumentContext dc) {
        // The order does not change the result, since any one field suffices.
        for (String path : new String[]{"$.issued", "$.created", "$.published-online", "$.published-print"}) {
            if (extractYearFromDateParts(safeRead(dc, path)) != null) return true;
        }
        return false;
    }

    /**
     * Passes when no license field is present, even though its description asks for a license.
     */
    private static boolean hasLicenseWithUrl(DocumentContext dc) {
        Object lic = safeRead(dc, "$.license");
        if (lic == null) return true;
        // A present license that is not a list, or an empty list, falls through to false.
        if (lic instanceof List) {
            for (Object o : (List<?>) lic) {
                if (o instanceof Map) {
                    Object url = ((Map<?, ?>) o).get("URL");
                    if (url instanceof String && !((String) url).trim().isEmpty()) return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true for a bare non-blank string, or for a list holding at least one non-blank
     * string or any non-null non-string item.
     */
    private static boolean hasNonEmptyStringArray(Object value) {
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (Object item : list) {
                if (item instanceof String && !((String) item).trim().isEmpty()) return true;
                // A non-string entry such as a number or an object counts as usable content; blank
                // strings and nulls are passed over.
                if (item != null && !(item instanceof String)) return true;
            }
            return false;
        } else if (value instanceof String) {
            // Lets callers accept fields that come as a single string instead of an array.
            return !((String) value).trim().isEmpty();
        }
        return false;
    }

    private static boolean hasMinSize(Object value, int min) {
        // Only lists qualify, so a JSON object or a string with content still returns false; min
        // is 1 at every call here.
        return (value instanceof List) && ((List<?>) value).size() >= min;
    }

    /**
     * An empty list returns true, but the contributor check calls this only after confirming at
     * least one entry.
     */
    private static boolean allContributorsHaveName(Object contributors) {
        if (!(contributors instanceof List)) return false;
        for (Object c : (List<?>) contributors) {
            // A single non-object entry fails the whole list.
            if (!(c instanceof Map)) return false;
            Map<?, ?> m = (Map<?, ?>) c;
            boolean hasFamily = (m.get("family") instanceof String) && !((String) m.get("family")).trim().isEmpty();
            boolean hasGiven = (m.get("given") instanceof String) && !((String) m.get("given")).trim().isEmpty();
            boolean hasName = (m.get("name") instanceof String) && !((String) m.get("name")).trim().isEmpty();
            // Any one of family, given or name being a non-blank string is enough for an entry,
            // for example {"name":"Consortium"}.
            if (!hasFamily && !hasGiven && !hasName) return false;
        }
        return true;
    }

    /**
     * Stricter than the contributor test: each funder must be an object whose name is a non-blank
     * string.
     */
    private static boolean allFundersHaveName(Object funders) {
        if (!(funders instanceof List)) return false;
        for (Object f : (List<?>) funders) {
            if (!(f instanceof Map)) return false;
            Object name = ((Map<?, ?>) f).get("name");
            // The first funder whose name is missing, non-string or blank fails the whole list.
            if (!(name instanceof String) || ((String) name).trim().isEmpty()) return false;
        }
        return true;
    }
}
