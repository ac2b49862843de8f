/*
 * Pins how element specs built with Builders turn one fixed record into statuses, errors and
 * warnings, covering cardinality, requirement levels, attributes, allowed values, sub-elements and
 * parent context. Each case builds a spec, wraps it in a synthetic check and compares the status
 * with the sizes of the error and warning lists. One case also feeds two checks through a flat
 * assessor end to end.
 */
package eu.bratavex.validator2.validation.guideline;

import eu.bratavex.validator2.XmlRecords;
import eu.bratavex.validator2.engine.Rule;
import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.engine.builtins.XMLCardinalityRule;
import eu.bratavex.validator2.result_models.RequirementLevel;
import eu.bratavex.validator2.result_models.StandardValidationResult;
import eu.bratavex.validator2.validation.AbstractAssessor;
import eu.bratavex.validator2.validation.CheckResult;
import eu.bratavex.validator2.validation.Criterion;
import eu.bratavex.validator2.validation.utils.ISO639ValuePredicate;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ElementSpecTest {

    /**
     * Every count below rests on this record: three titles, one of them under head; two creators,
     * only the first with a direct name; one language that is an ISO 639 code and one that is not.
     */
    private static final Document RECORD = XmlRecords.parse("""
            <record>
              <head><title lang="en">Outside the body</title></head>
              <body>
                <title lang="en" type="main">Soil moisture</title>
                <title lang="xx">Bodenfeuchte</title>
                <creator><name>Novak</name><note><name>not a direct child</name></note></creator>
                <creator/>
                <language>en</language>
                <language>english</language>
              </body>
            </record>
            """);

    /**
     * The check is named "check" with an empty description and link; only its result is used.
     */
    private static CheckResult check(Builders.ElementSpecBuilder builder) {
        return SyntheticCheck.of("check", "", "", builder.build()).validate(RECORD);
    }

    /**
     * Builds an inclusive count rule, used as the applicability condition of
     * MANDATORY_IF_APPLICABLE specs.
     */
    private static Rule<Document> count(String xPath, long min, long max) {
        return XMLCardinalityRule.builder().setId("rule").setXPathExpression(xPath).setIsInclusive(true).setRange(min, max).build();
    }

    /**
     * Each assertion carries the result's text, so a failing case shows the actual messages.
     */
    private static void assertOutcome(Status status, int errors, int warnings, CheckResult result) {
        assertEquals(status, result.status(), result.toString());
        assertEquals(errors, result.errors().size(), result.toString());
        assertEquals(warnings, result.warnings().size(), result.toString());
    }

    /** A caller's own spec, check and assessor on an XML record. */
    @Test
    void callersOwnElementSpec() {
        // The name sub-element applies here because the record's two creators fall within 1 to 10.
        SyntheticCheck creator = SyntheticCheck.of("1. Creator", "Creators with names.", "https://example.org/creator",
                Builders.forMandatoryElement("creator", Cardinality.ONE_TO_N)
                        .withSubElement(Builders.forMandatoryIfApplicableElement("name", Cardinality.ONE, count("//creator", 1, 10)))
                        .build());
        SyntheticCheck language = SyntheticCheck.of("2. Language", "Language.", "https://example.org/language",
                Builders.forRecommendedRepeatableElement("language").allowedValues(new ISO639ValuePredicate()).build());
        AbstractAssessor assessor = new AbstractAssessor("Caller's assessor") {
            {
                addCriterion(new Criterion("1. Creator", 3, RequirementLevel.MANDATORY));
                addCriterion(new Criterion("2. Language", 1, RequirementLevel.RECOMMENDED));
            }
        };

        // Results are keyed by each check's name, which matches its criterion name exactly.
        StandardValidationResult assessed = assessor.assess("record", Map.of(
                creator.name(), creator.validate(RECORD), language.name(), language.validate(RECORD)));

        // The second creator has no name; "english" is no ISO 639 code.
        assertEquals(List.of("element 'name' is missing, and it applies to this record"),
                assessed.getResults().get("1. Creator").getErrors());
        assertEquals(Status.FAILURE, assessed.getResults().get("2. Language").getStatus());
        // Creator, MANDATORY at weight 3, and Language at weight 1 both fail, so nothing of 4 is
        // earned.
        assertEquals(0, assessed.getScore(), 1e-9);
    }

    /** Cardinality, and an absent element at each requirement level. */
    @Test
    void occurrencesAndRequirementLevels() {
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryElement("creator", Cardinality.ONE_TO_N)));
        // Two creators break a cardinality of ONE, giving one error in total, not one per
        // occurrence.
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forMandatoryElement("creator", Cardinality.ONE)));
        // A plain recommended element is also held to one occurrence, so two creators are an
        // error, unlike the repeatable form below.
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forRecommendedElement("creator")));
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forOptionalRepeatableElement("creator")));

        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forMandatoryElement("date", Cardinality.ONE_TO_N)));
        // Two creators meet the condition, so the absent date is an error.
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forMandatoryIfApplicableElement("date", Cardinality.ONE, count("//creator", 1, 5))));
        // The condition fails, so the absent date is not required.
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryIfApplicableElement("date", Cardinality.ONE, count("//creator", 3, 5))));
        // An absent recommended element warns instead of failing.
        assertOutcome(Status.SUCCESS, 0, 1, check(Builders.forRecommendedElement("date")));
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forOptionalElement("date")));
    }

    /** Attributes at each level, with and without allowed values, on every occurrence or the first. */
    @Test
    void attributes() {
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withMandatoryAttribute("lang")));
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withMandatoryAttribute("lang", "en", "de")));
        // The head title and the xx title lack type, one error each.
        assertOutcome(Status.FAILURE, 2, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withMandatoryAttribute("type")));
        // An absent optional attribute is not checked; the one type present, main, is in the list.
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withOptionalAttribute("type", "main", "sub")));
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withOptionalAttribute("type", "sub")));
        // A missing recommended attribute warns once per title, three in all.
        assertOutcome(Status.SUCCESS, 0, 3, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withRecommendedAttribute("script")));
        // Two languages meet the condition, so each of the three titles lacking script is an
        // error.
        assertOutcome(Status.FAILURE, 3, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withMandatoryIfApplicableAttribute("script", count("//language", 2, 2))));
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .withMandatoryIfApplicableAttribute("script", count("//language", 3, 3))));
        // FIRST looks only at the head title, whose lang is en.
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE_TO_N)
                .atPosition(ElementPosition.FIRST).withMandatoryAttribute("lang", "en")));
    }

    /** Allowed values of the text, sub-elements as direct children, and the parent chain. */
    @Test
    void valuesSubElementsAndContext() {
        // Only "english" is outside the list, giving one error.
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forRecommendedRepeatableElement("language")
                .allowedValues(new String[]{"en", "de"})));
        // FIRST checks only "en", so "english" is never tested.
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forRecommendedRepeatableElement("language")
                .atPosition(ElementPosition.FIRST).allowedValues(new ISO639ValuePredicate())));

        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryElement("creator", Cardinality.ONE_TO_N)
                .withSubElement(Builders.forOptionalElement("name"))));
        // The name under note is no direct child, so the first creator keeps ONE; the second lacks
        // both name and note, giving one error and one warning.
        assertOutcome(Status.FAILURE, 1, 1, check(Builders.forMandatoryElement("creator", Cardinality.ONE_TO_N)
                .withSubElement(Builders.forMandatoryElement("name", Cardinality.ONE))
                .withSubElement(Builders.forRecommendedElement("note"))));

        // The chain runs from the outer parent inward: record, then head, selects only the head
        // title.
        assertOutcome(Status.SUCCESS, 0, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE)
                .inContext("record", "head")));
        // Body holds two titles, which breaks ONE.
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE)
                .inContext("body")));
        // Reversed, the chain matches no path in the record and fails.
        assertOutcome(Status.FAILURE, 1, 0, check(Builders.forMandatoryElement("title", Cardinality.ONE)
                .inContext("head", "record")));
    }
}
