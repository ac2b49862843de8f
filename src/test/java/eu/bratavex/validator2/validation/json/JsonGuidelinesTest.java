/*
 * Parses hand-written JSON records, runs each through a JSON guideline set, and scores the same
 * result map with a flat OpenAIRE assessor and a FAIR assessor. Each record leaves out or empties
 * the fields named in its test's Javadoc, and the expected failing lists show which criteria or
 * principles those gaps break. The flat score is the percentage of total criterion weight that
 * passed. The FAIR score sums points per principle, and the trailing arithmetic shows which
 * principle lost which share. The last two tests read guideline results directly, checking check
 * order, messages and how present-but-empty values are handled.
 */
package eu.bratavex.validator2.validation.json;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import eu.bratavex.validator2.engine.Status;
import eu.bratavex.validator2.result_models.StandardResult;
import eu.bratavex.validator2.result_models.StandardValidationResult;
import eu.bratavex.validator2.validation.CheckResult;
import eu.bratavex.validator2.validation.Guidelines;
import eu.bratavex.validator2.validation.guideline.openaire.FAIRDataV2Assessor;
import eu.bratavex.validator2.validation.guideline.openaire.FAIRLiteratureV3Assessor;
import eu.bratavex.validator2.validation.guideline.openaire.FAIRLiteratureV4Assessor;
import eu.bratavex.validator2.validation.guideline.openaire.OpenAIREDataArchiveV2Assessor;
import eu.bratavex.validator2.validation.guideline.openaire.OpenAIRELiteratureV3Assessor;
import eu.bratavex.validator2.validation.guideline.openaire.OpenAIRELiteratureV4Assessor;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs realistic JSON records through each JSON guideline set and scores the results with the
 * assessors a caller would pair with it. Every FAIR score is out of 9 assessed principles × 36 = 324.
 */
class JsonGuidelinesTest {

    /** A DataCite article with no rightsList and an Available date without an Accepted one. */
    @Test
    void literatureV4DataCite() {
        // The record is full except for two gaps: it has no rightsList, and it has an Available
        // date with no Accepted date. The expectations below tie these gaps to Access Rights and
        // Embargo Period Date.
        Map<String, CheckResult> results = run(new DataCiteV4Guidelines(), """
                {
                  "doi": "10.5281/zenodo.4567890",
                  "identifiers": [{"identifier": "https://hdl.handle.net/11234/1-3456", "identifierType": "Handle"}],
                  "creators": [{"name": "Novak, Petra", "nameType": "Personal", "givenName": "Petra", "familyName": "Novak",
                                "nameIdentifiers": [{"nameIdentifier": "https://orcid.org/0000-0002-1825-0097", "nameIdentifierScheme": "ORCID"}]}],
                  "titles": [{"title": "Soil moisture trends in alpine grasslands", "lang": "en"}],
                  "publisher": "Zenodo",
                  "publicationYear": 2021,
                  "subjects": [{"subject": "Soil science"}],
                  "contributors": [{"name": "Kral, Jan", "contributorType": "DataCurator"}],
                  "dates": [{"date": "2021-03-15", "dateType": "Issued"}, {"date": "2022-03-15", "dateType": "Available"}],
                  "language": "en",
                  "types": {"resourceTypeGeneral": "JournalArticle", "resourceType": "Article"},
                  "relatedIdentifiers": [{"relatedIdentifier": "10.5281/zenodo.4567889", "relatedIdentifierType": "DOI", "relationType": "IsVersionOf"}],
                  "formats": ["application/pdf"],
                  "version": "1.1",
                  "descriptions": [{"description": "Ten years of soil moisture records from alpine grasslands.", "descriptionType": "Abstract"}],
                  "fundingReferences": [{"funderName": "European Commission", "awardNumber": "101012345"}],
                  "url": "https://zenodo.org/record/4567890",
                  "container": {"type": "Journal", "title": "Alpine Ecology", "volume": "12", "issue": "3", "firstPage": "145", "lastPage": "162"}
                }
                """);

        // The failing names come back in the assessor's order, which here follows the criterion
        // numbers.
        StandardValidationResult flat = new OpenAIRELiteratureV4Assessor().assess("datacite-v4", results);
        assertEquals(List.of("7. Embargo Period Date", "15. Access Rights"), failing(flat));
        // License Condition succeeds even with no rightsList in the record, so a missing
        // rightsList fails only Access Rights.
        assertEquals(Status.SUCCESS, flat.getResults().get("18. License Condition").getStatus());
        // Every criterion weighs 1, so two failures leave 30 of 32 points, an expected score of
        // 93.75.
        assertEquals(100.0 * 30 / 32, flat.getScore(), 1e-9); // 2 of 32 criteria of weight 1 fail

        // The same result map is scored again. One validation run feeds both assessors, and the
        // checks are not re-run.
        StandardValidationResult fair = new FAIRLiteratureV4Assessor().assess("datacite-v4", results);
        assertEquals(List.of("A1.2", "I2", "R1.1"), failing(fair)); // Access Rights is MANDATORY in all three
        assertEquals(18, fair.getResults().get("A1.2").getScore()); // License Condition still earns 18
        // The deductions below take 18 from A1.2, 9 from I2 and 18 from R1.1 for the same missing
        // field, so one criterion can weigh differently in different principles. That leaves 279
        // of 324, about 86.1 percent.
        assertEquals(Status.SUCCESS, fair.getResults().get("F1").getStatus());
        assertEquals(100.0 * (324 - 18 - 9 - 18) / 324, fair.getScore(), 1e-9); // Access Rights lost in A1.2, I2, R1.1
    }

    /** A Crossref article with no title and a funder without a name. */
    @Test
    void literatureV4Crossref() {
        // The record uses Crossref's own field names. It has container-title but no top-level
        // title, and its one funder has a DOI and award but no name. The expected failures show
        // that container-title does not satisfy Title.
        Map<String, CheckResult> results = run(new CrossrefV4Guidelines(), """
                {
                  "DOI": "10.1016/j.jhydrol.2021.126543",
                  "type": "journal-article",
                  "author": [{"given": "Petra", "family": "Novak", "sequence": "first",
                              "ORCID": "http://orcid.org/0000-0002-1825-0097", "affiliation": []}],
                  "publisher": "Elsevier BV",
                  "issued": {"date-parts": [[2021, 7]]},
                  "container-title": ["Journal of Hydrology"],
                  "volume": "598",
                  "issue": "4",
                  "page": "145-162",
                  "ISSN": ["0022-1694"],
                  "language": "en",
                  "subject": ["Water Science and Technology"],
                  "abstract": "<jats:p>Snowmelt dominates the spring runoff of alpine catchments.</jats:p>",
                  "license": [{"URL": "https://creativecommons.org/licenses/by/4.0/", "start": {"date-parts": [[2021, 7, 1]]},
                               "delay-in-days": 0, "content-version": "vor"}],
                  "link": [{"URL": "https://api.elsevier.com/content/article/PII:S0022169421005904?httpAccept=text/xml",
                            "content-type": "text/xml", "content-version": "vor", "intended-application": "text-mining"}],
                  "funder": [{"DOI": "10.13039/501100000780", "award": ["101012345"]}]
                }
                """);

        // A funder DOI with an award number is not enough for Funding Reference when the funder
        // name is missing.
        StandardValidationResult flat = new OpenAIRELiteratureV4Assessor().assess("crossref-v4", results);
        assertEquals(List.of("1. Title", "4. Funding Reference"), failing(flat));
        // Resource Identifier passes here, although the record has no url field, only DOI and link
        // entries.
        assertEquals(Status.SUCCESS, flat.getResults().get("14. Resource Identifier").getStatus());
        assertEquals(100.0 * 30 / 32, flat.getScore(), 1e-9); // 2 of 32 criteria of weight 1 fail

        // Only F2 fails: Funding Reference lowers I2, R1 and R1.2 by 36 in all without failing any
        // of them, leaving 284 of 324, about 87.7 percent.
        StandardValidationResult fair = new FAIRLiteratureV4Assessor().assess("crossref-v4", results);
        assertEquals(List.of("F2"), failing(fair)); // Title is MANDATORY in F2; Funding Reference only RECOMMENDED
        assertEquals(18, fair.getResults().get("R1.2").getScore()); // passes, without Funding Reference's 18
        assertEquals(100.0 * (324 - 4 - 9 - 9 - 18) / 324, fair.getScore(), 1e-9); // Title in F2; Funding in I2, R1, R1.2
    }

    /** A Schema.org article with no datePublished and a blank license; checks are unnumbered. */
    @Test
    void literatureV4SchemaOrg() {
        // license is present but is an empty string. The expectations treat it as failed, the same
        // as a missing key. Every other field is filled, so the missing datePublished is the only
        // other gap.
        Map<String, CheckResult> results = run(new SchemaOrgLiteratureV4Guidelines(), """
                {
                  "@context": "https://schema.org",
                  "@type": "ScholarlyArticle",
                  "name": "Soil moisture trends in alpine grasslands",
                  "author": [{"@type": "Person", "@id": "https://orcid.org/0000-0002-1825-0097", "name": "Petra Novak"}],
                  "identifier": "https://doi.org/10.5281/zenodo.4567890",
                  "url": "https://zenodo.org/record/4567890",
                  "publisher": {"@type": "Organization", "name": "Zenodo"},
                  "inLanguage": "en",
                  "description": "Ten years of soil moisture records from alpine grasslands.",
                  "keywords": ["soil moisture", "alpine grassland"],
                  "license": "",
                  "conditionsOfAccess": "Open access",
                  "encodingFormat": "application/pdf",
                  "isPartOf": {"@type": "Periodical", "name": "Alpine Ecology"},
                  "volumeNumber": "12",
                  "issueNumber": "3",
                  "pageStart": "145",
                  "pageEnd": "162"
                }
                """);

        // This guideline set names its checks without the number prefix, yet the flat assessor
        // still pairs all 32 criteria. The count matches the 32-point denominator of the score
        // below.
        StandardValidationResult flat = new OpenAIRELiteratureV4Assessor().assess("schema-v4", results);
        assertEquals(32, flat.getResults().size()); // every "N. Name" criterion found its unnumbered check
        assertEquals(List.of("10. Publication Date", "18. License Condition"), failing(flat));
        assertEquals(Status.SUCCESS, flat.getResults().get("1. Title").getStatus());
        assertEquals(100.0 * 30 / 32, flat.getScore(), 1e-9); // 2 of 32 criteria of weight 1 fail

        // Losing points in a principle is not the same as failing it. License costs 18 in both
        // A1.2 and R1.1, and neither fails. With Publication Date's 4 this leaves 284 of 324,
        // about 87.7 percent.
        StandardValidationResult fair = new FAIRLiteratureV4Assessor().assess("schema-v4", results);
        assertEquals(List.of("F2"), failing(fair)); // Publication Date is MANDATORY in F2
        assertEquals(Status.SUCCESS, fair.getResults().get("R1.1").getStatus()); // License only MANDATORY_IF_APPLICABLE
        assertEquals(100.0 * (324 - 4 - 18 - 18) / 324, fair.getScore(), 1e-9); // Date in F2; License in A1.2, R1.1
    }

    /** A DataCite record typed Dataset whose only rights URI is not an http(s) license. */
    @Test
    void literatureV3DataCite() {
        // The record is a data paper with resourceTypeGeneral Dataset, which the expectations show
        // Publication Type M rejects. Its one rightsUri is an info:eu-repo access term, not an
        // http(s) license URI. That is the other gap.
        Map<String, CheckResult> results = run(new DataCiteV3Guidelines(), """
                {
                  "doi": "10.5281/zenodo.3345678",
                  "alternateIdentifiers": [{"alternateIdentifier": "oai:zenodo.org:3345678", "alternateIdentifierType": "oai"}],
                  "creators": [{"name": "Kral, Jan", "givenName": "Jan", "familyName": "Kral"}],
                  "titles": [{"title": "Grazing pressure and soil carbon: data paper"}],
                  "publisher": "Zenodo",
                  "publicationYear": 2019,
                  "subjects": [{"subject": "Soil organic carbon"}],
                  "contributors": [{"name": "Novak, Petra", "contributorType": "ProjectLeader"}],
                  "dates": [{"date": "2019-11-04", "dateType": "Issued"}],
                  "language": "en",
                  "types": {"resourceTypeGeneral": "Dataset", "resourceType": "Data paper"},
                  "relatedIdentifiers": [{"relatedIdentifier": "10.1016/j.geoderma.2019.01.010", "relatedIdentifierType": "DOI", "relationType": "IsSupplementTo"}],
                  "formats": ["application/pdf"],
                  "version": "2",
                  "rightsList": [{"rights": "Open Access", "rightsUri": "info:eu-repo/semantics/openAccess"}],
                  "descriptions": [{"description": "Soil carbon stocks under three grazing regimes.", "descriptionType": "Abstract"}],
                  "fundingReferences": [{"funderName": "European Commission", "awardNumber": "730456"}]
                }
                """);

        StandardValidationResult flat = new OpenAIRELiteratureV3Assessor().assess("datacite-v3", results);
        assertEquals(List.of("5. License Condition", "15. Publication Type M"), failing(flat));
        // The same info:eu-repo rightsUri satisfies Access Level while failing License Condition,
        // so one field can feed two criteria with different tests. The flat score comes to 75 of
        // 81, about 92.6 percent.
        assertEquals(Status.SUCCESS, flat.getResults().get("4. Access Level").getStatus());
        assertEquals(100.0 * (81 - 1 - 5) / 81, flat.getScore(), 1e-9); // License (1) and Publication Type M (5) of 81

        // Three principles fail, all because of Publication Type M. R1.1 loses License's 18 yet is
        // not in the list, because License only lowers points there. The total is 257 of 324,
        // about 79.3 percent.
        StandardValidationResult fair = new FAIRLiteratureV3Assessor().assess("datacite-v3", results);
        assertEquals(List.of("F2", "I2", "R1"), failing(fair)); // Publication Type M is MANDATORY in all three
        assertEquals(18, fair.getResults().get("A1.2").getScore()); // passes on Access Level; License RECOMMENDED
        assertEquals(100.0 * (324 - 4 - 18 - 18 - 9 - 18) / 324, fair.getScore(), 1e-9); // Type M in F2, I2, R1; License in A1.2, R1.1
    }

    /** A Crossref book with neither author nor editor. */
    @Test
    void literatureV3Crossref() {
        // A book with a title, ISBNs, a license and a link, but no author or editor key at all.
        // The assertions below show that type book satisfies Publication Type M.
        Map<String, CheckResult> results = run(new CrossrefV3Guidelines(), """
                {
                  "DOI": "10.1007/978-3-030-12345-6",
                  "type": "book",
                  "title": ["Hydrological Modelling in Mountain Regions"],
                  "publisher": "Springer International Publishing",
                  "issued": {"date-parts": [[2020]]},
                  "created": {"date-parts": [[2020, 1, 14]]},
                  "ISBN": ["9783030123456", "9783030123463"],
                  "subject": ["Earth and Planetary Sciences"],
                  "language": "en",
                  "edition-number": "1",
                  "license": [{"URL": "https://www.springernature.com/gp/researchers/text-and-data-mining",
                               "start": {"date-parts": [[2020, 1, 1]]}, "content-version": "tdm", "delay-in-days": 0}],
                  "link": [{"URL": "http://link.springer.com/content/pdf/10.1007/978-3-030-12345-6.pdf",
                            "content-type": "application/pdf", "content-version": "vor", "intended-application": "similarity-checking"}]
                }
                """);

        StandardValidationResult flat = new OpenAIRELiteratureV3Assessor().assess("crossref-v3", results);
        assertEquals(List.of("2. Creator"), failing(flat));
        assertEquals(Status.SUCCESS, flat.getResults().get("15. Publication Type M").getStatus());
        assertEquals(100.0 * (81 - 4) / 81, flat.getScore(), 1e-9); // Creator weighs 4 of 81

        StandardValidationResult fair = new FAIRLiteratureV3Assessor().assess("crossref-v3", results);
        assertEquals(List.of("F2"), failing(fair)); // Creator is MANDATORY in F2
        // A failed principle keeps the rest of its points: F2 fails on the missing Creator but
        // still scores 32 of 36. That lost 4 is the whole FAIR deduction, leaving 320 of 324,
        // about 98.8 percent.
        assertEquals(32, fair.getResults().get("F2").getScore());
        assertEquals(Status.SUCCESS, fair.getResults().get("F1").getStatus());
        assertEquals(100.0 * (324 - 4) / 324, fair.getScore(), 1e-9); // Creator counts only in F2
    }

    /** A Schema.org article with a url but no identifier, and a funder without a name. */
    @Test
    void literatureV3SchemaOrg() {
        // Only url identifies the resource, and the expected failures show url does not count as
        // Resource Identifier. The funder has only an @id. inLanguage as an object and keywords as
        // one comma-separated string are not in the failing list, so those forms pass.
        Map<String, CheckResult> results = run(new SchemaOrgLiteratureV3Guidelines(), """
                {
                  "@context": "https://schema.org",
                  "@type": "ScholarlyArticle",
                  "name": "Grazing pressure and soil carbon in the Tatra mountains",
                  "author": [{"@type": "Person", "name": "Jan Kral"}],
                  "url": "https://repository.example.org/items/4411",
                  "datePublished": "2019-11-04",
                  "publisher": {"@type": "Organization", "name": "Comenius University"},
                  "inLanguage": {"@type": "Language", "name": "English"},
                  "description": "Soil carbon stocks under three grazing regimes.",
                  "keywords": "soil carbon, grazing",
                  "license": "https://creativecommons.org/licenses/by/4.0/",
                  "conditionsOfAccess": "Open access",
                  "encodingFormat": "application/pdf",
                  "funder": {"@type": "Organization", "@id": "https://ror.org/00k4n6c32"}
                }
                """);

        StandardValidationResult flat = new OpenAIRELiteratureV3Assessor().assess("schema-v3", results);
        assertEquals(24, flat.getResults().size()); // every "N. Name" criterion found its unnumbered check
        assertEquals(List.of("3. Project Identifier", "18. Resource Identifier"), failing(flat));
        assertEquals(Status.SUCCESS, flat.getResults().get("1. Title").getStatus());
        // Two criteria of weight 5 fail, leaving 71 of 81, about 87.7 percent.
        assertEquals(100.0 * (81 - 5 - 5) / 81, flat.getScore(), 1e-9); // Project Identifier (5), Resource Identifier (5)

        // The missing identifier costs the full 36 in both F1 and F3, and those are the only
        // failures. With Project Identifier's losses, the total is 216 of 324, exactly two thirds.
        StandardValidationResult fair = new FAIRLiteratureV3Assessor().assess("schema-v3", results);
        assertEquals(List.of("F1", "F3"), failing(fair)); // Resource Identifier is MANDATORY in both
        assertEquals(18, fair.getResults().get("R1.2").getScore()); // passes, without Project Identifier's 18
        assertEquals(100.0 * (324 - 36 - 36 - 9 - 9 - 18) / 324, fair.getScore(), 1e-9); // Identifier in F1, F3; Project in I3, R1, R1.2
    }

    /** A DataCite dataset with no publisher and a related identifier without relationType. */
    @Test
    void dataArchiveV2DataCite() {
        // The publisher key is absent, and the single related identifier has a type but no
        // relationType. The expected failures show that this alone fails Related Identifier.
        Map<String, CheckResult> results = run(new DataCiteDataV2Guidelines(), """
                {
                  "doi": "10.5281/zenodo.4567891",
                  "creators": [{"name": "Novak, Petra", "nameType": "Personal", "givenName": "Petra", "familyName": "Novak"}],
                  "titles": [{"title": "Soil moisture time series, Tatra mountains 2015-2020"}],
                  "publicationYear": 2021,
                  "subjects": [{"subject": "Soil moisture", "subjectScheme": "keyword"}],
                  "contributors": [{"name": "Kral, Jan", "contributorType": "DataCollector"}],
                  "dates": [{"date": "2021-03-15", "dateType": "Issued"}, {"date": "2015/2020", "dateType": "Collected"}],
                  "language": "en",
                  "types": {"resourceTypeGeneral": "Dataset", "resourceType": "Time series"},
                  "alternateIdentifiers": [{"alternateIdentifier": "TATRA-SM-2021", "alternateIdentifierType": "Local"}],
                  "relatedIdentifiers": [{"relatedIdentifier": "10.1016/j.jhydrol.2021.126543", "relatedIdentifierType": "DOI"}],
                  "sizes": ["48 MB"],
                  "formats": ["text/csv"],
                  "version": "1.0",
                  "rightsList": [{"rights": "Creative Commons Attribution 4.0 International", "rightsUri": "https://creativecommons.org/licenses/by/4.0/"}],
                  "descriptions": [{"description": "Hourly soil moisture at five depths.", "descriptionType": "Abstract"}],
                  "geoLocations": [{"geoLocationPlace": "High Tatras, Slovakia"}]
                }
                """);

        StandardValidationResult flat = new OpenAIREDataArchiveV2Assessor().assess("datacite-data-v2", results);
        assertEquals(List.of("4. Publisher", "12. Related Identifier"), failing(flat));
        // Identifier passes on the doi key alone. At weight 4 per criterion, two failures leave 64
        // of 72, about 88.9 percent.
        assertEquals(Status.SUCCESS, flat.getResults().get("1. Identifier").getStatus());
        assertEquals(100.0 * (72 - 4 - 4) / 72, flat.getScore(), 1e-9); // 2 of 18 criteria of weight 4 fail

        // Only F2 fails. Related Identifier takes all 36 from I3 and 18 from R1.2 without failing
        // either, leaving 266 of 324, about 82.1 percent.
        StandardValidationResult fair = new FAIRDataV2Assessor().assess("datacite-data-v2", results);
        assertEquals(List.of("F2"), failing(fair)); // Publisher is MANDATORY in F2
        assertEquals(0, fair.getResults().get("I3").getScore()); // Related Identifier MANDATORY_IF_APPLICABLE: passes with 0
        assertEquals(100.0 * (324 - 4 - 36 - 18) / 324, fair.getScore(), 1e-9); // Publisher in F2; Related in I3, R1.2
    }

    /** A DCAT dataset with no dct:publisher and an empty dcat:keyword list; checks are unnumbered. */
    @Test
    void dataArchiveV2Dcat() {
        // Keys are written with their literal prefixes, such as dct:title. dct:publisher is
        // absent, and dcat:keyword is present but empty. The expectations treat the empty list as
        // a missing Subject.
        Map<String, CheckResult> results = run(new DcatDataV2Guidelines(), """
                {
                  "@context": {"dcat": "http://www.w3.org/ns/dcat#", "dct": "http://purl.org/dc/terms/",
                               "foaf": "http://xmlns.com/foaf/0.1/", "owl": "http://www.w3.org/2002/07/owl#"},
                  "@id": "https://data.example.org/dataset/tatra-soil-moisture",
                  "@type": "dcat:Dataset",
                  "dct:identifier": "https://doi.org/10.5281/zenodo.4567891",
                  "dct:title": "Soil moisture time series, Tatra mountains 2015-2020",
                  "dct:description": "Hourly soil moisture at five depths.",
                  "dct:creator": [{"@type": "foaf:Person", "foaf:name": "Petra Novak"}],
                  "dct:issued": "2021-03-15",
                  "dct:modified": "2021-06-01",
                  "dct:language": {"@id": "http://publications.europa.eu/resource/authority/language/ENG"},
                  "dcat:keyword": [],
                  "dct:license": {"@id": "https://creativecommons.org/licenses/by/4.0/"},
                  "dct:spatial": {"@id": "http://sws.geonames.org/3057568/"},
                  "owl:versionInfo": "1.0",
                  "dcat:distribution": [{"@type": "dcat:Distribution",
                                         "dcat:downloadURL": {"@id": "https://zenodo.org/record/4567891/files/tatra.csv"},
                                         "dcat:mediaType": "text/csv", "dcat:byteSize": 50331648}]
                }
                """);

        StandardValidationResult flat = new OpenAIREDataArchiveV2Assessor().assess("dcat-data-v2", results);
        assertEquals(18, flat.getResults().size()); // every "N. Name" criterion found its unnumbered check
        // The empty keyword list fails Subject the same way the absent publisher fails Publisher.
        assertEquals(List.of("4. Publisher", "6. Subject"), failing(flat));
        assertEquals(Status.SUCCESS, flat.getResults().get("3. Title").getStatus());
        assertEquals(100.0 * (72 - 4 - 4) / 72, flat.getScore(), 1e-9); // 2 of 18 criteria of weight 4 fail

        // Publisher and Subject both take 4 from F2, and Subject takes another 9 from R1 without
        // failing it. That leaves 307 of 324, about 94.8 percent.
        StandardValidationResult fair = new FAIRDataV2Assessor().assess("dcat-data-v2", results);
        assertEquals(List.of("F2"), failing(fair)); // Publisher is MANDATORY in F2
        assertEquals(27, fair.getResults().get("R1").getScore()); // Subject RECOMMENDED: R1 passes on 27 of 36
        assertEquals(100.0 * (324 - 4 - 4 - 9) / 324, fair.getScore(), 1e-9); // Publisher, Subject in F2; Subject in R1
    }

    /** A DCAT dataset with no dcat:contactPoint and a distribution without dcat:byteSize. */
    @Test
    void dcatV4() {
        // This set's results are checked directly, with no assessor, and its checks use hyphenated
        // ids instead of numbered criterion names. @type is a one-element array here, not a
        // string.
        Map<String, CheckResult> results = run(new DcatV4Guidelines(), """
                {
                  "@context": "https://www.w3.org/ns/dcat3.jsonld",
                  "@id": "https://data.example.org/dataset/tatra-soil-moisture",
                  "@type": ["dcat:Dataset"],
                  "dct:identifier": "https://doi.org/10.5281/zenodo.4567891",
                  "dct:title": "Soil moisture time series, Tatra mountains 2015-2020",
                  "dct:description": "Hourly soil moisture at five depths.",
                  "dct:accessRights": {"@id": "http://publications.europa.eu/resource/authority/access-right/PUBLIC"},
                  "dct:publisher": {"@type": "foaf:Organization", "foaf:name": "Comenius University"},
                  "dcat:keyword": ["soil moisture", "alpine grassland"],
                  "dcat:landingPage": {"@id": "https://zenodo.org/record/4567891"},
                  "dcat:distribution": [{"@type": "dcat:Distribution",
                                         "dcat:accessURL": {"@id": "https://zenodo.org/record/4567891/files/tatra.csv"},
                                         "dcat:mediaType": "text/csv",
                                         "dct:license": {"@id": "https://creativecommons.org/licenses/by/4.0/"}}]
                }
                """);

        // Comparing the keys as a List makes their iteration order part of the assertion. validate
        // must therefore return a map that iterates in a fixed check order.
        assertEquals(List.of("type-dataset", "title-present", "identifier-present", "access-rights-present",
                "distribution-has-url", "description-present", "license-present", "keyword-present",
                "contact-point-present", "publisher-present", "landing-page-present",
                "distribution-media-or-format", "distribution-byte-size-present"), List.copyOf(results.keySet()));
        // Any status other than SUCCESS is kept, so an ERROR would show up in this list too.
        List<String> failed = results.entrySet().stream()
                .filter(e -> e.getValue().status() != Status.SUCCESS).map(Map.Entry::getKey).toList();
        assertEquals(List.of("contact-point-present", "distribution-byte-size-present"), failed);
        // The failure message names the missing property with its prefix, and it is the only
        // message.
        assertEquals(List.of("Missing dcat:contactPoint"), results.get("contact-point-present").errors());
        assertEquals(Status.SUCCESS, results.get("license-present").status()); // license only on the distribution
    }

    /** A related or format field that is present but empty fails its check. */
    @Test
    void presentButEmptyRelationsAndFormatsFail() {
        // Neither related entry carries a usable identifier: one is whitespace and the other is
        // missing. Both reference checks fail even though each entry has a relationType. The
        // record is otherwise empty, and these checks still return results rather than throwing.
        Map<String, CheckResult> dataCite = run(new DataCiteV3Guidelines(), """
                {"relatedIdentifiers": [{"relationType": "References", "relatedIdentifier": " "},
                                        {"relationType": "IsSupplementTo"}]}
                """);
        assertEquals(Status.FAILURE, dataCite.get("Publication Reference").status());
        assertEquals(Status.FAILURE, dataCite.get("Dataset Reference").status());

        // An empty citation list counts as no related identifier.
        Map<String, CheckResult> schemaOrg = run(new SchemaOrgLiteratureV4Guidelines(), """
                {"citation": []}
                """);
        assertEquals(Status.FAILURE, schemaOrg.get("Related Identifier").status());

        // dct:relation is an empty string, and the only distribution has a download URL but no
        // media type or format key, so Format fails as well.
        Map<String, CheckResult> dcat = run(new DcatDataV2Guidelines(), """
                {"dct:relation": "", "dcat:distribution": [{"dcat:downloadURL": "https://data.example.org/a.csv"}]}
                """);
        assertEquals(Status.FAILURE, dcat.get("Related Identifier").status());
        assertEquals(Status.FAILURE, dcat.get("Format").status());
        // An empty object under dcat:qualifiedRelation is also treated as absent, so an object
        // value needs content to count.
        assertEquals(Status.FAILURE, run(new DcatDataV2Guidelines(), """
                {"dcat:qualifiedRelation": {}}
                """).get("Related Identifier").status());
    }

    /**
     * Parses the text afresh on every call, so tests share no document. It returns the set's map
     * from check name to result.
     */
    private static Map<String, CheckResult> run(Guidelines<DocumentContext> set, String json) {
        return set.validate(JsonPath.parse(json));
    }

    /** Names of the criteria or principles that did not succeed, in the assessor's order. */
    private static List<String> failing(StandardValidationResult assessed) {
        // Filtering keeps the map's iteration order, which is why each expected failing list is
        // written in that order.
        return assessed.getResults().entrySet().stream()
                .filter(e -> e.getValue().getStatus() != Status.SUCCESS).map(Map.Entry::getKey).toList();
    }
}
