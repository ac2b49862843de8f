package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.validation.Check;
import eu.bratavex.validator2.validation.CheckResult;

import java.util.List;
import java.util.function.Predicate;

/**
 * A check of a JSON record by a predicate: true gives SUCCESS, false gives FAILURE with the failure
 * message, and an exception thrown by the predicate gives ERROR naming it.
 */
public record JsonCheck(String name, String description, String link, Predicate<DocumentContext> rule,
                        String failureMessage) implements Check<DocumentContext> {

    public static JsonCheck of(String name, String description, String link, Predicate<DocumentContext> rule,
                               String failureMessage) {
        return new JsonCheck(name, description, link, rule, failureMessage);
    }

    @Override
    public CheckResult validate(DocumentContext record) {
        try {
            if (rule.test(record)) {
                return new CheckResult(Status.SUCCESS, List.of(), List.of());
            }
            return new CheckResult(Status.FAILURE, List.of(failureMessage), List.of());
        } catch (RuntimeException e) {
            return new CheckResult(Status.ERROR, List.of("Exception during evaluation: " + e), List.of());
        }
    }

    /**
     * True when the path holds a value: a non-empty list, a non-blank string, or any other non-null
     * value, such as false or 0.
     */
    public static Predicate<DocumentContext> jsonPathExists(String path) {
        return dc -> {
            Object node = AbstractJSONGuidelines.safeRead(dc, path);
            if (node instanceof List) return !((List<?>) node).isEmpty();
            if (node instanceof String) return !((String) node).trim().isEmpty();
            return node != null;
        };
    }

    /**
     * True only when the path holds a list of at least min entries.
     */
    public static Predicate<DocumentContext> arrayMinSize(String path, int min) {
        return dc -> AbstractJSONGuidelines.safeRead(dc, path) instanceof List<?> list && list.size() >= min;
    }
}
