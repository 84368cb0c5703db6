package com.drarorel.hospital.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarorel.hospital.ServiceTestBase;

import java.io.OutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class PhysicianControllerTest extends ServiceTestBase {

    private static final String ID_CARD = "110101199001011234";

    /** Row 1 fills these columns; row 2 gives only the name and id card. */
    private static Map<String, String> fullRow() {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("医生姓名", "张医生");
        row.put("身份证号", ID_CARD);
        row.put("职称名称", "主任医师");
        row.put("联系电话", "13900000000");
        row.put("执业证编号", "P-1");
        row.put("执业类型", "2");
        row.put("医疗机构电子签名", "sign.png");
        row.put("资质认证医生身份证", "front.png,back.png");
        row.put("专业证明材料", "prac.png");
        row.put("医生图片", "photo.png");
        row.put("多点执业医师证书", "multi.png");
        return row;
    }

    private void writeWorkbook(String fileName) throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = Files.newOutputStream(ROOT.resolve("excel/" + fileName))) {
            Sheet sheet = workbook.createSheet("Sheet1");
            Row titles = sheet.createRow(0);
            Row full = sheet.createRow(1);
            Row sparse = sheet.createRow(2);
            int column = 0;
            for (Map.Entry<String, String> cell : fullRow().entrySet()) {
                titles.createCell(column).setCellValue(cell.getKey());
                full.createCell(column).setCellValue(cell.getValue());
                column++;
            }
            sparse.createCell(0).setCellValue("李医生");
            sparse.createCell(1).setCellValue("110101198001011111");
            workbook.write(out);
        }
    }

    /** Each doctor's picture holds its own name; the two signatures are the PNG. */
    private static void writePictures() throws Exception {
        for (String picture : new String[] {"front.png", "back.png", "prac.png", "photo.png", "multi.png"}) {
            write(ROOT.resolve("image/picture/" + ID_CARD + "/" + picture), picture.getBytes());
        }
        write(ROOT.resolve("image/picture/sign.png"), PNG);
        write(ROOT.resolve("image/picture/hos_digital_sign.png"), PNG);
    }

    @Test
    void spreadsheetRowsAreSentAsPhysicianRecords() throws Exception {
        writePictures();
        writeWorkbook("doctors.xls");

        mvc.perform(post("/physician/batchUpload").param("fileName", "doctors.xls"))
                .andExpect(jsonPath("$.result").value(true))
                .andExpect(jsonPath("$.errorCode").value("0"));

        assertEquals(2, PAYLOADS.size());
        JSONObject full = PAYLOADS.get(0);
        assertEquals("张医生", full.getString("doc_name"));
        assertEquals(ID_CARD, full.getString("id_card"));
        assertEquals("主任医师", full.getString("title_name"));
        assertEquals("3", full.getString("title_code"));
        assertEquals("13900000000", full.getString("doo_tel"));
        assertEquals("P-1", full.getString("in_doc_code"));
        assertEquals("2", full.getString("prac_type"));
        assertEquals(base64(PNG), full.getString("hos_digital_sign"));
        assertEquals(base64("photo.png".getBytes()), full.getString("doc_photo"));
        JSONArray idCards = full.getJSONArray("id_card_list");
        assertEquals(base64("front.png".getBytes()), idCards.getJSONObject(0).getString("id_card"));
        assertEquals(base64("back.png".getBytes()), idCards.getJSONObject(1).getString("id_card"));
        assertEquals(base64("prac.png".getBytes()), full.getJSONArray("cert_doc_prac_list").getJSONObject(0).getString("cert_doc_prac"));
        assertEquals(base64("multi.png".getBytes()),
                full.getJSONArray("doc_multi_sited_lic_record_list").getJSONObject(0).getString("doc_multi_sited_lic_record"));

        JSONObject sparse = PAYLOADS.get(1);
        assertEquals("李医生", sparse.getString("doc_name"));
        assertEquals("主治医师", sparse.getString("title_name"));
        assertEquals("5", sparse.getString("title_code"));
        assertEquals("13000000001", sparse.getString("doo_tel"));
        assertEquals("110000000000001", sparse.getString("in_doc_code"));
        assertEquals("WEBH026", sparse.getString("org_code"));
        assertEquals("60", sparse.getJSONArray("med_price_list").getJSONObject(0).getString("price"));
        assertEquals(base64(PNG), sparse.getString("hos_digital_sign"));
        assertEquals("-1", sparse.getString("doc_photo"));
        assertTrue(sparse.getJSONArray("id_card_list").isEmpty());
    }

    @Test
    void missingFilesPathsAndRefusedRecordsAnswer999() throws Exception {
        write(ROOT.resolve("x.xls"), new byte[] {1});
        for (String fileName : new String[] {"absent.xls", "../x.xls"}) {
            mvc.perform(post("/physician/batchUpload").param("fileName", fileName))
                    .andExpect(jsonPath("$.result").value(false))
                    .andExpect(jsonPath("$.errorCode").value("999"))
                    .andExpect(jsonPath("$.reason").value(Matchers.containsString("未找到")));
        }
        writePictures();
        writeWorkbook("refused.xls");
        regulatorStatus = "0";
        mvc.perform(post("/physician/batchUpload").param("fileName", "refused.xls"))
                .andExpect(jsonPath("$.result").value(false))
                .andExpect(jsonPath("$.errorCode").value("999"))
                .andExpect(jsonPath("$.reason").value("医师备案信息未全部上报完成,请检查日志记录!"));
        assertEquals(2, PAYLOADS.size());
    }

    @Test
    void loginReportCarriesTheConfiguredDoctorAndPhoto() throws Exception {
        write(ROOT.resolve("image/picture/2318842.png"), PNG);
        mvc.perform(put("/physician/report/2318842")).andExpect(jsonPath("$.result").value(true));

        JSONObject report = PAYLOADS.get(0);
        assertEquals("2318842", report.getString("login_doc_code"));
        assertEquals("WEBH026", report.getString("org_code"));
        assertEquals("样例网络诊所", report.getString("org_name"));
        assertEquals("赵大夫", report.getString("login_doc_name"));
        assertTrue(report.getString("login_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(base64(PNG), report.getString("login_doc_photo"));
    }

    @Test
    void loginReportWithoutSettingsOrAcceptanceAnswers999() throws Exception {
        mvc.perform(put("/physician/report/1"))
                .andExpect(jsonPath("$.result").value(false))
                .andExpect(jsonPath("$.errorCode").value("999"))
                .andExpect(jsonPath("$.reason").value("医师配置信息缺失,请检查配置"));
        assertTrue(PAYLOADS.isEmpty());

        write(ROOT.resolve("image/picture/2318842.png"), PNG);
        regulatorStatus = "0";
        mvc.perform(put("/physician/report/2318842"))
                .andExpect(jsonPath("$.result").value(false))
                .andExpect(jsonPath("$.errorCode").value("999"))
                .andExpect(jsonPath("$.reason").value("m-1"));
    }
}
