/*
 * Wraps a predicate over a JsonPath DocumentContext as a named, weighted guideline. The
 * constructor's metadata is returned unchanged by the getters. validate runs the predicate, turns
 * an exception or a false outcome into error entries, and builds a result that scores the full
 * weight on success and zero otherwise. The static factories jsonPathExists and arrayMinSize build
 * common predicates, and both read through safeRead, so a path that cannot be resolved counts as
 * absent instead of throwing.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.result_models.Result;
import eu.bratavex.validator2.result_models.StandardResult;
import eu.bratavex.validator2.result_models.Status;
import eu.bratavex.validator2.result_models.ValidationProblem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class SimpleJsonGuideline implements JsonGuideline {

	private final String name;
	private final String fairRuleId;
	private final String description;
	private final String link;
	private final String fairPrinciples;
	private final int weight;
	private final RequirementLevel requirementLevel;

	private final Predicate<DocumentContext> rule;
	private final String failureMessage;

	public SimpleJsonGuideline(String name,
	                           String fairRuleId,
	                           String description,
	                           String link,
	                           String fairPrinciples,
	                           int weight,
	                           RequirementLevel requirementLevel,
	                           Predicate<DocumentContext> rule,
	                           String failureMessage) {
		// Only name, requirementLevel and rule are required; the other metadata fields may be
		// null.
		this.name = Objects.requireNonNull(name, "name");
		this.fairRuleId = fairRuleId;
		this.description = description;
		this.link = link;
		this.fairPrinciples = fairPrinciples;
		this.weight = weight;
		this.requirementLevel = Objects.requireNonNull(requirementLevel, "requirementLevel");

		this.rule = Objects.requireNonNull(rule, "rule");
		// A null message falls back to one built from the name, so the name "license" gives
		// "Guideline 'license' failed".
		this.failureMessage = failureMessage != null ? failureMessage : "Guideline '" + name + "' failed";
	}

	@Override
	public String getName() { return name; }

	@Override
	public String getFairRuleId() { return fairRuleId; }

	@Override
	public String getDescription() { return description; }

	@Override
	public String getLink() { return link; }

	@Override
	public String getFairPrinciples() { return fairPrinciples; }

	@Override
	public int getWeight() { return weight; }

	@Override
	public RequirementLevel getRequirementLevel() { return requirementLevel; }

	/**
	 * Evaluates the rule against the provided DocumentContext.
	 * The content id is not used.
	 */
	@Override
	public Result validate(String id, DocumentContext ctx) {
		// Warnings are always this shared empty list, because the rule can only pass or fail.
		List<ValidationProblem> warnings = Collections.emptyList();
		List<ValidationProblem> errors = new ArrayList<>();

		boolean ok;
		try {
			ok = rule.test(ctx);
		} catch (Throwable t) {
			ok = false;
			errors.add(new ValidationProblem("Exception during evaluation: " + t.getMessage(), null));
		}

		if (!ok) {
			errors.add(new ValidationProblem(failureMessage, null));
		}

		return toResult(ok, errors, warnings);
	}

	private StandardResult toResult(boolean success, List<ValidationProblem> errors, List<ValidationProblem> warnings) {
		// The anonymous StandardResult only stores what is set on it; internalError is never
		// assigned here, so it stays null.
		StandardResult r = new StandardResult() {
			private int score; private Status status; private List<ValidationProblem> warningList;
			private List<ValidationProblem> errorList; private String internalError;
			@Override public int getScore() { return score; }
			@Override public void setScore(int score) { this.score = score; }
			@Override public Status getStatus() { return status; }
			@Override public void setStatus(Status status) { this.status = status; }
			@Override public List<ValidationProblem> getWarnings() { return warningList; }
			@Override public void setWarnings(List<ValidationProblem> warnings) { this.warningList = warnings; }
			@Override public List<ValidationProblem> getErrors() { return errorList; }
			@Override public void setErrors(List<ValidationProblem> errors) { this.errorList = errors; }
			@Override public String getInternalError() { return internalError; }
			public void setInternalError(String e) { this.internalError = e; }
		};
		r.setStatus(success ? Status.SUCCESS : Status.FAILURE);
		// Scoring is all-or-nothing, so a weight of 5 gives 5 on success and 0 on failure.
		r.setScore(success ? weight : 0);
		r.setWarnings(warnings);
		r.setErrors(errors);
		return r;
	}

	// ---- Built-in rules ----

	public static Predicate<DocumentContext> jsonPathExists(String path){
		// A null value, an empty list or a whitespace-only string such as "  " counts as missing;
		// any other value, including 0 or false, counts as present.
		return (DocumentContext dc) -> {
			var node = safeRead(dc, path);
			if (node == null) return false;
			if (node instanceof List) {
				List<?> list = (List<?>) node;
				return !list.isEmpty();
			}
			if (node instanceof String) return !((String) node).trim().isEmpty();
			return true;
		};
	}

	/**
	 * A value that is not a list fails even when min is 0. For example, a two-element array with
	 * min 3 fails.
	 */
	public static Predicate<DocumentContext> arrayMinSize(String path, int min){
		return (DocumentContext dc) -> {
			Object node = safeRead(dc, path);
			if (node instanceof List) {
				List<?> list = (List<?>) node;
				return list.size() >= min;
			}
			return false;
		};
	}

	/**
	 * Any Throwable yields null, so an unresolvable path looks the same as a JSON null value.
	 */
	private static Object safeRead(DocumentContext dc, String path) {
		try {
			return dc.read(path);
		} catch (Throwable ignore) {
			return null;
		}
	}

}
