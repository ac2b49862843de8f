/*
 * Base for JSON guideline sets: subclasses fill the shared checks list in their constructors, and
 * callers read the name and a read-only view of those checks.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import eu.bratavex.validator2.validation.Check;
import eu.bratavex.validator2.validation.Guidelines;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class AbstractJSONGuidelines implements Guidelines<DocumentContext> {

    private final String name;
    protected final List<JsonCheck> checks = new ArrayList<>();

    protected AbstractJSONGuidelines(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Collection<? extends Check<DocumentContext>> checks() {
        // The view tracks the live list, so checks added later still appear, but callers cannot
        // add or remove any.
        return Collections.unmodifiableList(checks);
    }

    /** Safely reads a JSONPath expression, returning null instead of throwing on any failure. */
    protected static Object safeRead(DocumentContext dc, String path) {
        try {
            return dc.read(path);
        } catch (Throwable t) {
            // Catching Throwable also turns Errors into null, so a null here may mean a missing
            // path, a JSON null or a failed read, and callers cannot tell these apart.
            return null;
        }
    }
}
