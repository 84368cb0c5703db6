/*
 * Calls the regulator sync endpoints through MockMvc and checks the payloads the local endpoint
 * captured: basic hospital information with qualification files, an electronic prescription, and
 * an online consultation whose PDF must reach the FTP server. Each test first writes the files the
 * service reads, then checks the call's payload field by field. The last test makes the endpoint
 * refuse, so each call answers with its own failure reason.
 */
package com.drarorel.hospital.controller;

import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarorel.hospital.ServiceTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class DataSyncControllerTest extends ServiceTestBase {

    /**
     * The patient's district is JSON text nested inside a string, and the test expects a district
     * code for it in the payload.
     */
    private static final String PRESCRIPTION = "{\"patientInfo\":{\"pt_name\":\"王五\",\"pt_birthdate\":\"1980-05-01\","
            + "\"pt_district\":\"{\\\"district\\\":\\\"西夏区\\\"}\"},\"medicalInfo\":{\"diseases_name\":\"原有高血压性疾患,并发蛋白尿\"}}";

    /**
     * Two dialogue records with nested JSON content; the first and last createTime are expected as
     * visit start and finish.
     */
    private static final String CONSULTATION = "{\"med_rd_no\":\"R1\",\"dialogueRecords\":["
            + "{\"fromUserName\":\"张医生\",\"createTime\":\"2026-12-01 10:00:00\",\"content\":\"{\\\"content\\\":\\\"请按时服药\\\"}\"},"
            + "{\"fromUserName\":\"王五\",\"createTime\":\"2026-12-01 10:05:00\",\"content\":\"{\\\"content\\\":\\\"好的\\\"}\"}],"
            + "\"patientInfo\":{\"pt_name\":\"王五\",\"pt_district\":\"{\\\"district\\\":\\\"兴庆区\\\"}\"},"
            + "\"medicalInfo\":{\"diseases_name\":\"急性上呼吸道感染，未特指\"}}";

    private static MockHttpServletRequestBuilder postJson(String url, String body) {
        return post(url).contentType(MediaType.APPLICATION_JSON).content(body);
    }

    /**
     * Each file's content is its own name, so the Base64 in the payload shows which file went into
     * which field.
     */
    private static void writeQualificationFiles() throws Exception {
        for (String name : new String[] {"154kb.png", "record_Feasibility.pdf", "record_prove.pdf", "record_rules.pdf",
                "record_topology.pdf", "case_management.pdf", "privacy_solution.pdf"}) {
            write(ROOT.resolve("internet/" + name), name.getBytes());
        }
    }

    /** The prescription image is read from a fixed path, and the doctor's photo from the picture folder. */
    private static void writePrescriptionImages() throws Exception {
        write(Paths.get("/apps/export/image/2318879.png"), PNG);
        write(ROOT.resolve("image/picture/2318879.png"), PNG);
    }

    @Test
    void basicInfoCarriesTheQualificationFiles() throws Exception {
        writeQualificationFiles();
        mvc.perform(get("/sync/jgpt/basicInfo")).andExpect(jsonPath("$.result").value(true));

        // The first payload is at index 0 because PAYLOADS is cleared before each test.
        JSONObject info = PAYLOADS.get(0);
        assertEquals("WEBH026", info.getString("org_code"));
        assertEquals(base64("154kb.png".getBytes()), info.getString("hos_digital_sign"));
        assertEquals(base64("privacy_solution.pdf".getBytes()), info.getString("privacy_solution"));
        assertEquals(base64("record_rules.pdf".getBytes()), info.getJSONArray("record_rules_list").getJSONObject(0).getString("record_rules"));
    }

    @Test
    void prescriptionCarriesTheDoctorsDrugsAndCodes() throws Exception {
        writePrescriptionImages();
        mvc.perform(postJson("/sync/jgpt/pres/2318879", PRESCRIPTION)).andExpect(jsonPath("$.result").value(true));

        JSONObject pres = PAYLOADS.get(0);
        JSONArray drugs = pres.getJSONArray("drug_list");
        // The request carries no drugs, so names, codes, frequency and total expected here come
        // from the service for prescription 2318879.
        assertEquals(List.of("厄贝沙坦", "美托洛尔"),
                drugs.stream().map(d -> ((JSONObject) d).getString("appr_drug_name")).collect(Collectors.toList()));
        assertEquals("yb1008", drugs.getJSONObject(0).getString("drug_code"));
        assertEquals("9", drugs.getJSONObject(0).getString("medicine_freq"));
        assertEquals("72", pres.getString("total_price"));
        // The district text, the disease name and the birthdate from the request come back as a
        // district code, a disease code and birthday.
        assertEquals("640105", pres.getString("pt_district"));
        assertEquals("O11", pres.getString("diseases_code"));
        assertEquals("1980-05-01", pres.getString("birthday"));
        assertEquals("PN623910", pres.getString("pres_no"));
        assertEquals("刘医生", pres.getString("pres_doc_name"));
        // The photo is the PNG written at the fixed path.
        assertEquals(base64(PNG), pres.getString("pres_photo"));

        // without district, birthdate and disease the drugs are still sent, with the defaults
        mvc.perform(postJson("/sync/jgpt/pres/2318879", "{\"patientInfo\":{\"pt_name\":\"王五\"},\"medicalInfo\":{}}"))
                .andExpect(jsonPath("$.result").value(true));
        // The second call's payload follows the first at index 1.
        JSONObject sparse = PAYLOADS.get(1);
        assertEquals(2, sparse.getJSONArray("drug_list").size());
        assertEquals("72", sparse.getString("total_price"));
        assertEquals("2001-01-10", sparse.getString("birthday"));
        assertEquals("J06.9", sparse.getString("diseases_code"));
    }

    @Test
    void consultationPdfIsStoredOnTheFtpServerAtTheReportedPath() throws Exception {
        mvc.perform(postJson("/sync/jgpt/therapy/supervise/2318842", CONSULTATION)).andExpect(jsonPath("$.result").value(true));

        JSONObject therapy = PAYLOADS.get(0);
        // The payload's record number differs from the request's R1, which appears only in the FTP
        // path.
        assertEquals("XSL222785", therapy.getString("med_rd_no"));
        assertEquals("2026-12-01 10:00:00", therapy.getString("visit_time"));
        assertEquals("2026-12-01 10:05:00", therapy.getString("visit_finish_time"));
        assertEquals("640104", therapy.getString("pt_district"));
        assertEquals("J06.9", therapy.getString("diseases_code"));
        assertEquals("赵大夫", therapy.getString("visit_doc_name"));
        String procFile = therapy.getJSONArray("proc_index_list").getJSONObject(0).getString("proc_file");
        // The reported file path begins with the organisation folder and holds the request's
        // record number and the xsl prefix.
        assertTrue(procFile.startsWith("/WEBH026/") && procFile.contains("/R1/xsl"), procFile);

        Path pdf;
        try (Stream<Path> files = Files.list(ROOT.resolve("pdf"))) {
            // xsl-yyyyMMddHHmmss.pdf: the newest name is this call's PDF
            pdf = files.filter(f -> f.getFileName().toString().startsWith("xsl-")).max(Comparator.naturalOrder()).orElseThrow();
        }
        // Resolved under the FTP home, the reported path must hold the same bytes as the local
        // PDF.
        assertArrayEquals(Files.readAllBytes(pdf), Files.readAllBytes(ROOT.resolve("ftp" + procFile)));

        // a file where the record folder belongs: the PDF cannot be stored, so nothing is reported
        write(ROOT.resolve("ftp" + procFile).getParent().resolveSibling("R2"), PNG);
        mvc.perform(postJson("/sync/jgpt/therapy/supervise/2318842", CONSULTATION.replace("R1", "R2")))
                .andExpect(failedWith(is("在线诊疗监管数据未全部上报完成,请检查日志记录!")));
        // The failed upload stops before anything is posted, so only the first call's payload is
        // kept.
        assertEquals(1, PAYLOADS.size());
    }

    @Test
    void refusedReportsAnswer999WithTheirOwnReason() throws Exception {
        writeQualificationFiles();
        writePrescriptionImages();
        // Any status other than 1 is checked here as a refusal, using 0.
        regulatorStatus = "0";
        // Each row holds the URL, the body or null for a GET, and the expected reason.
        String[][] calls = {
                {"/sync/jgpt/basicInfo", null, "医院基础数据未全部上报完成,请检查日志记录!"},
                {"/sync/jgpt/pres/2318879", PRESCRIPTION, "电子处方数据未全部上报完成,请检查日志记录!"},
                {"/sync/jgpt/therapy/supervise/2318842", CONSULTATION, "在线诊疗监管数据未全部上报完成,请检查日志记录!"},
        };
        for (String[] call : calls) {
            mvc.perform(call[1] == null ? get(call[0]) : postJson(call[0], call[1]))
                    .andExpect(failedWith(is(call[2])));
        }
        // All three calls still posted once, so the failures come from the endpoint's answer and
        // not from the requests.
        assertEquals(3, PAYLOADS.size());
    }
}
