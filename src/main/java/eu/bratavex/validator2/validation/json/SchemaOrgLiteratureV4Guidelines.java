/*
 * Runs a fixed set of checks on a Schema.org record for a literature item, held as nested maps and
 * lists. Each check pairs a name, description, guideline page, predicate and failure message. The
 * constructor adds the checks to the inherited checks collection in a fixed order, and each
 * predicate reads paths through safeRead, treating a null result as an absent field. Only title,
 * creator, publication date, resource type and resource identifier fail when absent. The rest pass
 * when absent and fail only when present but blank, empty or of an unexpected shape, using shared
 * private helpers in which whitespace-only strings count as empty.
 */
package eu.bratavex.validator2.validation.json;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OpenAIRE Guidelines for Literature Repositories V4 - Schema.org mapping.
 */
public class SchemaOrgLiteratureV4Guidelines extends AbstractJSONGuidelines {

	private static final Set<String> LITERATURE_TYPES = new HashSet<>(Arrays.asList(
		"ScholarlyArticle", "Article", "NewsArticle", "BlogPosting", "Book", "Chapter",
		"Thesis", "Report", "TechArticle", "CreativeWork", "PublicationIssue",
		"DiscussionForumPosting", "Preprint"));

	/**
	 * Prefix joined with a per-field page name to form each check's reference.
	 */
	private static final String LINK = "https://openaire-guidelines-for-literature-repository-managers.readthedocs.io/en/v4.0.0/";

	/**
	 * Passes the display name to the superclass, then adds checks; the order of the add calls is
	 * the order the checks are stored in.
	 */
	public SchemaOrgLiteratureV4Guidelines() {
		super("OpenAIRE Guidelines for Literature Repositories V4 – Schema.org");

		// 1. Title
		checks.add(JsonCheck.of("Title",
			"Title of the resource. Schema.org field: $.name (preferred) or $.headline. "
				+ "Must be a non-empty string.",
			LINK + "field_title.html",
			dc -> {
				// A non-blank string name wins; otherwise headline decides, so a blank or
				// non-string name with a good headline still passes.
				Object name = safeRead(dc, "$.name");
				if (name instanceof String && !((String) name).trim().isEmpty())
					return true;
				Object headline = safeRead(dc, "$.headline");
				return (headline instanceof String && !((String) headline).trim().isEmpty());
			},
			"$.name or $.headline missing or empty"));

		// 2. Creator  — author[]
		checks.add(JsonCheck.of("Creator",
			"Creator/author(s) of the resource. Schema.org field: $.author – must be present "
				+ "with at least one entry having a non-empty name.",
			LINK + "field_creator.html",
			dc -> {
				// Only a map or a list can pass; any other shape, including a bare top-level
				// string, reaches the final false.
				Object author = safeRead(dc, "$.author");
				if (author == null)
					return false;
				if (author instanceof Map)
					return hasNonEmptyField((Map<?, ?>) author, "name");
				// One good entry is enough: ["", {"name":"A"}] passes at the second element, and
				// entries that are neither maps nor strings are skipped.
				if (author instanceof List) {
					List<?> authors = (List<?>) author;
					if (authors.isEmpty())
						return false;
					for (Object a : authors) {
						if (a instanceof Map &&
							hasNonEmptyField((Map<?, ?>) a, "name"))
							return true;
						if (a instanceof String && !((String) a).trim().isEmpty())
							return true;
					}
				}
				return false;
			},
			"$.author missing, empty, or no entry has a non-empty name"));

		// 3. Contributor — contributor[] / editor[]
		checks.add(JsonCheck.of("Contributor",
			"Contributor(s) to the resource. Schema.org field: $.contributor or $.editor – "
				+ "validated if present; each entry must have a non-empty name.",
			LINK + "field_contributor.html",
			dc -> {
				// Each present field must pass allHaveName on its own, so a good contributor does
				// not cover a bad editor: contributor [{"name":"A"}] with editor [{}] fails at the
				// editor step.
				Object contributor = safeRead(dc, "$.contributor");
				Object editor = safeRead(dc, "$.editor");
				if (contributor == null && editor == null)
					return true;
				if (contributor != null && !allHaveName(contributor))
					return false;
				if (editor != null && !allHaveName(editor))
					return false;
				return true;
			},
			"$.contributor or $.editor present but some entries are missing a name"));

		// 4. Funding Reference — funder[] / funding[]
		checks.add(JsonCheck.of("Funding Reference",
			"Funding information. Schema.org field: $.funder or $.funding – validated if "
				+ "present; each entry must have a non-empty name.",
			LINK + "field_projectid.html",
			dc -> {
				// Same rule as Contributor: funder and funding are judged independently and either
				// may be absent.
				Object funder = safeRead(dc, "$.funder");
				Object funding = safeRead(dc, "$.funding");
				if (funder == null && funding == null)
					return true;
				if (funder != null && !allHaveName(funder))
					return false;
				if (funding != null && !allHaveName(funding))
					return false;
				return true;
			},
			"$.funder or $.funding present but some entries are missing a name"));

		// 5. Alternate Identifier — sameAs
		checks.add(JsonCheck.of("Alternate Identifier",
			"Alternate identifier. Schema.org field: $.sameAs – validated if present; "
				+ "must be a non-empty string or list.",
			LINK + "field_alternativeidentifier.html",
			dc -> {
				// isNonEmptyStringOrList also accepts any non-null value that is neither string
				// nor list, so a map or number passes.
				Object sameAs = safeRead(dc, "$.sameAs");
				if (sameAs == null)
					return true;
				return isNonEmptyStringOrList(sameAs);
			},
			"$.sameAs present but empty"));

		// 6. Related Identifier — citation / isRelatedTo / isBasedOn
		checks.add(JsonCheck.of("Related Identifier",
			"Related resource identifiers. Schema.org fields: $.citation, $.isRelatedTo, "
				+ "$.isBasedOn – validated if present; passes when absent.",
			LINK + "field_relatedidentifier.html",
			dc -> {
				// Paths are tried in order and only the first non-null one is judged; later paths
				// are not read. A citation of "" fails even with a valid isBasedOn, and a valid
				// citation passes even if isRelatedTo is empty.
				for (String path : new String[] { "$.citation", "$.isRelatedTo", "$.isBasedOn" }) {
					Object v = safeRead(dc, path);
					if (v != null) {
						if (v instanceof String && !((String) v).trim().isEmpty())
							return true;
						if (v instanceof List && !((List<?>) v).isEmpty())
							return true;
						if (v instanceof Map && !((Map<?, ?>) v).isEmpty())
							return true;
						// A present value that is not a non-empty string, list or map, such as a
						// number or boolean, fails here.
						return false;
					}
				}
				return true; // none of the three is present
			},
			"$.citation / $.isRelatedTo / $.isBasedOn present but empty"));

		// 7. Embargo Period Date — expires
		checks.add(JsonCheck.of("Embargo Period Date",
			"Embargo period end date. Schema.org field: $.expires – validated if present; "
				+ "passes when absent.",
			LINK + "field_embargoenddate.html",
			dc -> {
				// Only a non-blank string passes; the string's content is not parsed as a date.
				Object expires = safeRead(dc, "$.expires");
				if (expires == null)
					return true;
				return expires instanceof String && !((String) expires).trim().isEmpty();
			},
			"$.expires present but is empty or not a valid date string"));

		// 8. Publication Date
		checks.add(JsonCheck.of("Publication Date",
			"Publication date. Schema.org field: $.datePublished – must be a non-empty string.",
			LINK + "field_publicationdate.html",
			dc -> {
				// Required field: a number or object fails the same way as absence.
				Object date = safeRead(dc, "$.datePublished");
				return date instanceof String && !((String) date).trim().isEmpty();
			},
			"$.datePublished missing or empty"));

		// 9. Language
		checks.add(JsonCheck.of("Language",
			"Language of the resource. Schema.org field: $.inLanguage – validated if present; "
				+ "must be a non-empty string or Language object.",
			LINK + "field_language.html",
			dc -> {
				// A string or a map with a non-empty name passes; a list of languages reaches the
				// final false.
				Object lang = safeRead(dc, "$.inLanguage");
				if (lang == null)
					return true;
				if (lang instanceof String)
					return !((String) lang).trim().isEmpty();
				if (lang instanceof Map)
					return hasNonEmptyField((Map<?, ?>) lang, "name");
				return false;
			},
			"$.inLanguage present but empty"));

		// 10. Publisher
		checks.add(JsonCheck.of("Publisher",
			"Publisher of the resource. Schema.org field: $.publisher – validated if present; "
				+ "must be a non-empty string or object with 'name'.",
			LINK + "field_publisher.html",
			dc -> {
				// Same shape rule as Language: string or map with a name, and lists or numbers
				// fail.
				Object pub = safeRead(dc, "$.publisher");
				if (pub == null)
					return true;
				if (pub instanceof String)
					return !((String) pub).trim().isEmpty();
				if (pub instanceof Map)
					return hasNonEmptyField((Map<?, ?>) pub, "name");
				return false;
			},
			"$.publisher present but is empty or missing 'name'"));

		// 11. Resource Type — @type
		checks.add(JsonCheck.of("Resource Type",
			"Type of the resource. Schema.org field: $['@type'] – must include a known "
				+ "literature type (ScholarlyArticle, Article, Book, Thesis, Report, …).",
			LINK + "field_publicationtype.html",
			dc -> {
				// Bracket notation reads the key that begins with '@'. A list passes if any string
				// element is in the set, so ["Dataset","Book"] passes through "Book".
				Object type = safeRead(dc, "$['@type']");
				if (type instanceof String)
					return LITERATURE_TYPES.contains(type);
				if (type instanceof List) {
					for (Object t : (List<?>) type) {
						if (t instanceof String && LITERATURE_TYPES.contains(t))
							return true;
					}
				}
				return false;
			},
			"$['@type'] missing or not a recognized Schema.org literature type"));

		// 12. Description
		checks.add(JsonCheck.of("Description",
			"Abstract or description. Schema.org fields: $.description (preferred) or "
				+ "$.abstract – validated if present; must be a non-empty string.",
			LINK + "field_description.html",
			dc -> {
				// A string description decides alone, even when blank, so a blank description
				// fails without consulting abstract; abstract is read only when description is not
				// a string.
				Object desc = safeRead(dc, "$.description");
				if (desc instanceof String)
					return !((String) desc).trim().isEmpty();
				Object abs = safeRead(dc, "$.abstract");
				if (abs instanceof String)
					return !((String) abs).trim().isEmpty();
				// preferred field missing or null is fine; if present but not a string → fail
				if (desc == null && abs == null)
					return true;
				// Reached when either field holds a non-string value: description 42 with no
				// abstract fails here, while description 42 with abstract "text" passed above.
				return false;
			},
			"$.description or $.abstract present but empty or not a string"));

		// 13. Format — encodingFormat
		checks.add(JsonCheck.of("Format",
			"Format (MIME type) of the resource. Schema.org field: $.encodingFormat – "
				+ "validated if present; must be a non-empty string or array of strings.",
			LINK + "field_format.html",
			dc -> {
				// A list needs at least one non-blank string element: [] and ["", 5] both fail.
				Object fmt = safeRead(dc, "$.encodingFormat");
				if (fmt == null)
					return true;
				if (fmt instanceof String)
					return !((String) fmt).trim().isEmpty();
				if (fmt instanceof List) {
					for (Object f : (List<?>) fmt) {
						if (f instanceof String && !((String) f).trim().isEmpty())
							return true;
					}
				}
				return false;
			},
			"$.encodingFormat present but empty"));

		// 14. Resource Identifier
		checks.add(JsonCheck.of("Resource Identifier",
			"Primary identifier of the resource. Schema.org field: $.identifier – must be "
				+ "a non-empty string (URL/DOI) or an object with 'value'.",
			LINK + "field_resourceidentifier.html",
			dc -> {
				// A string or map identifier returns at once, so a blank string or a map without
				// "value" fails without the url fallback; only a list with no usable entry, an
				// absent value or another type falls through to url.
				Object id = safeRead(dc, "$.identifier");
				if (id instanceof String)
					return !((String) id).trim().isEmpty();
				if (id instanceof Map)
					return hasNonEmptyField((Map<?, ?>) id, "value");
				if (id instanceof List) {
					for (Object i : (List<?>) id) {
						if (i instanceof String && !((String) i).trim().isEmpty())
							return true;
						if (i instanceof Map &&
							hasNonEmptyField((Map<?, ?>) i, "value"))
							return true;
					}
				}
				// fall back to $.url as identifier
				Object url = safeRead(dc, "$.url");
				// A non-blank url string alone can satisfy the identifier rule.
				return url instanceof String && !((String) url).trim().isEmpty();
			},
			"$.identifier missing, empty, or no valid identifier found"));

		// 15. Access Rights
		checks.add(JsonCheck.of("Access Rights",
			"Access level / rights. Schema.org field: $.conditionsOfAccess or "
				+ "$.usageInfo – validated if present; must be a non-empty string or object.",
			LINK + "field_accessrights.html",
			dc -> {
				// conditionsOfAccess decides alone whenever it is non-null, and usageInfo is read
				// only when it is absent; the helper also accepts lists and any other non-null
				// value, such as a number.
				Object access = safeRead(dc, "$.conditionsOfAccess");
				if (access != null)
					return isNonEmptyStringOrObject(access);
				Object usageInfo = safeRead(dc, "$.usageInfo");
				if (usageInfo != null)
					return isNonEmptyStringOrObject(usageInfo);
				return true;
			},
			"$.conditionsOfAccess or $.usageInfo present but empty"));

		// 16. Source — isPartOf
		checks.add(JsonCheck.of("Source",
			"Source journal or publication. Schema.org field: $.isPartOf – validated if "
				+ "present; must have a non-empty name.",
			LINK + "field_source.html",
			dc -> {
				// A map needs a name that is present and not blank, but a non-string name such as
				// an object counts; shapes other than map and string, such as a list, pass.
				Object isPartOf = safeRead(dc, "$.isPartOf");
				if (isPartOf == null)
					return true;
				if (isPartOf instanceof Map)
					return hasNonEmptyField((Map<?, ?>) isPartOf, "name");
				if (isPartOf instanceof String)
					return !((String) isPartOf).trim().isEmpty();
				return true;
			},
			"$.isPartOf present but missing 'name'"));

		// 17. Subject — keywords / about
		checks.add(JsonCheck.of("Subject",
			"Subject keyword(s). Schema.org fields: $.keywords or $.about – validated if present.",
			LINK + "field_subject.html",
			dc -> {
				// A string or list keywords decides alone, and the list test checks only its size,
				// so ["", ""] passes; keywords of another type, such as a map, is not judged and
				// control moves to about.
				Object keywords = safeRead(dc, "$.keywords");
				if (keywords != null) {
					if (keywords instanceof String)
						return !((String) keywords).trim().isEmpty();
					if (keywords instanceof List)
						return !((List<?>) keywords).isEmpty();
				}
				Object about = safeRead(dc, "$.about");
				if (about != null)
					return isNonEmptyStringOrList(about);
				return true; // optional field
			},
			"$.keywords or $.about present but empty"));

		// 18. License Condition — license
		checks.add(JsonCheck.of("License Condition",
			"License for reuse. Schema.org field: $.license – validated if present; "
				+ "must be a non-empty string (URL) or object.",
			LINK + "field_licensecondition.html",
			dc -> {
				// Strings, maps and lists each need content; numbers and booleans fail.
				Object license = safeRead(dc, "$.license");
				if (license == null)
					return true;
				if (license instanceof String)
					return !((String) license).trim().isEmpty();
				if (license instanceof Map)
					return !((Map<?, ?>) license).isEmpty();
				if (license instanceof List)
					return !((List<?>) license).isEmpty();
				return false;
			},
			"$.license present but empty"));

		// 19. Coverage — spatialCoverage / temporalCoverage
		checks.add(JsonCheck.of("Coverage",
			"Spatial/temporal coverage. Schema.org fields: $.spatialCoverage or "
				+ "$.temporalCoverage – validated if present; passes when absent.",
			LINK + "field_coverage.html",
			dc -> {
				// The two fields are judged independently, and only a blank string or an empty
				// list or map fails, so a numeric coverage value passes.
				Object spatial = safeRead(dc, "$.spatialCoverage");
				Object temporal = safeRead(dc, "$.temporalCoverage");
				if (spatial == null && temporal == null)
					return true; // optional, absent = fine
				if (spatial != null && isEmptyStringOrCollection(spatial))
					return false;
				if (temporal != null && isEmptyStringOrCollection(temporal))
					return false;
				return true;
			},
			"$.spatialCoverage or $.temporalCoverage present but empty"));

		// 20. Size — contentSize
		checks.add(JsonCheck.of("Size",
			"Size of the resource. Schema.org field: $.contentSize – validated if present; "
				+ "must be a non-empty string.",
			LINK + "field_size.html",
			dc -> {
				// Only a non-blank string passes, so a numeric size fails.
				Object size = safeRead(dc, "$.contentSize");
				if (size == null)
					return true;
				return size instanceof String && !((String) size).trim().isEmpty();
			},
			"$.contentSize present but empty"));

		// 21. Geo Location — spatialCoverage
		checks.add(JsonCheck.of("Geo Location",
			"Geographical location. Schema.org field: $.spatialCoverage – validated if "
				+ "present; passes when absent.",
			LINK + "field_geolocation.html",
			dc -> {
				// Reads the same field as Coverage with a stricter shape rule: a number passes
				// Coverage but fails here.
				Object spatial = safeRead(dc, "$.spatialCoverage");
				if (spatial == null)
					return true;
				if (spatial instanceof String)
					return !((String) spatial).trim().isEmpty();
				if (spatial instanceof Map)
					return !((Map<?, ?>) spatial).isEmpty();
				if (spatial instanceof List)
					return !((List<?>) spatial).isEmpty();
				return false;
			},
			"$.spatialCoverage present but empty"));

		// 22. Resource Version — version
		checks.add(JsonCheck.of("Resource Version",
			"Version of the resource. Schema.org field: $.version – validated if present; "
				+ "must be a non-empty string or number.",
			LINK + "field_resourceversion.html",
			dc -> {
				// A non-blank string or any Number passes, e.g. 2 or 1.5; a boolean fails.
				Object version = safeRead(dc, "$.version");
				if (version == null)
					return true;
				if (version instanceof String)
					return !((String) version).trim().isEmpty();
				return version instanceof Number;
			},
			"$.version present but empty or not a string/number"));

		// 23. File Location — URL of the resource / file
		checks.add(JsonCheck.of("File Location",
			"URL of the full-text file. Schema.org field: $.url or $.contentUrl – "
				+ "validated if present.",
			LINK + "field_filelocation.html",
			dc -> {
				// Unlike Description, a blank url does not decide alone: blank url with a good
				// contentUrl passes, while blank url with absent contentUrl fails at the final
				// return.
				Object url = safeRead(dc, "$.url");
				if (url instanceof String && !((String) url).trim().isEmpty())
					return true;
				Object contentUrl = safeRead(dc, "$.contentUrl");
				if (contentUrl instanceof String && !((String) contentUrl).trim().isEmpty())
					return true;
				// both absent = fine (optional)
				if (url == null && contentUrl == null)
					return true;
				// present but empty = fail
				return false;
			},
			"$.url or $.contentUrl present but empty"));

		// ── Citation extension ───────────────────────────────────────────────────
		// 24. Citation Title — isPartOf.name
		checks.add(JsonCheck.of("Citation Title",
			"Journal or container title. Schema.org field: $.isPartOf.name – validated if present.",
			LINK + "field_citationtitle.html",
			dc -> {
				// Only the name inside a map isPartOf is judged, and it must be a string. This is
				// narrower than Source: {"name": {}} passes Source but fails here, and a missing
				// name fails Source but passes here.
				Object isPartOf = safeRead(dc, "$.isPartOf");
				if (isPartOf == null)
					return true;
				if (isPartOf instanceof Map) {
					Object name = ((Map<?, ?>) isPartOf).get("name");
					if (name == null)
						return true;
					return name instanceof String && !((String) name).trim().isEmpty();
				}
				return true;
			},
			"$.isPartOf.name present but empty"));

		// 25. Citation Volume — volumeNumber
		checks.add(JsonCheck.of("Citation Volume",
			"Journal volume. Schema.org field: $.volumeNumber – validated if present.",
			LINK + "field_citationvolume.html",
			dc -> {
				// A non-blank string or any Number passes; the issue, start-page and end-page
				// checks below use the same rule.
				Object vol = safeRead(dc, "$.volumeNumber");
				if (vol == null)
					return true;
				if (vol instanceof String)
					return !((String) vol).trim().isEmpty();
				return vol instanceof Number;
			},
			"$.volumeNumber present but empty"));

		// 26. Citation Issue — issueNumber
		checks.add(JsonCheck.of("Citation Issue",
			"Journal issue number. Schema.org field: $.issueNumber – validated if present.",
			LINK + "field_citationissue.html",
			dc -> {
				Object issue = safeRead(dc, "$.issueNumber");
				if (issue == null)
					return true;
				if (issue instanceof String)
					return !((String) issue).trim().isEmpty();
				return issue instanceof Number;
			},
			"$.issueNumber present but empty"));

		// 27. Citation Start Page — pageStart
		checks.add(JsonCheck.of("Citation Start Page",
			"Start page of the article. Schema.org field: $.pageStart – validated if present.",
			LINK + "field_citationstartpage.html",
			dc -> {
				Object page = safeRead(dc, "$.pageStart");
				if (page == null)
					return true;
				if (page instanceof String)
					return !((String) page).trim().isEmpty();
				return page instanceof Number;
			},
			"$.pageStart present but empty"));

		// 28. Citation End Page — pageEnd
		checks.add(JsonCheck.of("Citation End Page",
			"End page of the article. Schema.org field: $.pageEnd – validated if present.",
			LINK + "field_citationendpage.html",
			dc -> {
				Object page = safeRead(dc, "$.pageEnd");
				if (page == null)
					return true;
				if (page instanceof String)
					return !((String) page).trim().isEmpty();
				return page instanceof Number;
			},
			"$.pageEnd present but empty"));

		// 29. Citation Edition — bookEdition
		checks.add(JsonCheck.of("Citation Edition",
			"Book edition. Schema.org field: $.bookEdition – validated if present.",
			LINK + "field_citationedition.html",
			dc -> {
				// String only, so a numeric edition such as 2 fails, unlike the volume and issue
				// checks.
				Object edition = safeRead(dc, "$.bookEdition");
				if (edition == null)
					return true;
				return edition instanceof String && !((String) edition).trim().isEmpty();
			},
			"$.bookEdition present but empty"));

		// 30. Citation Conference Place — locationCreated or event.location
		checks.add(JsonCheck.of("Citation Conference Place",
			"Conference location. Schema.org field: $.locationCreated or $.event.location – "
				+ "validated if present.",
			LINK + "field_citationconferenceplace.html",
			dc -> {
				// try flat locationCreated first
				Object loc = safeRead(dc, "$.locationCreated");
				// A string or map decides alone; any other non-null type, such as a list, is not
				// judged and event is consulted next.
				if (loc != null) {
					if (loc instanceof String)
						return !((String) loc).trim().isEmpty();
					if (loc instanceof Map)
						return !((Map<?, ?>) loc).isEmpty();
				}
				// try nested event.location
				Object event = safeRead(dc, "$.event");
				// event.location is read only when event is a map; a missing location, or an event
				// of another shape, passes.
				if (event instanceof Map) {
					Object eventLoc = ((Map<?, ?>) event).get("location");
					if (eventLoc == null)
						return true;
					if (eventLoc instanceof String)
						return !((String) eventLoc).trim().isEmpty();
					if (eventLoc instanceof Map)
						return !((Map<?, ?>) eventLoc).isEmpty();
				}
				return true; // optional
			},
			"$.locationCreated or $.event.location present but empty"));

		// 31. Citation Conference Date — event.startDate
		checks.add(JsonCheck.of("Citation Conference Date",
			"Conference date. Schema.org field: $.event.startDate – validated when $.event "
				+ "is present.",
			LINK + "field_citationconferencedate.html",
			dc -> {
				// A non-map event passes; a present startDate must be a non-blank string, so a
				// numeric date fails.
				Object event = safeRead(dc, "$.event");
				if (event == null)
					return true; // optional
				if (event instanceof Map) {
					Object startDate = ((Map<?, ?>) event).get("startDate");
					if (startDate == null)
						return true;
					return startDate instanceof String && !((String) startDate).trim().isEmpty();
				}
				return true;
			},
			"$.event.startDate present but empty"));

		// 32. Audience
		checks.add(JsonCheck.of("Audience",
			"Intended audience. Schema.org field: $.audience – validated if present.",
			LINK + "field_audience.html",
			dc -> {
				// The helper does not inspect maps, so even an empty map {} passes.
				Object audience = safeRead(dc, "$.audience");
				if (audience == null)
					return true; // optional
				return isNonEmptyStringOrList(audience);
			},
			"$.audience present but empty"));
	}

	/**
	 * A string value must be non-blank; any other non-null value counts as present, so {"name":
	 * []} is true, and a missing key or null value is false.
	 */
	private static boolean hasNonEmptyField(Map<?, ?> map, String key) {
		Object value = map.get(key);
		if (value instanceof String)
			return !((String) value).trim().isEmpty();
		return value != null;
	}

	/**
	 * Strings, maps and lists must have content; any other non-null value, such as a number,
	 * counts as non-empty.
	 */
	private static boolean isNonEmptyStringOrObject(Object v) {
		if (v instanceof String)
			return !((String) v).trim().isEmpty();
		if (v instanceof Map)
			return !((Map<?, ?>) v).isEmpty();
		if (v instanceof List)
			return !((List<?>) v).isEmpty();
		return v != null;
	}

	/**
	 * Maps are not inspected and pass through the final null test, so {} counts as non-empty.
	 */
	private static boolean isNonEmptyStringOrList(Object v) {
		if (v instanceof String)
			return !((String) v).trim().isEmpty();
		if (v instanceof List)
			return !((List<?>) v).isEmpty();
		return v != null;
	}

	/**
	 * True only for a blank string, an empty list or an empty map; numbers, other types and null
	 * all return false.
	 */
	private static boolean isEmptyStringOrCollection(Object v) {
		if (v instanceof String)
			return ((String) v).trim().isEmpty();
		if (v instanceof List)
			return ((List<?>) v).isEmpty();
		if (v instanceof Map)
			return ((Map<?, ?>) v).isEmpty();
		return false;
	}

	/**
	 * A list passes only if every map entry has a name and every string entry is non-blank; other
	 * element types are skipped and an empty list passes, unlike the Creator check. Any other
	 * top-level type, such as a number, fails.
	 */
	private static boolean allHaveName(Object persons) {
		if (persons instanceof String)
			return !((String) persons).trim().isEmpty();
		if (persons instanceof Map)
			return hasNonEmptyField((Map<?, ?>) persons, "name");
		if (persons instanceof List) {
			for (Object p : (List<?>) persons) {
				if (p instanceof Map && !hasNonEmptyField((Map<?, ?>) p, "name"))
					return false;
				if (p instanceof String && ((String) p).trim().isEmpty())
					return false;
			}
			return true;
		}
		return false;
	}
}
