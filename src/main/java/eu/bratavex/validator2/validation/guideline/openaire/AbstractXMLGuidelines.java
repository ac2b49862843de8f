/*
 * Gives XML guideline sets a name and a list of SyntheticChecks that subclasses fill in and that
 * checks() exposes read-only. Guidelines.validate then runs those checks in the order they were
 * added. elementIsPresent builds applicability rules that count elements by qualified name.
 */
package eu.bratavex.validator2.validation.guideline.openaire;

import eu.bratavex.validator2.engine.Rule;
import eu.bratavex.validator2.engine.builtins.XMLCardinalityRule;
import eu.bratavex.validator2.validation.Check;
import eu.bratavex.validator2.validation.Guidelines;
import eu.bratavex.validator2.validation.guideline.SyntheticCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;

public abstract class AbstractXMLGuidelines implements Guidelines<Document> {

    private final String name;
    /**
     * Subclasses add checks here; the order they are added is the order of the results that
     * assessors receive.
     */
    protected final List<SyntheticCheck> checks = new ArrayList<>();

    protected AbstractXMLGuidelines(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Collection<? extends Check<Document>> checks() {
        return Collections.unmodifiableList(checks);
    }

    /**
     * Applies when the document holds at least one element whose qualified name is elementName.
     */
    protected static Rule<Document> elementIsPresent(String elementName) {
        // name() compares the full qualified name, so a prefixed element such as dc:title must be
        // given with its prefix.
        return XMLCardinalityRule.builder()
                .setId("ApplicabilityRule")
                .setXPathExpression("//*[name()='" + elementName + "']")
                .setIsInclusive(true)
                .setRange(1L, Long.MAX_VALUE - 1)
                .build();
    }
}
