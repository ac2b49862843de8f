/*
 * Declares the contract for a JSON metadata profile. Callers can fetch a guideline by id, validate
 * a DocumentContext against all guidelines or a named subset, and read the profile's maxScore.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;

import eu.bratavex.validator2.result_models.ValidationResult;
import eu.bratavex.validator2.validation.guideline.Guideline;

import java.util.Collection;
import java.util.List;

/**
 * The interface define application profiles for validations of metadata records in JSON format.
 */
public interface JSONApplicationProfile {

    String name();

    Collection<? extends Guideline<DocumentContext>> guidelines();

    Guideline<DocumentContext> guideline(String guidelineId);

    ValidationResult validate(String entityId, DocumentContext input);

    ValidationResult validate(String entityId, List<String> guidelines, DocumentContext input);

    int maxScore();
}
