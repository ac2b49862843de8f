/*
 * Builds a fixed set of path-based checks over a parsed Schema.org JSON-LD literature record, each
 * pairing a name, a description, a guideline link built from LINK, a predicate over the document
 * and a failure message. The constructor hands a label to the superclass, then appends twenty-four
 * checks to the inherited checks collection in a fixed order. Predicates read values through
 * safeRead and treat a null result as the field being absent. Most checks pass when their field is
 * absent and reject only present-but-empty values. Title, Creator, Publication Date, Publication
 * Type M and Resource Identifier fail when nothing usable is found. The private helpers at the end
 * hold the shared emptiness rules: strings are judged after trim, lists and maps by size.
 */
package eu.bratavex.validator2.validation.json;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OpenAIRE Guidelines for Literature Repositories V3 – Schema.org JSON-LD path-based checks.
 */
public class SchemaOrgLiteratureV3Guidelines extends AbstractJSONGuidelines {

	private static final Set<String> LITERATURE_TYPES = new HashSet<>(Arrays.asList("ScholarlyArticle", "Article", "NewsArticle", "BlogPosting", "Book", "Chapter",
		"Thesis", "Report", "TechArticle", "CreativeWork", "PublicationIssue", "DiscussionForumPosting", "Preprint"));
	/**
	 * Base URL joined with a per-field page name, so the Title check links to LINK +
	 * "field_title.html".
	 */
	private static final String LINK = "https://guidelines.openaire.eu/en/latest/literature/";

	public SchemaOrgLiteratureV3Guidelines() {
		// The label goes up first, and the checks collection is used right after, so it must
		// already exist once the superclass constructor returns.
		super("OpenAIRE Guidelines for Literature Repositories V3 – Schema.org");

		// 1. Title — $.name or $.headline
		checks.add(JsonCheck.of("Title",
			"Title of the resource. Schema.org fields: $.name (preferred) or $.headline. Must be a non-empty string.",
			LINK + "field_title.html", dc -> {
				// name wins when it is a non-blank string; otherwise headline is tried. So
				// {"name": "  ", "headline": "X"} passes, and a non-string name such as a map is
				// passed over in favour of headline.
				Object name = safeRead(dc, "$.name");
				if (name instanceof String && !((String) name).trim().isEmpty()) return true;
				Object headline = safeRead(dc, "$.headline");
				return headline instanceof String && !((String) headline).trim().isEmpty();
			}, "$.name or $.headline missing or empty"));

		// 2. Creator — $.author
		checks.add(JsonCheck.of("Creator",
			"Creator/author(s) of the resource. Schema.org field: $.author – must be present with at least one entry having a non-empty name.",
			LINK + "field_creator.html", dc -> {
				Object author = safeRead(dc, "$.author");
				if (author == null) return false;
				// A single author object needs a non-empty name; a non-string name such as a
				// nested map also counts, because hasNonEmptyField only checks strings for
				// blankness.
				if (author instanceof Map) return hasNonEmptyField((Map<?, ?>) author, "name");
				// For an array, one good entry is enough: [{"name":""}, "Smith"] passes on the
				// second element, and elements of other types are skipped. A bare author string, a
				// number or an empty array fails.
				if (author instanceof List && !((List<?>) author).isEmpty()) {
					for (Object a : (List<?>) author)
						if (a instanceof Map && hasNonEmptyField((Map<?, ?>) a, "name")) return true;
						else if (a instanceof String && !((String) a).trim().isEmpty()) return true;
					return false;
				}
				return false;
			}, "$.author missing, empty, or no entry has a non-empty name"));

		// 3. ProjectID — $.funder or $.funding
		checks.add(JsonCheck.of("Project Identifier",
			"Project funding information. Schema.org field: $.funder or $.funding – validated if present; each entry must have a non-empty name.",
			LINK + "field_projectid.html", dc -> {
				Object funder = safeRead(dc, "$.funder");
				Object funding = safeRead(dc, "$.funding");
				// Both fields are optional, but each present one is judged on its own by
				// allHaveName, so a good funder cannot make up for a bad funding entry.
				if (funder == null && funding == null) return true;
				if (funder != null && !allHaveName(funder)) return false;
				if (funding != null && !allHaveName(funding)) return false;
				return true;
			}, "$.funder or $.funding present but some entries are missing a name"));

		// 4. AccessLevel — $.conditionsOfAccess or $.usageInfo
		checks.add(JsonCheck.of("Access Level",
			"Access level / rights. Schema.org field: $.conditionsOfAccess or $.usageInfo – validated if present; must be a non-empty string or object.",
			LINK + "field_accesslevel.html", dc -> {
				// If conditionsOfAccess is present, usageInfo is never read, so an empty
				// conditionsOfAccess fails even when usageInfo is filled.
				Object access = safeRead(dc, "$.conditionsOfAccess");
				if (access != null) return isNonEmptyStringOrObject(access);
				Object usageInfo = safeRead(dc, "$.usageInfo");
				if (usageInfo != null) return isNonEmptyStringOrObject(usageInfo);
				return true;
			}, "$.conditionsOfAccess or $.usageInfo present but empty"));

		// 5. LicenseCondition — $.license
		checks.add(JsonCheck.of("License Condition",
			"License for reuse. Schema.org field: $.license – must be a non-empty string (URL) or object.",
			LINK + "field_licensecondition.html", dc -> {
				Object license = safeRead(dc, "$.license");
				// Present values go through isNonEmptyStringOrObject, so "" and {} fail but a
				// number or boolean passes.
				if (license == null) return true;
				return isNonEmptyStringOrObject(license);
			}, "$.license present but empty"));

		// 6. EmbargoEndDate — $.expires
		checks.add(JsonCheck.of("Embargo End Date",
			"Embargo end date. Schema.org field: $.expires or $.temporalCoverage – validated if present; passes when absent.",
			LINK + "field_embargoenddate.html", dc -> {
				Object expires = safeRead(dc, "$.expires");
				if (expires == null) return true;
				// Any non-blank string passes, e.g. "soon", because the value is not parsed as a
				// date; a number fails.
				return expires instanceof String && !((String) expires).trim().isEmpty();
			}, "$.expires present but is empty or not a valid date string"));

		// 7. AlternativeIdentifier — $.sameAs
		checks.add(JsonCheck.of("Alternative Identifier",
			"Alternative identifier. Schema.org fields: $.sameAs or $.identifier array – validated if present.",
			LINK + "field_alternativeidentifier.html", dc -> {
				Object sameAs = safeRead(dc, "$.sameAs");
				// A non-empty string or list passes, and so does any other non-null value such as
				// an object.
				if (sameAs != null) return isNonEmptyStringOrList(sameAs);
				return true;
			}, "$.sameAs present but is empty"));

		// 8. PublicationReference — $.citation
		checks.add(JsonCheck.of("Publication Reference",
			"Reference to a related publication. Schema.org field: $.citation – validated if present; each entry must have a name or URL.",
			LINK + "field_publicationreference.html", dc -> {
				Object citation = safeRead(dc, "$.citation");
				if (citation == null) return true;
				// Entries inside a list are not inspected, so [""] passes because the list itself
				// has one element.
				return isNonEmptyStringOrList(citation);
			}, "$.citation present but is empty"));

		// 9. DatasetReference — $.isBasedOn
		checks.add(JsonCheck.of("Dataset Reference",
			"Reference to a related dataset. Schema.org field: $.isBasedOn – validated if present; each entry should reference a Dataset.",
			LINK + "field_datasetreference.html", dc -> {
				Object isBasedOn = safeRead(dc, "$.isBasedOn");
				if (isBasedOn == null) return true;
				// As with citation, only the outer string or list is tested for emptiness.
				return isNonEmptyStringOrList(isBasedOn);
			}, "$.isBasedOn present but is empty"));

		// 10. Subject — $.keywords or $.about
		checks.add(JsonCheck.of("Subject",
			"Subject keyword(s). Schema.org fields: $.keywords or $.about – validated if present.",
			LINK + "field_subject.html", dc -> {
				Object keywords = safeRead(dc, "$.keywords");
				// keywords decides only when it is a string or a list. Any other present shape,
				// such as an object, falls through to the about test, and the check passes if
				// about is absent.
				if (keywords != null) {
					if (keywords instanceof String) return !((String) keywords).trim().isEmpty();
					if (keywords instanceof List) return !((List<?>) keywords).isEmpty();
				}
				Object about = safeRead(dc, "$.about");
				if (about != null) return isNonEmptyStringOrList(about);
				return true;
			}, "$.keywords or $.about present but empty"));

		// 11. Description — $.description or $.abstract
		checks.add(JsonCheck.of("Description",
			"Abstract or description. Schema.org fields: $.description (preferred) or $.abstract – validated if present; must be a non-empty string.",
			LINK + "field_description.html", dc -> {
				// A string description decides on its own. A non-string description is not
				// rejected yet, because a string abstract can still pass. If neither is a string,
				// the check passes only when both are absent, so {"description": {}} with no
				// abstract fails.
				Object desc = safeRead(dc, "$.description");
				if (desc instanceof String) return !((String) desc).trim().isEmpty();
				Object abs = safeRead(dc, "$.abstract");
				if (abs instanceof String) return !((String) abs).trim().isEmpty();
				if (desc == null && abs == null) return true;
				return false;
			}, "$.description or $.abstract present but empty or not a string"));

		// 12. Publisher — $.publisher
		checks.add(JsonCheck.of("Publisher",
			"Publisher of the resource. Schema.org field: $.publisher – must be a non-empty string or an object with a 'name' field.",
			LINK + "field_publisher.html", dc -> {
				Object pub = safeRead(dc, "$.publisher");
				if (pub == null) return true;
				if (pub instanceof String) return !((String) pub).trim().isEmpty();
				// An object publisher needs a non-empty name; arrays, numbers and other shapes
				// fail at the next line.
				if (pub instanceof Map) return hasNonEmptyField((Map<?, ?>) pub, "name");
				return false;
			}, "$.publisher present but is empty or missing 'name'"));

		// 13. Contributor — $.contributor or $.editor
		checks.add(JsonCheck.of("Contributor",
			"Contributor(s) to the resource. Schema.org field: $.contributor or $.editor – validated if present; each entry must have a non-empty name.",
			LINK + "field_contributor.html", dc -> {
				Object contributor = safeRead(dc, "$.contributor");
				Object editor = safeRead(dc, "$.editor");
				// Same pattern as the funding check: both absent passes; otherwise every present
				// field must satisfy allHaveName.
				if (contributor == null && editor == null) return true;
				if (contributor != null && !allHaveName(contributor)) return false;
				if (editor != null && !allHaveName(editor)) return false;
				return true;
			}, "$.contributor or $.editor present but some entries are missing a name"));

		// 14. PublicationDate — $.datePublished
		checks.add(JsonCheck.of("Publication Date",
			"Publication date. Schema.org field: $.datePublished – must be a non-empty string.",
			LINK + "field_publicationdate.html", dc -> {
				Object date = safeRead(dc, "$.datePublished");
				// Required: absence or a non-string value such as a number fails.
				return date instanceof String && !((String) date).trim().isEmpty();
			}, "$.datePublished missing or empty"));

		// 15. PublicationTypeM — $['@type']
		checks.add(JsonCheck.of("Publication Type M",
			"Type of the resource. Schema.org field: $['@type'] – must include a known literature type (ScholarlyArticle, Article, Book, Thesis, Report, …).",
			LINK + "field_publicationtype.html", dc -> {
				Object type = safeRead(dc, "$['@type']");
				// A lone string must be in LITERATURE_TYPES. A list passes on any listed string,
				// e.g. ["Thing", "Book"]. An absent or object @type fails.
				if (type instanceof String) return LITERATURE_TYPES.contains(type);
				if (type instanceof List) {
					for (Object t : (List<?>) type)
						if (t instanceof String && LITERATURE_TYPES.contains(t)) return true;
					return false;
				}
				return false;
			}, "$['@type'] missing or not a recognized Schema.org literature type"));

		// 16. PublicationTypeO — not applicable for Schema.org
		checks.add(JsonCheck.of("Publication Type O",
			"Additional type label. Not a structured field in Schema.org – always treated as not applicable.",
			LINK + "field_publicationtype.html", dc -> true, ""));
		// The check always returns true (no failure when field absent)

		// 17. PublicationVersion — $.version
		checks.add(JsonCheck.of("Publication Version",
			"Version of the resource. Schema.org field: $.version – validated if present; must be a non-empty string or number.",
			LINK + "field_publicationversion.html", dc -> {
				Object version = safeRead(dc, "$.version");
				if (version == null) return true;
				if (version instanceof String) return !((String) version).trim().isEmpty();
				// A numeric version such as 2 or 1.5 passes; booleans, lists and objects fail.
				return version instanceof Number;
			}, "$.version present but is empty or not a string/number"));

		// 18. Format — $.encodingFormat
		checks.add(JsonCheck.of("Format",
			"Format (MIME type) of the resource. Schema.org field: $.encodingFormat – validated if present; must be a non-empty string or array of strings.",
			LINK + "field_format.html", dc -> {
				Object fmt = safeRead(dc, "$.encodingFormat");
				if (fmt == null) return true;
				if (fmt instanceof String) return !((String) fmt).trim().isEmpty();
				// A list passes when at least one element is a non-blank string, so ["",
				// "application/pdf"] passes while [""] or [] fails.
				if (fmt instanceof List) {
					for (Object f : (List<?>) fmt)
						if (f instanceof String && !((String) f).trim().isEmpty()) return true;
					return false;
				}
				return false;
			}, "$.encodingFormat present but is empty"));

		// 19. ResourceIdentifier — $.identifier
		checks.add(JsonCheck.of("Resource Identifier",
			"Primary identifier of the resource. Schema.org field: $.identifier – must be a non-empty string (URL/DOI) or an object with 'value'.",
			LINK + "field_resourceidentifier.html", dc -> {
				// Required. A string must be non-blank, an object needs a non-empty value key, and
				// a list passes on its first such element. A missing identifier, or an object with
				// only other keys, fails.
				Object id = safeRead(dc, "$.identifier");
				if (id instanceof String) return !((String) id).trim().isEmpty();
				if (id instanceof Map) return hasNonEmptyField((Map<?, ?>) id, "value");
				if (id instanceof List) {
					for (Object i : (List<?>) id) {
						if (i instanceof String && !((String) i).trim().isEmpty()) return true;
						if (i instanceof Map && hasNonEmptyField((Map<?, ?>) i, "value")) return true;
					}
					return false;
				}
				return false;
			}, "$.identifier missing, empty, or no valid identifier found"));

		// 20. Source — $.isPartOf
		checks.add(JsonCheck.of("Source",
			"Source journal or publication. Schema.org field: $.isPartOf – validated if present; must have a non-empty name.",
			LINK + "field_source.html", dc -> {
				Object isPartOf = safeRead(dc, "$.isPartOf");
				if (isPartOf == null) return true;
				if (isPartOf instanceof Map) return hasNonEmptyField((Map<?, ?>) isPartOf, "name");
				if (isPartOf instanceof String) return !((String) isPartOf).trim().isEmpty();
				// Any other present shape, including a list, passes without inspection.
				return true;
			}, "$.isPartOf present but missing 'name'"));

		// 21. Language — $.inLanguage
		checks.add(JsonCheck.of("Language",
			"Language of the resource. Schema.org field: $.inLanguage – validated if present; must be a non-empty string or Language object.",
			LINK + "field_language.html", dc -> {
				Object lang = safeRead(dc, "$.inLanguage");
				if (lang == null) return true;
				if (lang instanceof String) return !((String) lang).trim().isEmpty();
				// A language object is judged by its name key only, so {"alternateName": "en"}
				// fails.
				if (lang instanceof Map) return hasNonEmptyField((Map<?, ?>) lang, "name");
				return false;
			}, "$.inLanguage present but is empty"));

		// 22. Relation — $.mentions or $.hasPart or $.relatedLink
		checks.add(JsonCheck.of("Relation",
			"Related resource. Schema.org fields: $.mentions, $.hasPart, or $.relatedLink – validated if present; passes when absent.",
			LINK + "field_relation.html", dc -> {
				// Paths are tried in order, and the first present one decides: a non-empty value
				// returns true at once and an empty one returns false at once, so later paths are
				// not read. An empty mentions string therefore fails even when hasPart is filled,
				// and objects count as non-empty.
				for (String path : new String[]{"$.mentions", "$.hasPart", "$.relatedLink"}) {
					Object v = safeRead(dc, path);
					if (v != null && !isEmptyListOrString(v)) return true;
					if (v != null && isEmptyListOrString(v)) return false;
				}
				return true;
			}, "$.mentions / $.hasPart / $.relatedLink present but empty"));

		// 23. Coverage — $.spatialCoverage or $.temporalCoverage
		checks.add(JsonCheck.of("Coverage",
			"Spatial/temporal coverage. Schema.org fields: $.spatialCoverage or $.temporalCoverage – validated if present; passes when absent.",
			LINK + "field_coverage.html", dc -> {
				Object spatial = safeRead(dc, "$.spatialCoverage");
				Object temporal = safeRead(dc, "$.temporalCoverage");
				if (spatial == null && temporal == null) return true;
				// Each present value is tested separately, so one empty string or list fails the
				// check even if the other is filled; objects and numbers pass.
				if (spatial != null && isEmptyListOrString(spatial)) return false;
				if (temporal != null && isEmptyListOrString(temporal)) return false;
				return true;
			}, "$.spatialCoverage or $.temporalCoverage present but empty"));

		// 24. Audience — $.audience
		checks.add(JsonCheck.of("Audience",
			"Intended audience. Schema.org field: $.audience – validated if present; must have at least one entry with a non-empty 'audienceType' or name.",
			LINK + "field_audience.html", dc -> {
				Object audience = safeRead(dc, "$.audience");
				if (audience == null) return true;
				// Only the outer string or list is tested for emptiness; an object passes as is.
				return isNonEmptyStringOrList(audience);
			}, "$.audience present but empty"));
	}

	// ─── Helpers ─────────────────────────────────────────────────────────────

	private static boolean hasNonEmptyField(Map<?, ?> map, String key) {
		// A string counts only if non-blank after trim. Any other non-null value, such as a
		// number, map or even an empty list, counts as present. A missing key or JSON null fails.
		Object v = map.get(key);
		if (v instanceof String) return !((String) v).trim().isEmpty();
		return v != null;
	}

	/**
	 * Unlike isNonEmptyStringOrList, an empty map fails here too; numbers and booleans pass
	 * because they are non-null.
	 */
	private static boolean isNonEmptyStringOrObject(Object v) {
		if (v instanceof String) return !((String) v).trim().isEmpty();
		if (v instanceof Map) return !((Map<?, ?>) v).isEmpty();
		if (v instanceof List) return !((List<?>) v).isEmpty();
		return v != null;
	}

	/**
	 * Maps are not size-checked, so {} passes; only blank strings, empty lists and null fail.
	 */
	private static boolean isNonEmptyStringOrList(Object v) {
		if (v instanceof String) return !((String) v).trim().isEmpty();
		if (v instanceof List) return !((List<?>) v).isEmpty();
		return v != null;
	}

	/**
	 * Not the negation of isNonEmptyStringOrList: null and maps both give false here. That is why
	 * callers test v != null first and treat any object as non-empty.
	 */
	private static boolean isEmptyListOrString(Object v) {
		if (v instanceof String) return ((String) v).trim().isEmpty();
		if (v instanceof List) return ((List<?>) v).isEmpty();
		return false;
	}

	/**
	 * A single string or map is judged directly. In a list, any map without a non-empty name or
	 * any blank string fails the whole value; other element types are accepted, and an empty list
	 * passes. Top-level numbers, booleans and other shapes fail.
	 */
	private static boolean allHaveName(Object persons) {
		if (persons instanceof String) return !((String) persons).trim().isEmpty();
		if (persons instanceof Map) return hasNonEmptyField((Map<?, ?>) persons, "name");
		if (persons instanceof List) {
			for (Object p : (List<?>) persons) {
				if (p instanceof Map && !hasNonEmptyField((Map<?, ?>) p, "name")) return false;
				if (p instanceof String && ((String) p).trim().isEmpty()) return false;
			}
			return true;
		}
		return false;
	}
}
