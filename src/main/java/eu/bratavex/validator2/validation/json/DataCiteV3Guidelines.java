/*
 * Builds one guideline set that checks a DataCite JSON record, such as a DOI metadata response,
 * against the literature-repository rules. The constructor adds 24 checks, in a fixed order, to
 * the inherited checks collection. Each check is made by JsonCheck.of from a name, a description,
 * a documentation link, a predicate over the parsed document, and a failure message. Each
 * predicate reads fields through safeRead and tests their Java shapes: List, Map, String or
 * Number. Most optional fields pass when absent, while title, creators, publisher, publication
 * date, resource type and DOI must be present. The Creator and Contributor checks share three
 * static helpers that validate person entries.
 */
package eu.bratavex.validator2.validation.json;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataCiteV3Guidelines extends AbstractJSONGuidelines {

	/**
	 * Allowed values for $.types.resourceTypeGeneral in the Publication Type M check.
	 * HashSet.contains matches exactly and is case-sensitive, so "Text" passes but "text" or "
	 * Text" fails.
	 */
	private static final Set<String> LITERATURE_RESOURCE_TYPES = new HashSet<>(Arrays.asList(
			"Audiovisual",
			"Book",
			"BookChapter",
			"ConferencePaper",
			"ConferenceProceeding",
			"DataPaper",
			"Dissertation",
			"JournalArticle",
			"OutputManagementPlan",
			"PeerReview",
			"Preprint",
			"Report",
			"Text",
			"Standard",
			"Other"));

	/**
	 * Base URL prefix for the documentation links; each check appends its own page name to it.
	 */
	private static final String LINK = "https://guidelines.openaire.eu/en/latest/literature/";

	public DataCiteV3Guidelines() {
		// Passes the display name of this guideline set to the superclass.
		super("OpenAIRE Guidelines for Literature Repositories V3 – DataCite");

		// 1. Title
		checks.add(JsonCheck.of(
				"Title",
				"Title of the resource. DataCite field: $.titles – at least one entry with a non-empty 'title' string.",
				LINK + "field_title.html",
				dc -> {
					// Title: a missing value, a non-list or an empty list fails at once. Otherwise
					// the check passes on the first Map entry with a non-blank title and skips
					// non-Map entries. For example, [{"title":"  "},{"title":"X"}] passes on the
					// second entry.
					Object titles = safeRead(dc, "$.titles");
					if (!(titles instanceof List) || ((List<?>) titles).isEmpty()) return false;
					for (Object t : (List<?>) titles) {
						if (t instanceof Map<?, ?>) {
							Object title = ((Map<?, ?>) t).get("title");
							if (title instanceof String && !((String) title).trim().isEmpty()) return true;
						}
					}
					return false;
				},
				"$.titles missing, empty, or no entry has a non-empty 'title' field"));

		// 2. Creator
		checks.add(JsonCheck.of(
				"Creator",
				"Creator(s) of the resource. DataCite field: $.creators – at least one entry with a name.",
				LINK + "field_creator.html",
				dc -> {
					Object creators = safeRead(dc, "$.creators");
					// hasMinSize rejects null, non-lists and empty lists, because
					// allPersonsHaveName alone would accept an empty list. Every entry must then
					// be a Map with a non-blank name, familyName or givenName.
					return hasMinSize(creators, 1) && allPersonsHaveName(creators);
				},
				"$.creators missing, empty, or some entries lack a name"));

		// 3. Project Identifier
		checks.add(JsonCheck.of(
				"Project Identifier",
				"OpenAIRE project funding. DataCite field: $.fundingReferences – validated if present; each entry must have a non-empty 'funderName'.",
				LINK + "field_projectid.html",
				dc -> {
					Object refs = safeRead(dc, "$.fundingReferences");
					// An absent list passes, and so does an empty one. Non-Map entries are skipped
					// silently, but each Map entry must carry a non-blank funderName string.
					if (refs == null) return true;
					if (!(refs instanceof List)) return false;
					for (Object r : (List<?>) refs) {
						if (r instanceof Map<?, ?>) {
							Object name = ((Map<?, ?>) r).get("funderName");
							if (!(name instanceof String && !((String) name).trim().isEmpty())) return false;
						}
					}
					return true;
				},
				"$.fundingReferences present but some entries are missing 'funderName'"));

		// 4. Access Level
		checks.add(JsonCheck.of(
				"Access Level",
				"Access level / rights. DataCite field: $.rightsList – validated if present; at least one entry must have a non-empty 'rightsUri' or 'rights' field.",
				LINK + "field_accesslevel.html",
				dc -> {
					Object rightsList = safeRead(dc, "$.rightsList");
					// Unlike Subject, a present but empty rightsList fails here.
					if (rightsList == null) return true;
					if (!(rightsList instanceof List) || ((List<?>) rightsList).isEmpty()) return false;
					// The first Map entry with a non-blank rightsUri or rights passes the check.
					// If the loop ends without a match, the check fails.
					for (Object r : (List<?>) rightsList) {
						if (r instanceof Map<?, ?>) {
							Map<?, ?> m = (Map<?, ?>) r;
							Object uri = m.get("rightsUri");
							if (uri instanceof String && !((String) uri).trim().isEmpty()) return true;
							Object rights = m.get("rights");
							if (rights instanceof String && !((String) rights).trim().isEmpty()) return true;
						}
					}
					return false;
				},
				"$.rightsList present but no entry has a non-empty 'rightsUri' or 'rights'"));

		// 5. License Condition
		checks.add(JsonCheck.of(
				"License Condition",
				"License for reuse. DataCite field: $.rightsList – at least one entry with a URI that looks like a license URL (http/https).",
				LINK + "field_licensecondition.html",
				dc -> {
					Object rightsList = safeRead(dc, "$.rightsList");
					// When rightsList is absent the check passes. A present empty list falls
					// through the loop and fails.
					if (rightsList == null) return true;
					if (!(rightsList instanceof List)) return false;
					for (Object r : (List<?>) rightsList) {
						if (r instanceof Map<?, ?>) {
							Object uri = ((Map<?, ?>) r).get("rightsUri");
							if (uri instanceof String) {
								String s = ((String) uri).trim().toLowerCase();
								if (s.startsWith("http://") || s.startsWith("https://")) return true;
							}
						}
					}
					return false;
				},
				"No license URI (http/https) found in $.rightsList"));

		// 6. Embargo End Date
		checks.add(JsonCheck.of(
				"Embargo End Date",
				"Embargo end date. DataCite field: $.dates – validated if available date present; passes when no embargo-related dates found.",
				LINK + "field_embargoenddate.html",
				dc -> {
					Object dates = safeRead(dc, "$.dates");
					if (dates == null) return true;
					// Unlike most checks, a $.dates value that is not a list passes instead of
					// failing.
					if (!(dates instanceof List)) return true;
					for (Object d : (List<?>) dates) {
						if (d instanceof Map<?, ?>) {
							Object dateType = ((Map<?, ?>) d).get("dateType");
							// Only the first entry whose dateType is "Available" decides the
							// result; later ones are never examined. For example,
							// [{"dateType":"Available","date":""},{"dateType":"Available","date":"2020"}]
							// fails.
							if ("Available".equals(dateType)) {
								Object date = ((Map<?, ?>) d).get("date");
								return date instanceof String && !((String) date).trim().isEmpty();
							}
						}
					}
					return true;
				},
				"$.dates has 'Available' dateType but its 'date' value is missing or empty"));

		// 7. Alternative Identifier
		checks.add(JsonCheck.of(
				"Alternative Identifier",
				"Alternative identifier(s). DataCite field: $.alternateIdentifiers – validated if present.",
				LINK + "field_alternativeidentifier.html",
				dc -> {
					Object altIds = safeRead(dc, "$.alternateIdentifiers");
					// An absent list passes. Non-Map entries are ignored, and every Map entry
					// needs a non-blank alternateIdentifier.
					if (altIds == null) return true;
					if (!(altIds instanceof List)) return false;
					for (Object a : (List<?>) altIds) {
						if (a instanceof Map<?, ?>) {
							Object id = ((Map<?, ?>) a).get("alternateIdentifier");
							if (!(id instanceof String && !((String) id).trim().isEmpty())) return false;
						}
					}
					return true;
				},
				"$.alternateIdentifiers present but some entries are missing 'alternateIdentifier'"));

		// 8. Publication Reference
		checks.add(JsonCheck.of(
				"Publication Reference",
				"Reference to a related publication. DataCite field: $.relatedIdentifiers with relationType 'References' or 'IsCitedBy' – validated if present.",
				LINK + "field_publicationreference.html",
				dc -> {
					Object relIds = safeRead(dc, "$.relatedIdentifiers");
					if (relIds == null) return true;
					// A non-list value passes here, whereas the Relation check fails on the same
					// input.
					if (!(relIds instanceof List)) return true;
					for (Object r : (List<?>) relIds) {
						if (r instanceof Map<?, ?>) {
							Object rt = ((Map<?, ?>) r).get("relationType");
							// Three relation types are matched here, including "Cites". Every
							// matching entry must have a non-blank relatedIdentifier, and entries
							// with other types are ignored.
							if ("References".equals(rt) || "IsCitedBy".equals(rt) || "Cites".equals(rt)) {
								Object id = ((Map<?, ?>) r).get("relatedIdentifier");
								if (!(id instanceof String && !((String) id).trim().isEmpty())) return false;
							}
						}
					}
					return true;
				},
				"$.relatedIdentifiers has References/IsCitedBy entry but identifier is missing"));

		// 9. Dataset Reference
		checks.add(JsonCheck.of(
				"Dataset Reference",
				"Reference to a related dataset. DataCite field: $.relatedIdentifiers with relationType 'IsSupplementTo', 'IsSourceOf', or 'IsDerivedFrom' – validated if present.",
				LINK + "field_datasetreference.html",
				dc -> {
					Object relIds = safeRead(dc, "$.relatedIdentifiers");
					if (relIds == null) return true;
					// Same pattern as Publication Reference: a non-list passes, and only entries
					// with the three dataset relation types below are checked.
					if (!(relIds instanceof List)) return true;
					for (Object r : (List<?>) relIds) {
						if (r instanceof Map<?, ?>) {
							Object rt = ((Map<?, ?>) r).get("relationType");
							// An entry such as {"relationType":"IsDerivedFrom"} with no
							// relatedIdentifier fails the whole check.
							if ("IsSupplementTo".equals(rt) || "IsSourceOf".equals(rt) || "IsDerivedFrom".equals(rt)) {
								Object id = ((Map<?, ?>) r).get("relatedIdentifier");
								if (!(id instanceof String && !((String) id).trim().isEmpty())) return false;
							}
						}
					}
					return true;
				},
				"$.relatedIdentifiers has dataset-related entry but identifier is missing"));

		// 10. Subject
		checks.add(JsonCheck.of(
				"Subject",
				"Subject keyword(s). DataCite field: $.subjects – validated if present; at least one entry must have a non-empty 'subject' field.",
				LINK + "field_subject.html",
				dc -> {
					Object subjects = safeRead(dc, "$.subjects");
					if (subjects == null) return true;
					if (!(subjects instanceof List)) return false;
					for (Object s : (List<?>) subjects) {
						if (s instanceof Map<?, ?>) {
							Object subject = ((Map<?, ?>) s).get("subject");
							// The check passes on the first non-blank subject. Non-Map entries and
							// blank subjects are skipped.
							if (subject instanceof String && !((String) subject).trim().isEmpty()) return true;
						}
					}
					// Reached only when no entry matched. For example, [] passes but
					// [{"subject":""}] fails.
					return ((List<?>) subjects).isEmpty(); // an empty list passes
				},
				"$.subjects present but no entry has a non-empty 'subject' field"));

		// 11. Description
		checks.add(JsonCheck.of(
				"Description",
				"Abstract or description. DataCite field: $.descriptions – validated if present; each entry must have a non-empty 'description' string.",
				LINK + "field_description.html",
				dc -> {
					Object descs = safeRead(dc, "$.descriptions");
					if (descs == null) return true;
					// A present non-list fails. Non-Map entries are skipped, an empty list passes,
					// and each Map entry must hold a non-blank description.
					if (!(descs instanceof List)) return false;
					for (Object d : (List<?>) descs) {
						if (d instanceof Map<?, ?>) {
							Object desc = ((Map<?, ?>) d).get("description");
							if (!(desc instanceof String && !((String) desc).trim().isEmpty())) return false;
						}
					}
					return true;
				},
				"$.descriptions present but some entries have an empty or missing 'description'"));

		// 12. Publisher
		checks.add(JsonCheck.of(
				"Publisher",
				"Publisher. DataCite field: $.publisher – must be non-empty string or object with 'name'.",
				LINK + "field_publisher.html",
				dc -> {
					Object pub = safeRead(dc, "$.publisher");
					// Accepts either a plain string or an object with a name. Null, numbers, lists
					// and other types fail the final return.
					if (pub instanceof String) return !((String) pub).trim().isEmpty();
					if (pub instanceof Map<?, ?>) {
						Object name = ((Map<?, ?>) pub).get("name");
						return name instanceof String && !((String) name).trim().isEmpty();
					}
					return false;
				},
				"$.publisher missing, empty, or not a valid string/object"));

		// 13. Contributor
		checks.add(JsonCheck.of(
				"Contributor",
				"Contributor(s). DataCite field: $.contributors – validated if present; each entry must have a name.",
				LINK + "field_contributor.html",
				dc -> {
					Object contributors = safeRead(dc, "$.contributors");
					if (contributors == null) return true; // N/A
					// An absent list passes, but a present empty list fails through hasMinSize.
					// The same person rules as Creator then apply.
					return hasMinSize(contributors, 1) && allPersonsHaveName(contributors);
				},
				"$.contributors present but some entries lack a name"));

		// 14. Publication Date
		checks.add(JsonCheck.of(
				"Publication Date",
				"Publication date. DataCite field: $.publicationYear (preferred) or $.dates[dateType=Issued].",
				LINK + "field_publicationdate.html",
				dc -> {
					Object year = safeRead(dc, "$.publicationYear");
					// Only a parsed Number counts as a year. A string such as "2020" falls through
					// to the $.dates lookup.
					if (year instanceof Number) return true;
					Object dates = safeRead(dc, "$.dates");
					if (dates instanceof List) {
						for (Object d : (List<?>) dates) {
							if (d instanceof Map<?, ?>) {
								Object dateType = ((Map<?, ?>) d).get("dateType");
								// The first entry with dateType "Issued" decides the result. A
								// blank date there fails even if a later Issued entry has a value.
								if ("Issued".equals(dateType)) {
									Object date = ((Map<?, ?>) d).get("date");
									return date instanceof String && !((String) date).trim().isEmpty();
								}
							}
						}
					}
					return false;
				},
				"No publication date found in $.publicationYear or $.dates[dateType=Issued]"));

		// 15. Publication Type M
		checks.add(JsonCheck.of(
				"Publication Type M",
				"Primary resource type. DataCite field: $.types.resourceTypeGeneral – must be a literature-applicable type (Text, JournalArticle, Book, Preprint, Dissertation, …).",
				LINK + "field_publicationtype.html",
				dc -> {
					Object typeGeneral = safeRead(dc, "$.types.resourceTypeGeneral");
					// Rejects null and non-string values before the set lookup.
					if (!(typeGeneral instanceof String)) return false;
					return LITERATURE_RESOURCE_TYPES.contains(typeGeneral);
				},
				"$.types.resourceTypeGeneral missing or not a recognized literature resource type"));

		// 16. Publication Type O
		checks.add(JsonCheck.of(
				"Publication Type O",
				"Additional publication type label. Not a structured field in the DataCite API – always treated as not applicable.",
				LINK + "field_publicationtype.html",
				dc -> true,
				""));

		// 17. Publication Version
		checks.add(JsonCheck.of(
				"Publication Version",
				"Publication version. DataCite field: $.version – validated if present; must be a non-empty string or number.",
				LINK + "field_publicationversion.html",
				dc -> {
					Object version = safeRead(dc, "$.version");
					// An absent value passes. A string must be non-blank and any Number passes,
					// while booleans, lists and objects fail.
					if (version == null) return true;
					if (version instanceof String) return !((String) version).trim().isEmpty();
					return version instanceof Number;
				},
				"$.version present but is empty or not a string/number"));

		// 18. Format
		checks.add(JsonCheck.of(
				"Format",
				"Format of the resource. DataCite field: $.formats – validated if present; each entry must be a non-empty string.",
				LINK + "field_format.html",
				dc -> {
					Object formats = safeRead(dc, "$.formats");
					if (formats == null) return true;
					if (!(formats instanceof List)) return false;
					for (Object f : (List<?>) formats) {
						// Unlike the other list checks, elements are not skipped when they are not
						// Maps. Every element must itself be a non-blank string, so
						// [{"format":"pdf"}] or ["pdf",""] fails.
						if (!(f instanceof String && !((String) f).trim().isEmpty())) return false;
					}
					return true;
				},
				"$.formats present but some entries are empty or not strings"));

		// 19. Resource Identifier
		checks.add(JsonCheck.of(
				"Resource Identifier",
				"Primary identifier of the resource (DOI). DataCite field: $.doi – must be present and non-empty.",
				LINK + "field_resourceidentifier.html",
				dc -> {
					Object doi = safeRead(dc, "$.doi");
					// Required: null, non-string or whitespace-only values fail.
					return doi instanceof String && !((String) doi).trim().isEmpty();
				},
				"Missing or empty $.doi"));

		// 20. Source
		checks.add(JsonCheck.of(
				"Source",
				"Source journal or container. DataCite field: $.container.title – validated if present.",
				LINK + "field_source.html",
				dc -> {
					Object container = safeRead(dc, "$.container");
					if (container == null) return true; // N/A
					if (container instanceof Map<?, ?>) {
						Object title = ((Map<?, ?>) container).get("title");
						// A container without a title passes. A title that is not a string, such
						// as a number, fails.
						if (title == null) return true; // N/A
						return title instanceof String && !((String) title).trim().isEmpty();
					}
					// A container that is not an object is not examined and passes.
					return true;
				},
				"$.container.title present but is empty"));

		// 21. Language
		checks.add(JsonCheck.of(
				"Language",
				"Language of the resource. DataCite field: $.language – validated if present; must be a non-empty string.",
				LINK + "field_language.html",
				dc -> {
					Object lang = safeRead(dc, "$.language");
					if (lang == null) return true; // N/A
					// A present but non-string language value, such as a list, fails.
					return lang instanceof String && !((String) lang).trim().isEmpty();
				},
				"$.language present but is empty or not a string"));

		// 22. Relation
		checks.add(JsonCheck.of(
				"Relation",
				"Related resource(s). DataCite field: $.relatedIdentifiers – validated if present; each entry must have relatedIdentifier, relatedIdentifierType, and relationType.",
				LINK + "field_relation.html",
				dc -> {
					Object relIds = safeRead(dc, "$.relatedIdentifiers");
					if (relIds == null) return true; // N/A
					// The strictest of the three relatedIdentifiers checks: a non-list fails and
					// so does any non-Map entry.
					if (!(relIds instanceof List)) return false;
					for (Object r : (List<?>) relIds) {
						if (!(r instanceof Map<?, ?>)) return false;
						Map<?, ?> m = (Map<?, ?>) r;
						Object id = m.get("relatedIdentifier");
						if (!(id instanceof String && !((String) id).trim().isEmpty())) return false;
						// relatedIdentifierType and relationType only need to be strings; blank
						// values still pass.
						if (!(m.get("relatedIdentifierType") instanceof String)) return false;
						if (!(m.get("relationType") instanceof String)) return false;
					}
					return true;
				},
				"$.relatedIdentifiers present but some entries are missing required fields"));

		// 23. Coverage
		checks.add(JsonCheck.of(
				"Coverage",
				"Spatial/temporal coverage. DataCite field: $.geoLocations – passes when absent.",
				LINK + "field_coverage.html",
				dc -> {
					Object geo = safeRead(dc, "$.geoLocations");
					if (geo == null) return true; // N/A
					// A present value passes only as a non-empty list. An object or an empty list
					// fails.
					return geo instanceof List && !((List<?>) geo).isEmpty();
				},
				"$.geoLocations present but is empty"));

		// 24. Audience
		checks.add(JsonCheck.of(
				"Audience",
				"Intended audience. Not available in the DataCite API – always treated as not applicable.",
				LINK + "field_audience.html",
				dc -> true,
				""));
	}

	/**
	 * False for null and for any non-list, whatever the value of min.
	 */
	private static boolean hasMinSize(Object value, int min) {
		return value instanceof List && ((List<?>) value).size() >= min;
	}

	/**
	 * Returns true for an empty list, so a caller that needs at least one person must pair it with
	 * hasMinSize. A non-Map entry, or an entry with all three name fields blank, fails.
	 */
	private static boolean allPersonsHaveName(Object persons) {
		if (!(persons instanceof List)) return false;
		for (Object p : (List<?>) persons) {
			if (!(p instanceof Map<?, ?>)) return false;
			Map<?, ?> m = (Map<?, ?>) p;
			boolean hasName = nonEmpty(m.get("name"));
			boolean hasFamily = nonEmpty(m.get("familyName"));
			boolean hasGiven = nonEmpty(m.get("givenName"));
			if (!hasName && !hasFamily && !hasGiven) return false;
		}
		return true;
	}

	/**
	 * Whitespace-only strings and non-strings count as empty.
	 */
	private static boolean nonEmpty(Object v) {
		return v instanceof String && !((String) v).trim().isEmpty();
	}
}
