/*
 * Scores a Crossref-style JSON work record against a fixed set of metadata checks and reports the
 * result as a percentage. The constructor builds an ordered list of SimpleJsonGuideline entries,
 * each pairing a predicate over the DocumentContext with a weight and a requirement level. Both
 * validate methods run that list in order, keep each result under the guideline's name, and add up
 * the scores of successful results against maxScore. The private helpers read paths through
 * safeRead, which turns any read failure into null, so these predicates test values rather than
 * handle exceptions.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.result_models.StandardResult;
import eu.bratavex.validator2.result_models.StandardValidationResult;
import eu.bratavex.validator2.result_models.Status;
import eu.bratavex.validator2.result_models.ValidationResult;
import eu.bratavex.validator2.validation.guideline.Guideline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrossrefApiV4Profile implements JSONApplicationProfile {

    private static final Logger logger = LoggerFactory.getLogger(CrossrefApiV4Profile.class);

    /**
     * Display name returned by name(); it is fixed and not taken from the document.
     */
    private final String name = "OpenAIRE Literature v4 – Crossref API metadata";
    /**
     * Set once in the constructor and never changed afterwards. Its insertion order is the order
     * in which guidelines are evaluated and in which their results appear.
     */
    private final List<Guideline<DocumentContext>> guidelines;

    public CrossrefApiV4Profile() {
        // Mutable builder list; it is wrapped as unmodifiable once all eight guidelines have been
        // added.
        List<Guideline<DocumentContext>> list = new ArrayList<>();
        // F1 – Identifiers: DOI
        list.add(new SimpleJsonGuideline(
                "doi-present",
                "F1",
                "Work must have a DOI",
                "https://guidelines.openaire.eu/en/latest/literature/field_identifier.html",
                "F",
                5,
                RequirementLevel.MANDATORY,
                SimpleJsonGuideline.jsonPathExists("$.DOI"), "Missing or empty $.DOI"));

        // F2 – Title (array or string)
        list.add(new SimpleJsonGuideline(
                "title-present",
                "F2",
                "Title present (Crossref 'title' array or string)",
                "https://guidelines.openaire.eu/en/latest/literature/field_title.html",
                "F",
                5,
                RequirementLevel.MANDATORY,
                dc -> hasNonEmpty(safeRead(dc, "$.title")),
                "Missing or empty $.title"));

        // A1 – Creator(s): at least one contributor (author or editor)
        list.add(new SimpleJsonGuideline(
                "contributor-present",
                "A1",
                "At least one contributor (author or editor)",
                "https://guidelines.openaire.eu/en/latest/literature/field_creator.html",
                "A",
                4,
                RequirementLevel.MANDATORY,
                dc -> arrayMinSizeOr("$.author", "$.editor", 1).test(dc),
                "Expect at least one $.author or $.editor"));

        // F3 – Date: any of 'issued', 'created', 'published-online', 'published-print'
        list.add(new SimpleJsonGuideline(
                "date-present",
                "F3",
                "Publication date present (issued/created/published-online/published-print)",
                "https://guidelines.openaire.eu/en/latest/literature/field_date.html",
                "F",
                4,
                RequirementLevel.MANDATORY,
                CrossrefApiV4Profile::hasAnyDate,
                "Missing publication date information"));

        // F4 – Resource type: Crossref 'type' present
        list.add(new SimpleJsonGuideline(
                "type-present",
                "F4",
                "Crossref type present",
                "https://guidelines.openaire.eu/en/latest/literature/field_resource_type.html",
                "F",
                3,
                RequirementLevel.MANDATORY,
                SimpleJsonGuideline.jsonPathExists("$.type"),
                "Missing or empty $.type"));

        // I1 – Publisher present
        list.add(new SimpleJsonGuideline(
                "publisher-present",
                "I1",
                "Publisher present",
                "https://guidelines.openaire.eu/en/latest/literature/field_publisher.html",
                "I",
                3,
                RequirementLevel.MANDATORY,
                SimpleJsonGuideline.jsonPathExists("$.publisher"),
                "Missing or empty $.publisher"));

        // Additional RECOMMENDED checks
        // F2.1 – A resolvable URL for the resource ('URL')
        list.add(new SimpleJsonGuideline(
                "url-present",
                "F2.1",
                "Resolvable resource URL present",
                "https://guidelines.openaire.eu/en/latest/literature/field_identifier.html#related-identifiers",
                "F",
                2,
                RequirementLevel.RECOMMENDED,
                dc -> hasNonEmpty(safeRead(dc, "$.URL")),
                "Missing or empty $.URL"));

        // R1 – Rights/license presence if available (soft check)
        list.add(new SimpleJsonGuideline(
                "license-present",
                "R1",
                "License present when available",
                "https://guidelines.openaire.eu/en/latest/literature/field_rights.html",
                "R",
                2,
                RequirementLevel.RECOMMENDED,
                CrossrefApiV4Profile::hasLicense,
                "No license information found in $.license"));

        // Freeze list
        this.guidelines = Collections.unmodifiableList(list);
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Collection<? extends Guideline<DocumentContext>> guidelines() {
        // Returns the unmodifiable list itself, so callers can read it but cannot add or remove
        // guidelines.
        return guidelines;
    }

    @Override
    public Guideline<DocumentContext> guideline(String guidelineName) {
        // Linear search where the first name match wins; returns null when no guideline has that
        // name, so callers must check before use.
        return guidelines.stream()
                .filter(g -> g.getName().equals(guidelineName))
                .findFirst()
                .orElse(null);
    }

    @Override
    public ValidationResult validate(String id, DocumentContext json) {
        // Computed from every guideline, so the percentage always uses the full weight as its
        // denominator.
        int max = maxScore();
        double score = 0;
        // LinkedHashMap keeps results in evaluation order; a duplicate guideline name would
        // overwrite the earlier entry.
        Map<String, StandardResult> results = new LinkedHashMap<>();
        for (Guideline<DocumentContext> g : this.guidelines) {
            if (logger.isTraceEnabled()) logger.trace("Evaluating guideline {}", g.getName());
            StandardResult r = (StandardResult) g.validate(json);
            results.put(g.getName(), r);
            // Only SUCCESS results add their score; any other status contributes 0 but is still
            // recorded.
            score += (r.getStatus() == Status.SUCCESS ? r.getScore() : 0);
        }
        // Guards the division when the total weight is 0. Worked example: with max 28 and passing
        // checks worth 24, the result is 24/28*100 ≈ 85.7.
        double percentScore = max == 0 ? 0 : (score / max) * 100.0;
        return new StandardValidationResult(id, percentScore, results);
    }

    @Override
    public ValidationResult validate(String id, List<String> fairRuleIds, DocumentContext json) {
        int max = maxScore();
        double score = 0;
        Map<String, StandardResult> results = new LinkedHashMap<>();
        for (Guideline<DocumentContext> g : this.guidelines) {
            // A null or empty id list means every guideline runs. Otherwise guidelines whose
            // fair-rule id is not listed are skipped and leave no entry in results.
            if (fairRuleIds != null && !fairRuleIds.isEmpty() && !fairRuleIds.contains(g.getFairRuleId())) { continue; }
            if (logger.isTraceEnabled()) logger.trace("Evaluating guideline {}", g.getName());
            StandardResult r = (StandardResult) g.validate(json);
            results.put(g.getName(), r);
            score += (r.getStatus() == Status.SUCCESS ? r.getScore() : 0);
        }
        // The denominator still covers all guidelines, including skipped ones. For example, if the
        // kept checks weigh 19 of 28 and all pass, the score is about 67.9 rather than 100.
        double percentScore = max == 0 ? 0 : (score / max) * 100.0;
        return new StandardValidationResult(id, percentScore, results);
    }

    @Override
    public int maxScore() {
        // Recomputed on every call by summing each guideline's weight.
        return guidelines.stream().mapToInt(Guideline::getWeight).sum();
    }

    // ---------------------------
    // Helper methods
    // ---------------------------

    private static boolean hasAnyDate(DocumentContext dc) {
        // Only the first value of the first date-parts entry is checked for each date field. Any
        // number, including 0, counts as present.
        Object issued = safeRead(dc, "$.issued['date-parts'][0][0]");
        Object created = safeRead(dc, "$.created['date-parts'][0][0]");
        Object pubOnline = safeRead(dc, "$.published-online['date-parts'][0][0]");
        Object pubPrint = safeRead(dc, "$.published-print['date-parts'][0][0]");
        // The record passes if any one of the four date sources has that first value.
        return hasNonEmpty(issued) || hasNonEmpty(created) || hasNonEmpty(pubOnline) || hasNonEmpty(pubPrint);
    }

    /**
     * Accepts either a list of license objects or a single object. The check passes only if some
     * object carries a URL value that is present and not blank.
     */
    private static boolean hasLicense(DocumentContext dc) {
        Object lic = safeRead(dc, "$.license");
        if (lic instanceof List) {
            for (Object o : (List<?>) lic) {
                // Non-map entries in the list are skipped rather than failing the whole check.
                if (o instanceof Map) {
                    Object url = ((Map<?, ?>) o).get("URL");
                    if (hasNonEmpty(url)) return true;
                }
            }
            return false;
        }
        if (lic instanceof Map) {
            Object url = ((Map<?, ?>) lic).get("URL");
            return hasNonEmpty(url);
        }
        // Any other shape, or a missing license, counts as no license.
        return false;
    }

    /**
     * Returns a predicate that passes when either path holds a list with at least min entries.
     * With min 1, an empty author list plus one editor passes, while a single non-list value at
     * either path fails.
     */
    private static Predicate<DocumentContext> arrayMinSizeOr(String pathA, String pathB, int min) {
        return dc -> {
            Object a = safeRead(dc, pathA);
            Object b = safeRead(dc, pathB);
            boolean okA = (a instanceof List) && ((List<?>) a).size() >= min;
            boolean okB = (b instanceof List) && ((List<?>) b).size() >= min;
            return okA || okB;
        };
    }

    private static boolean hasNonEmpty(Object v) {
        // Decides presence by type: null is absent, and strings count only if they are non-blank
        // after trimming.
        if (v == null) return false;
        // A whitespace-only value such as "  " is treated as empty.
        if (v instanceof String) return !((String) v).trim().isEmpty();
        if (v instanceof List) return !((List<?>) v).isEmpty();
        if (v instanceof Map) return !((Map<?, ?>) v).isEmpty();
        // Numbers, and any other non-null type such as a Boolean, always count as present.
        if (v instanceof Number) return true;
        return true;
    }

    // Returns null when the path is missing or cannot be read
    private static Object safeRead(DocumentContext dc, String path) {
        // Catches Throwable, so a missing key, an unreadable path or any other read error all come
        // back as null and are treated by callers as an absent value.
        try { return dc.read(path); } catch (Throwable t) { return null; }
    }
}
