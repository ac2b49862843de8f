/*
 * Runs each CERIF entity's guideline set on a sample record with one planted fault, then checks
 * that only the matching criterion fails and what the score becomes. It also checks how the
 * umbrella assessor picks an entity assessor from nothing but the keys of a result map, with its
 * precedence and fallback, and scores the funding record per FAIR principle.
 */
package eu.bratavex.validator2.validation.guideline.openaire.cris;

import eu.bratavex.validator2.XmlRecords;
import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.result_models.StandardValidationResult;
import eu.bratavex.validator2.validation.Assessor;
import eu.bratavex.validator2.validation.CheckResult;
import eu.bratavex.validator2.validation.Guidelines;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class CrisV111GuidelinesTest {

    /** Two ORCID elements, where at most one is allowed. */
    private static final String PERSON = """
            <Person xmlns="https://www.openaire.eu/cerif-profile/1.1/" id="P1">
              <PersonName><FamilyNames>Novak</FamilyNames><FirstNames>Jana</FirstNames></PersonName>
              <ORCID>https://orcid.org/0000-0002-1825-0097</ORCID>
              <ORCID>https://orcid.org/0000-0001-5109-3700</ORCID>
              <ElectronicAddress>mailto:jana.novak@example.org</ElectronicAddress>
              <Affiliation><OrgUnit id="OU1"><Name>Example University</Name></OrgUnit></Affiliation>
            </Person>
            """;

    /** The root element has no id. */
    private static final String ORG_UNIT = """
            <OrgUnit xmlns="https://www.openaire.eu/cerif-profile/1.1/">
              <Type scheme="https://w3id.org/cerif/vocab/OrganisationTypes">University</Type>
              <Acronym>EU</Acronym>
              <Name xml:lang="en">Example University</Name>
              <Identifier type="https://w3id.org/cerif/vocab/IdentifierTypes#ROR">https://ror.org/0abcdef12</Identifier>
            </OrgUnit>
            """;

    /** The start date is not YYYY-MM-DD. */
    private static final String PROJECT = """
            <Project xmlns="https://www.openaire.eu/cerif-profile/1.1/" id="PR1">
              <Title xml:lang="en">Soil moisture across seasons</Title>
              <Acronym>SOILMO</Acronym>
              <StartDate>2023-13-01</StartDate>
              <EndDate>2026-12-31</EndDate>
              <OAMandate mandated="true"/>
              <Status scheme="https://example.org/project-status">ongoing</Status>
            </Project>
            """;

    /** The Type is a bare name, not an OpenAIRE funding type URI. */
    private static final String FUNDING = """
            <Funding xmlns="https://www.openaire.eu/cerif-profile/1.1/" id="F1">
              <Type>Grant</Type>
              <Name xml:lang="en">Soil research grant</Name>
              <Identifier type="https://example.org/grant-number">G-2023-17</Identifier>
              <Funder><OrgUnit id="OU9"><Name>Example Research Council</Name></OrgUnit></Funder>
              <Amount currency="EUR">250000</Amount>
              <Description>Three years of field work.</Description>
              <OAMandate mandated="true"/>
            </Funding>
            """;

    /** The Type has no scheme. */
    private static final String EVENT = """
            <Event xmlns="https://www.openaire.eu/cerif-profile/1.1/" id="E1">
              <Name xml:lang="en">Soil Science Days 2024</Name>
              <Type>Conference</Type>
              <Place>Ljubljana</Place>
              <Country>SI</Country>
              <StartDate>2024-09-10</StartDate>
              <EndDate>2024-09-12</EndDate>
            </Event>
            """;

    /** The Compatibility is outside the OpenAIRE vocabulary. */
    private static final String SERVICE = """
            <Service xmlns="https://www.openaire.eu/cerif-profile/1.1/" id="S1">
              <Name xml:lang="en">Example CRIS</Name>
              <Compatibility>https://example.org/compatibility#2.0</Compatibility>
              <WebsiteURL>https://cris.example.org/</WebsiteURL>
              <OAIPMHBaseURL>https://cris.example.org/oai</OAIPMHBaseURL>
            </Service>
            """;

    /** Two Acronym elements, where at most one is allowed. */
    private static final String EQUIPMENT = """
            <Equipment xmlns="https://www.openaire.eu/cerif-profile/1.1/" id="EQ1">
              <Name xml:lang="en">Neutron probe</Name>
              <Acronym>NP</Acronym>
              <Acronym>NP-2</Acronym>
              <Owner><OrgUnit id="OU1"><Name>Example University</Name></OrgUnit></Owner>
            </Equipment>
            """;

    /** No Type, which is mandatory. */
    private static final String PATENT = """
            <Patent xmlns="https://www.openaire.eu/cerif-profile/1.1/" id="PA1">
              <Title xml:lang="en">Soil moisture sensor</Title>
              <PatentNumber>EP1234567</PatentNumber>
              <DOI>10.1234/patent.1234567</DOI>
              <RegistrationDate>2022-03-15</RegistrationDate>
            </Patent>
            """;

    /**
     * Parses and validates the record, returning results keyed by criterion name.
     */
    private static Map<String, CheckResult> run(Guidelines<Document> guidelines, String record) {
        return guidelines.validate(XmlRecords.parse(record));
    }

    /**
     * Every assessed criterion must succeed except the named one, which must fail; the criterion
     * name serves as the assertion message, and the overall score must match within 1e-9.
     */
    private static void assertFailsOnly(Assessor assessor, Guidelines<Document> guidelines, String record,
                                        String failing, double score) {
        StandardValidationResult assessed = assessor.assess("cris-record", run(guidelines, record));
        assessed.getResults().forEach((name, result) ->
                assertEquals(name.equals(failing) ? Status.FAILURE : Status.SUCCESS, result.getStatus(), name));
        assertEquals(score, assessed.getScore(), 1e-9);
    }

    @Test
    void person() {
        // With ORCID the only failure, 19 - 16 = 3 is the weight it loses.
        assertFailsOnly(new CrisPersonV111Assessor(), new CrisPersonV111Guidelines(), PERSON, "ORCID", 100.0 * 16 / 19);
    }

    @Test
    void orgUnit() {
        // The missing id fails Root Element and costs 4 of 16.
        assertFailsOnly(new CrisOrgUnitV111Assessor(), new CrisOrgUnitV111Guidelines(), ORG_UNIT, "Root Element", 100.0 * 12 / 16);
    }

    @Test
    void project() {
        // Month 13 fails the date format and costs 2 of 23.
        assertFailsOnly(new CrisProjectV111Assessor(), new CrisProjectV111Guidelines(), PROJECT, "Start Date", 100.0 * 21 / 23);
    }

    @Test
    void funding() {
        // The bare Type costs 4 of 23.
        assertFailsOnly(new CrisFundingV111Assessor(), new CrisFundingV111Guidelines(), FUNDING, "Type", 100.0 * 19 / 23);
    }

    @Test
    void event() {
        // The Type without a scheme costs 3 of 24.
        assertFailsOnly(new CrisEventV111Assessor(), new CrisEventV111Guidelines(), EVENT, "Type", 100.0 * 21 / 24);
    }

    @Test
    void service() {
        // Compatibility costs 4 of 22.
        assertFailsOnly(new CrisServiceV111Assessor(), new CrisServiceV111Guidelines(), SERVICE, "Compatibility", 100.0 * 18 / 22);
    }

    @Test
    void equipment() {
        // The second Acronym costs 2 of 19.
        assertFailsOnly(new CrisEquipmentV111Assessor(), new CrisEquipmentV111Guidelines(), EQUIPMENT, "Acronym", 100.0 * 17 / 19);
    }

    @Test
    void patent() {
        // The missing Type costs 4 of 26.
        assertFailsOnly(new CrisPatentV111Assessor(), new CrisPatentV111Guidelines(), PATENT, "Type", 100.0 * 22 / 26);
    }

    /**
     * The results of each entity's guideline set reach that entity's assessor; Publication
     * and Product results come from the caller's own checks.
     */
    @Test
    void entityPickedFromTheResults() {
        // One umbrella assessor serves every case, since its choice depends only on the map passed
        // in.
        CrisV111Assessor assessor = new CrisV111Assessor();
        // Each row holds a guideline set, a record and the expected assessor class; the raw arrays
        // need the casts below.
        List<Object[]> cases = List.of(
                new Object[]{new CrisPersonV111Guidelines(), PERSON, CrisPersonV111Assessor.class},
                new Object[]{new CrisOrgUnitV111Guidelines(), ORG_UNIT, CrisOrgUnitV111Assessor.class},
                new Object[]{new CrisProjectV111Guidelines(), PROJECT, CrisProjectV111Assessor.class},
                new Object[]{new CrisFundingV111Guidelines(), FUNDING, CrisFundingV111Assessor.class},
                new Object[]{new CrisEventV111Guidelines(), EVENT, CrisEventV111Assessor.class},
                new Object[]{new CrisServiceV111Guidelines(), SERVICE, CrisServiceV111Assessor.class},
                new Object[]{new CrisEquipmentV111Guidelines(), EQUIPMENT, CrisEquipmentV111Assessor.class},
                new Object[]{new CrisPatentV111Guidelines(), PATENT, CrisPatentV111Assessor.class});
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Map<String, CheckResult> results = run((Guidelines<Document>) c[0], (String) c[1]);
            // No entity type is passed; the guideline result keys alone steer the choice.
            assertInstanceOf((Class<?>) c[2], assessor.assessorFor(results));
        }

        CheckResult pass = new CheckResult(Status.SUCCESS, List.of(), List.of());
        CheckResult fail = new CheckResult(Status.FAILURE, List.of("no DOI"), List.of());
        // Publication and Product have no guideline set here, so their results are built by hand;
        // DOI is the only failure, leaving 11 of 14.
        StandardValidationResult publication = assessor.assess("pub", Map.of(
                "Root Element", pass, "Type", pass, "Publication Date", pass, "DOI", fail));
        assertEquals(100.0 * 11 / 14, publication.getScore(), 1e-9);
        StandardValidationResult product = assessor.assess("prod", Map.of(
                "Root Element", pass, "Creators", pass, "License", fail));
        // License is the only failure, leaving 7 of 10.
        assertEquals(100.0 * 7 / 10, product.getScore(), 1e-9);
    }

    /** The first key in the dispatch order wins; a map with none of them goes to OrgUnit. */
    @Test
    void dispatchOrder() {
        CrisV111Assessor assessor = new CrisV111Assessor();
        CheckResult pass = new CheckResult(Status.SUCCESS, List.of(), List.of());

        // Map.of has no fixed iteration order, so these pairs pin the assessor's own key order:
        // Publication Date before Creators.
        assertInstanceOf(CrisPublicationV111Assessor.class, assessor.assessorFor(Map.of("Creators", pass, "Publication Date", pass)));
        // Creators before Patent Number.
        assertInstanceOf(CrisProductV111Assessor.class, assessor.assessorFor(Map.of("Patent Number", pass, "Creators", pass)));
        // Person Name before Status.
        assertInstanceOf(CrisPersonV111Assessor.class, assessor.assessorFor(Map.of("Status", pass, "Person Name", pass)));
        // Status before Compatibility, which picks Project.
        assertInstanceOf(CrisProjectV111Assessor.class, assessor.assessorFor(Map.of("Compatibility", pass, "Status", pass)));
        assertInstanceOf(CrisOrgUnitV111Assessor.class, assessor.assessorFor(Map.of()));
    }

    /**
     * The funding Type is MANDATORY under I2, so its failure fails I2, while under F2 and
     * R1 it is MANDATORY_IF_APPLICABLE and only costs weight.
     */
    @Test
    void fairAssessmentOfCrisRecord() {
        // The bare funding Type is the only fault the FAIR assessor sees in these results.
        StandardValidationResult assessed = new FAIRCrisV111Assessor().assess("F1", run(new CrisFundingV111Guidelines(), FUNDING));

        // One MANDATORY failure is enough to fail the whole principle.
        assertEquals(Status.FAILURE, assessed.getResults().get("I2").getStatus());
        assertEquals(Status.SUCCESS, assessed.getResults().get("F2").getStatus());
        // F2 keeps 18 of 24, since Type costs 6.
        assertEquals(18, assessed.getResults().get("F2").getScore());
        // A1.1 passes, yet it is not among the principles that make up the total below.
        assertEquals(Status.SUCCESS, assessed.getResults().get("A1.1").getStatus());
        // Possible: F1 36, F2 24, F3 36, I2 18, I3 18, R1 27, R1.2 36; Type costs 6 + 18 + 9.
        assertEquals(100.0 * (195 - 33) / 195, assessed.getScore(), 1e-9);
    }
}
