/*
 * Builds a validation profile for DCAT-style dataset records in JSON. The constructor appends a
 * fixed sequence of guidelines to the inherited guidelines collection: five mandatory and eight
 * recommended. Each guideline pairs descriptive metadata and a failure message with a predicate
 * over a parsed DocumentContext. Most predicates are single path checks on prefixed root keys. The
 * distribution checks use private helpers that read dcat:distribution, walk its entries as maps
 * and share hasNonEmpty to decide whether a value counts as present.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import eu.bratavex.validator2.result_models.RequirementLevel;

import java.util.List;
import java.util.Map;

/**
 * Profile: OpenAIRE Data Guidelines V4 - DCAT
 * <p>
 * Reference for dataset metadata records.
 */
public class DcatDataV4Profile extends AbstractJSONOpenAIREProfile {

    /**
     * Guidelines are kept in the order they are added here, so the mandatory checks come before
     * the recommended ones.
     */
    public DcatDataV4Profile() {
        super("OpenAIRE Data Guidelines V4 - DCAT (reference)");

        // Mandatory
        guidelines.add(new SimpleJsonGuideline(
                "type-dataset",
                "F1",
                "@type contains 'Dataset' or 'dcat:Dataset'",
                "https://www.w3.org/TR/vocab-dcat-3/#Class:Dataset",
                "F",
                3,
                RequirementLevel.MANDATORY,
                dc -> {
                    // @type may be a single value or an array; for example ["schema:Thing",
                    // "dcat:Dataset"] passes once the loop reaches its second entry, while a
                    // missing @type fails at once.
                    Object t = safeRead(dc, "$['@type']");
                    if (t == null) return false;
                    if (t instanceof List) {
                        for (Object v : (List<?>) t) {
                            if (isDatasetType(v)) return true;
                        }
                        return false;
                    }
                    return isDatasetType(t);
                },
                "@type must include 'Dataset' or 'dcat:Dataset'"));

        // Bracket notation with a quoted name reads the literal key, including its "dct:" prefix,
        // as one property name of the root object.
        guidelines.add(new SimpleJsonGuideline(
                "title-present",
                "F1",
                "dct:title present and non-empty",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_title",
                "F",
                3,
                RequirementLevel.MANDATORY,
                SimpleJsonGuideline.jsonPathExists("$['dct:title']"),
                "Missing or empty dct:title"));

        guidelines.add(new SimpleJsonGuideline(
                "identifier-present",
                "F1",
                "dct:identifier present and non-empty",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_identifier",
                "F",
                3,
                RequirementLevel.MANDATORY,
                SimpleJsonGuideline.jsonPathExists("$['dct:identifier']"),
                "Missing or empty dct:identifier"));

        guidelines.add(new SimpleJsonGuideline(
                "access-rights-present",
                "R1",
                "dct:accessRights present and non-empty",
                "https://www.dublincore.org/specifications/dublin-core/dcmi-terms/terms/accessRights/",
                "R",
                3,
                RequirementLevel.MANDATORY,
                SimpleJsonGuideline.jsonPathExists("$['dct:accessRights']"),
                "Missing or empty dct:accessRights"));

        // Unlike the root-level checks, this looks inside dcat:distribution, so URLs placed at the
        // root of the record do not satisfy it.
        guidelines.add(new SimpleJsonGuideline(
                "distribution-has-url",
                "F4",
                "At least one distribution contains dcat:accessURL or dcat:downloadURL",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:distribution_access_url",
                "F",
                3,
                RequirementLevel.MANDATORY,
                DcatDataV4Profile::hasAccessOrDownloadUrl,
                "At least one distribution must include dcat:accessURL or dcat:downloadURL"));

        // Recommended
        guidelines.add(new SimpleJsonGuideline(
                "description-present",
                "A1",
                "dct:description present and non-empty",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_description",
                "A",
                2,
                RequirementLevel.RECOMMENDED,
                SimpleJsonGuideline.jsonPathExists("$['dct:description']"),
                "Missing or empty dct:description"));

        // Passes on a root dct:license first, and only then looks for a non-empty dct:license in
        // any distribution entry.
        guidelines.add(new SimpleJsonGuideline(
                "license-present",
                "R1",
                "License present as dct:license at root or in at least one distribution",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_license",
                "R",
                2,
                RequirementLevel.RECOMMENDED,
                DcatDataV4Profile::hasLicense,
                "License should be present (dct:license) either at root or in a distribution"));

        // The guideline passes if either test passes, so one keyword string or a non-empty array
        // is enough.
        guidelines.add(new SimpleJsonGuideline(
                "keyword-present",
                "F2",
                "dcat:keyword present (at least one)",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_keyword",
                "F",
                2,
                RequirementLevel.RECOMMENDED,
                // Accept either a list or a single string to be lenient
                // ("dcat:keyword" can be string or array)
                dc -> SimpleJsonGuideline.arrayMinSize("$['dcat:keyword']", 1).test(dc)
                        || SimpleJsonGuideline.jsonPathExists("$['dcat:keyword']").test(dc),
                "Missing dcat:keyword"));

        guidelines.add(new SimpleJsonGuideline(
                "contact-point-present",
                "I1",
                "dcat:contactPoint present",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_contact_point",
                "I",
                2,
                RequirementLevel.RECOMMENDED,
                SimpleJsonGuideline.jsonPathExists("$['dcat:contactPoint']"),
                "Missing dcat:contactPoint"));

        guidelines.add(new SimpleJsonGuideline(
                "publisher-present",
                "I1",
                "dct:publisher present",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_publisher",
                "I",
                1,
                RequirementLevel.RECOMMENDED,
                SimpleJsonGuideline.jsonPathExists("$['dct:publisher']"),
                "Missing dct:publisher"));

        guidelines.add(new SimpleJsonGuideline(
                "landing-page-present",
                "F4",
                "dcat:landingPage present",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_landing_page",
                "F",
                2,
                RequirementLevel.RECOMMENDED,
                SimpleJsonGuideline.jsonPathExists("$['dcat:landingPage']"),
                "Missing dcat:landingPage"));

        // Either property in any single distribution entry is enough; it does not need to be the
        // same entry that carries a URL.
        guidelines.add(new SimpleJsonGuideline(
                "distribution-media-or-format",
                "I1",
                "At least one distribution has dcat:mediaType or dct:format",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:distribution_media_type",
                "I",
                2,
                RequirementLevel.RECOMMENDED,
                DcatDataV4Profile::distributionHasMediaTypeOrFormat,
                "A distribution should specify media type or format"));

        guidelines.add(new SimpleJsonGuideline(
                "distribution-byte-size-present",
                "I1",
                "At least one distribution has dcat:byteSize",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:distribution_byte_size",
                "I",
                1,
                RequirementLevel.RECOMMENDED,
                DcatDataV4Profile::distributionHasByteSize,
                "A distribution should specify dcat:byteSize"));
    }

    /**
     * Comparison is case-insensitive on the string form, so "dataset" and "DCAT:DATASET" match,
     * but "schema:Dataset" or a nested object does not.
     */
    private static boolean isDatasetType(Object v) {
        if (v == null) return false;
        String s = String.valueOf(v);
        return "Dataset".equalsIgnoreCase(s) || "dcat:Dataset".equalsIgnoreCase(s);
    }

    /**
     * Scans distribution entries and stops at the first entry with a non-empty access or download
     * URL.
     */
    private static boolean hasAccessOrDownloadUrl(DocumentContext dc) {
        Object dists = safeRead(dc, "$['dcat:distribution']");
        // dcat:distribution given as a single object rather than an array fails here, as does a
        // missing property.
        if (!(dists instanceof List)) return false;
        List<?> arr = (List<?>) dists;
        for (Object o : arr) {
            // Entries that are not JSON objects, such as bare URL strings, are skipped, not
            // treated as failures.
            if (!(o instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) o;
            if (hasNonEmpty(m.get("dcat:accessURL")) || hasNonEmpty(m.get("dcat:downloadURL")))
                return true;
        }
        return false;
    }

    /**
     * Same scan as hasAccessOrDownloadUrl, but it accepts dcat:mediaType or dct:format.
     */
    private static boolean distributionHasMediaTypeOrFormat(DocumentContext dc) {
        Object dists = safeRead(dc, "$['dcat:distribution']");
        if (!(dists instanceof List)) return false;
        List<?> arr = (List<?>) dists;
        for (Object o : arr) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) o;
            if (hasNonEmpty(m.get("dcat:mediaType")) || hasNonEmpty(m.get("dct:format")))
                return true;
        }
        return false;
    }

    /**
     * Same scan again for dcat:byteSize. Because hasNonEmpty accepts any number, a byte size of 0
     * still counts as present.
     */
    private static boolean distributionHasByteSize(DocumentContext dc) {
        Object dists = safeRead(dc, "$['dcat:distribution']");
        if (!(dists instanceof List)) return false;
        List<?> arr = (List<?>) dists;
        for (Object o : arr) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) o;
            if (hasNonEmpty(m.get("dcat:byteSize"))) return true;
        }
        return false;
    }

    /**
     * Unlike the distribution helpers, a non-list dcat:distribution does not end the check early
     * here, because the root license test has already run.
     */
    private static boolean hasLicense(DocumentContext dc) {
        if (SimpleJsonGuideline.jsonPathExists("$['dct:license']").test(dc)) return true;
        Object dists = safeRead(dc, "$['dcat:distribution']");
        if (dists instanceof List) {
            List<?> arr = (List<?>) dists;
            for (Object o : arr) {
                if (o instanceof Map) {
                    Object lic = ((Map<?, ?>) o).get("dct:license");
                    if (hasNonEmpty(lic)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides presence for the distribution helpers, given a value taken from a parsed JSON
     * object.
     */
    private static boolean hasNonEmpty(Object v) {
        if (v == null) return false;
        // Whitespace-only strings count as empty, so "   " fails while " x " passes.
        if (v instanceof String) return !((String) v).trim().isEmpty();
        if (v instanceof List) return !((List<?>) v).isEmpty();
        if (v instanceof Map) return !((Map<?, ?>) v).isEmpty();
        // Numbers, booleans and any other non-null values are treated as present whatever their
        // value.
        return true;
    }
}
