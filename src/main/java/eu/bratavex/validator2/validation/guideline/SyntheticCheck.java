package eu.bratavex.validator2.validation.guideline;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.validation.Check;
import eu.bratavex.validator2.validation.CheckResult;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * A check of an XML record against one element spec. It fails when the spec gives any error;
 * warnings alone leave it a success.
 */
public record SyntheticCheck(String name, String description, String link, ElementSpec spec) implements Check<Document> {

    public static SyntheticCheck of(String name, String description, String link, ElementSpec spec) {
        return new SyntheticCheck(name, description, link, spec);
    }

    @Override
    public CheckResult validate(Document record) {
        List<String> errors = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        spec.evaluate(record, errors, warnings);
        return new CheckResult(errors.isEmpty() ? Status.SUCCESS : Status.FAILURE, errors, warnings);
    }
}
