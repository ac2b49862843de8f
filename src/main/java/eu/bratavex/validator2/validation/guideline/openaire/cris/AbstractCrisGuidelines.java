package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.validation.guideline.openaire.AbstractXMLGuidelines;

/**
 * Base of the CERIF CRIS v1.1.1 entity guideline sets.
 */
public abstract class AbstractCrisGuidelines extends AbstractXMLGuidelines {

    /**
     * The values accepted for the mandated attribute of OAMandate.
     */
    protected static final String[] OA_MANDATE_VOCABULARY = {"true", "false"};

    protected AbstractCrisGuidelines(String name) {
        super(name);
    }
}
