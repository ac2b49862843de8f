/*
 * Defines a set of DCAT dataset checks in which every rule expects its field. The constructor
 * appends one JsonCheck per rule to the inherited checks list. Plain root-level presence rules
 * delegate to JsonCheck.jsonPathExists, while rules that must look inside dcat:distribution call
 * private static predicates. Those predicates share one scan: read the distribution value through
 * safeRead, require a list, skip elements that are not objects, and pass on the first object whose
 * wanted key holds a value that hasNonEmpty accepts.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import java.util.List;
import java.util.Map;

/**
 * JSON guideline checks for the OpenAIRE Data Guidelines V4 DCAT profile.
 */
public class DcatV4Guidelines extends AbstractJSONGuidelines {

    public DcatV4Guidelines() {
        super("OpenAIRE Data Guidelines V4 - DCAT (reference)");

        // @type present and is Dataset
        checks.add(JsonCheck.of(
                "type-dataset",
                "@type contains 'Dataset' or 'dcat:Dataset'",
                "https://www.w3.org/TR/vocab-dcat-3/#Class:Dataset",
                dc -> {
                    // A missing @type fails. For a list, any element that isDatasetType accepts is
                    // enough, so ["foaf:Document", "dcat:Dataset"] passes, while an empty list
                    // fails.
                    Object t = safeRead(dc, "$['@type']");
                    if (t == null) return false;
                    if (t instanceof List<?>) {
                        for (Object v : (List<?>) t) if (isDatasetType(v)) return true;
                        return false;
                    }
                    return isDatasetType(t);
                },
                "@type must include 'Dataset' or 'dcat:Dataset'"
        ));

        // dct:title
        checks.add(JsonCheck.of(
                "title-present",
                "dct:title present and non-empty",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_title",
                JsonCheck.jsonPathExists("$['dct:title']"),
                "Missing or empty dct:title"
        ));

        // dct:identifier
        checks.add(JsonCheck.of(
                "identifier-present",
                "dct:identifier present and non-empty",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_identifier",
                JsonCheck.jsonPathExists("$['dct:identifier']"),
                "Missing or empty dct:identifier"
        ));

        // dct:accessRights
        checks.add(JsonCheck.of(
                "access-rights-present",
                "dct:accessRights present and non-empty",
                "https://www.dublincore.org/specifications/dublin-core/dcmi-terms/terms/accessRights/",
                JsonCheck.jsonPathExists("$['dct:accessRights']"),
                "Missing or empty dct:accessRights"
        ));

        // At least one distribution with dcat:accessURL or dcat:downloadURL
        checks.add(JsonCheck.of(
                "distribution-has-url",
                "At least one distribution contains dcat:accessURL or dcat:downloadURL",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:distribution_access_url",
                DcatV4Guidelines::hasAccessOrDownloadUrl,
                "At least one distribution must include dcat:accessURL or dcat:downloadURL"
        ));

        // description
        checks.add(JsonCheck.of(
                "description-present",
                "dct:description present and non-empty",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_description",
                JsonCheck.jsonPathExists("$['dct:description']"),
                "Missing or empty dct:description"
        ));

        // license (dct:license either top-level or in distribution)
        checks.add(JsonCheck.of(
                "license-present",
                "License present as dct:license at root or in at least one distribution",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_license",
                DcatV4Guidelines::hasLicense,
                "License should be present (dct:license) either at root or in a distribution"
        ));

        // at least one dcat:keyword
        checks.add(JsonCheck.of(
                "keyword-present",
                "dcat:keyword present (at least one)",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_keyword",
                dc -> JsonCheck.arrayMinSize("$['dcat:keyword']", 1).test(dc) || JsonCheck.jsonPathExists("$['dcat:keyword']").test(dc),
                "Missing dcat:keyword"
        ));

        // contact point
        checks.add(JsonCheck.of(
                "contact-point-present",
                "dcat:contactPoint present",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_contact_point",
                JsonCheck.jsonPathExists("$['dcat:contactPoint']"),
                "Missing dcat:contactPoint"
        ));

        // publisher
        checks.add(JsonCheck.of(
                "publisher-present",
                "dct:publisher present",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_publisher",
                JsonCheck.jsonPathExists("$['dct:publisher']"),
                "Missing dct:publisher"
        ));

        // landingPage at dataset level
        checks.add(JsonCheck.of(
                "landing-page-present",
                "dcat:landingPage present",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:resource_landing_page",
                JsonCheck.jsonPathExists("$['dcat:landingPage']"),
                "Missing dcat:landingPage"
        ));

        // distributions should state media type or format
        checks.add(JsonCheck.of(
                "distribution-media-or-format",
                "At least one distribution has dcat:mediaType or dct:format",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:distribution_media_type",
                DcatV4Guidelines::distributionHasMediaTypeOrFormat,
                "A distribution should specify media type or format"
        ));

        // byte size (size) for at least one distribution
        checks.add(JsonCheck.of(
                "distribution-byte-size-present",
                "At least one distribution has dcat:byteSize",
                "https://www.w3.org/TR/vocab-dcat-3/#Property:distribution_byte_size",
                DcatV4Guidelines::distributionHasByteSize,
                "A distribution should specify dcat:byteSize"
        ));
    }

    // ===== Helpers / custom predicates =====

    private static boolean isDatasetType(Object v) {
        // Null fails before conversion. String.valueOf turns any value into text and the
        // comparison ignores case, so "dataset" and "DCAT:DATASET" both pass.
        if (v == null) return false;
        String s = String.valueOf(v);
        return "Dataset".equalsIgnoreCase(s) || "dcat:Dataset".equalsIgnoreCase(s);
    }

    /**
     * Fails when dcat:distribution is absent or not a list, so a single distribution object does
     * not count. Otherwise the first object with a non-empty accessURL or downloadURL passes.
     */
    private static boolean hasAccessOrDownloadUrl(DocumentContext dc) {
        Object dists = safeRead(dc, "$['dcat:distribution']");
        if (!(dists instanceof List<?>)) return false;
        for (Object o : (List<?>) dists) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) o;
            if (hasNonEmpty(m.get("dcat:accessURL")) || hasNonEmpty(m.get("dcat:downloadURL"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same scan as hasAccessOrDownloadUrl, applied to dcat:mediaType or dct:format; an empty
     * distribution list fails.
     */
    private static boolean distributionHasMediaTypeOrFormat(DocumentContext dc) {
        Object dists = safeRead(dc, "$['dcat:distribution']");
        if (!(dists instanceof List<?>)) return false;
        for (Object o : (List<?>) dists) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) o;
            if (hasNonEmpty(m.get("dcat:mediaType")) || hasNonEmpty(m.get("dct:format"))) return true;
        }
        return false;
    }

    /**
     * Any non-null byte size that is not a blank string, an empty list or an empty map passes,
     * including the number 0.
     */
    private static boolean distributionHasByteSize(DocumentContext dc) {
        Object dists = safeRead(dc, "$['dcat:distribution']");
        if (!(dists instanceof List<?>)) return false;
        for (Object o : (List<?>) dists) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> m = (Map<?, ?>) o;
            if (hasNonEmpty(m.get("dcat:byteSize"))) return true;
        }
        return false;
    }

    /**
     * A root dct:license satisfies the rule through jsonPathExists. Otherwise the distributions
     * are scanned, and a missing or non-list distribution value fails.
     */
    private static boolean hasLicense(DocumentContext dc) {
        if (JsonCheck.jsonPathExists("$['dct:license']").test(dc)) return true;
        Object dists = safeRead(dc, "$['dcat:distribution']");
        if (dists instanceof List<?>) {
            for (Object o : (List<?>) dists) {
                if (!(o instanceof Map)) continue;
                Object lic = ((Map<?, ?>) o).get("dct:license");
                if (hasNonEmpty(lic)) return true;
            }
        }
        return false;
    }

    /**
     * Null fails, a string needs a non-whitespace character, and a list or map needs an element.
     * Numbers, booleans and any other values pass.
     */
    private static boolean hasNonEmpty(Object v) {
        if (v == null) return false;
        if (v instanceof String) return !((String) v).trim().isEmpty();
        if (v instanceof List) return !((List<?>) v).isEmpty();
        if (v instanceof Map) return !((Map<?, ?>) v).isEmpty();
        return true;
    }
}
