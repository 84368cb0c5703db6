/*
 * Builds a real .xls workbook and picture folders on disk, posts to /physician/batchUpload, and
 * reads back the JSON records captured in PAYLOADS, one per row after the title row. Row 1 fills
 * every column so each field can be traced to its cell, while row 2 gives only name and id card
 * and shows the values the service fills in. Pictures are found by file name under
 * image/picture/<id card>/ and arrive Base64-encoded. PUT /physician/report/{code} sends one login
 * record built from configured doctor settings and image/picture/<code>.png, and setting
 * regulatorStatus to "0" turns either call into a failure answer.
 */
package com.drarorel.hospital.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.is;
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
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class PhysicianControllerTest extends ServiceTestBase {

    /**
     * Row 1's id card value, which also names that doctor's picture folder.
     */
    private static final String ID_CARD = "110101199001011234";

    /** Text columns of row 1: title, payload field, value. Row 2 gives only the name and id card. */
    private static final String[][] TEXT_COLUMNS = {
            {"医生姓名", "doc_name", "张医生"}, {"身份证号", "id_card", ID_CARD}, {"医师分类", "doc_type", "2"},
            {"职称名称", "title_name", "主任医师"}, {"执业机构代码", "work_inst_code", "W-1"},
            {"执业机构名称", "work_inst_name", "第一医院"}, {"联系电话", "doo_tel", "13900000000"},
            {"执业证编号", "prac_no", "P-1"}, {"执业证编号日期", "prac_rec_date", "2016-01-01"},
            {"资格证编号", "cert_no", "C-1"}, {"资格证发证日期", "cert_rec_date", "2013-01-01"},
            {"职称证书证号", "title_no", "T-1"}, {"职称证书日期", "title_rec_date", "2019-01-01"},
            {"执业类型", "prac_type", "2"}, {"执业范围", "prac_scope", "外科专业"},
            {"注册的主要执业地点", "prac_scope_approval", "2016-02-02"}, {"医生本人是否合格", "qualify_or_not", "0"},
            {"执业类别", "professional", "2"}, {"是否允许免费注册", "agree_terms", "0"},
            {"多点执业协议起始时间", "doc_multi_sited_date_start", "2020-01-01"},
            {"多点执业协议结束时间", "doc_multi_sited_date_end", "2030-01-01"}, {"医疗机构意见", "hos_opinion", "0"},
            {"所在注册机构内码", "org_code", "ORG-1"}, {"所在注册机构名称", "org_name", "第二医院"},
            {"本机构医生内码", "in_doc_code", "D-1"}, {"诚信积分等级", "credit_level", "2"}, {"职级", "occu_level", "3"},
            {"信用扣分", "doc_penalty_points", "5"}};

    /** Row 1's price and picture columns. */
    private static Map<String, String> otherColumns() {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("收费项目编码", "2");
        row.put("收费项目名称", "视频问诊");
        row.put("收费价格", "90");
        row.put("医疗机构电子签名", "sign.png");
        row.put("医生电子签名", "doc_sign.png");
        row.put("资质认证医生身份证", "front.png,back.png");
        row.put("专业证明材料", "prac.png");
        row.put("专业技术证明材料", "title.png");
        row.put("其他资质证书", "cert.png");
        row.put("医生图片", "photo.png");
        row.put("个人聘任证明", "employ.png");
        row.put("多点执业医师证书", "multi.png");
        return row;
    }

    /**
     * Row 0 holds the titles; text columns come first in TEXT_COLUMNS order, then the price and
     * picture columns, so the column index of each value follows from that order. Row 2's cells 0
     * and 1 are name and id card because those two lead TEXT_COLUMNS.
     */
    private void writeWorkbook(String fileName) throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = Files.newOutputStream(ROOT.resolve("excel/" + fileName))) {
            Sheet sheet = workbook.createSheet("Sheet1");
            Row titles = sheet.createRow(0);
            Row full = sheet.createRow(1);
            Row sparse = sheet.createRow(2);
            int column = 0;
            for (String[] cell : TEXT_COLUMNS) {
                titles.createCell(column).setCellValue(cell[0]);
                full.createCell(column++).setCellValue(cell[2]);
            }
            for (Map.Entry<String, String> cell : otherColumns().entrySet()) {
                titles.createCell(column).setCellValue(cell.getKey());
                full.createCell(column++).setCellValue(cell.getValue());
            }
            sparse.createCell(0).setCellValue("李医生");
            sparse.createCell(1).setCellValue("110101198001011111");
            workbook.write(out);
        }
    }

    /** Each doctor's picture holds its own name; the two signatures are the PNG. */
    private static void writePictures() throws Exception {
        // Each file holds its own name as bytes, so the Base64 of the name identifies which file
        // fed which field.
        for (String picture : new String[] {"doc_sign.png", "front.png", "back.png", "prac.png", "title.png", "cert.png",
                "photo.png", "employ.png", "multi.png"}) {
            write(ROOT.resolve("image/picture/" + ID_CARD + "/" + picture), picture.getBytes());
        }
        // Both hospital signature files sit directly in image/picture/, not in the doctor's
        // folder, and both hold the PNG expected as hos_digital_sign for the two rows.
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

        // One record per data row; the title row yields none.
        assertEquals(2, PAYLOADS.size());
        JSONObject full = PAYLOADS.get(0);
        for (String[] cell : TEXT_COLUMNS) {
            assertEquals(cell[2], full.getString(cell[1]), cell[0]);
        }
        // title_code is no spreadsheet column; the service supplies it, "3" here and "5" for row
        // 2.
        assertEquals("3", full.getString("title_code"));
        JSONObject price = full.getJSONArray("med_price_list").getJSONObject(0);
        assertEquals(List.of("2", "视频问诊", "90"),
                List.of(price.getString("med_class_code"), price.getString("med_class_name"), price.getString("price")));
        assertEquals(base64(PNG), full.getString("hos_digital_sign"));
        assertEquals(base64("doc_sign.png".getBytes()), full.getString("digital_sign"));
        assertEquals(base64("photo.png".getBytes()), full.getString("doc_photo"));
        assertEquals(base64("employ.png".getBytes()), full.getString("employ_file"));
        // The cell "front.png,back.png" is split at the comma into two list entries, kept in that
        // order.
        JSONArray idCards = full.getJSONArray("id_card_list");
        assertEquals(base64("front.png".getBytes()), idCards.getJSONObject(0).getString("id_card"));
        assertEquals(base64("back.png".getBytes()), idCards.getJSONObject(1).getString("id_card"));
        String[][] lists = {{"cert_doc_prac", "prac.png"}, {"title_cert", "title.png"}, {"doc_cert", "cert.png"},
                {"doc_multi_sited_lic_record", "multi.png"}};
        // Each of these is a list named <field>_list whose single entry holds the picture under
        // the key <field>.
        for (String[] list : lists) {
            assertEquals(base64(list[1].getBytes()), full.getJSONArray(list[0] + "_list").getJSONObject(0).getString(list[0]));
        }

        // Every value checked below comes from the service, since row 2 leaves these cells blank.
        JSONObject sparse = PAYLOADS.get(1);
        assertEquals("李医生", sparse.getString("doc_name"));
        assertEquals("主治医师", sparse.getString("title_name"));
        assertEquals("5", sparse.getString("title_code"));
        assertEquals("13000000001", sparse.getString("doo_tel"));
        assertEquals("110000000000001", sparse.getString("in_doc_code"));
        assertEquals("WEBH026", sparse.getString("org_code"));
        assertEquals("60", sparse.getJSONArray("med_price_list").getJSONObject(0).getString("price"));
        assertEquals(base64(PNG), sparse.getString("hos_digital_sign"));
        // A missing photo is sent as "-1", while the missing id card pictures give an empty list.
        assertEquals("-1", sparse.getString("doc_photo"));
        assertTrue(sparse.getJSONArray("id_card_list").isEmpty());
    }

    @Test
    void missingFilesPathsAndRefusedRecordsAnswer999() throws Exception {
        // The file sits at ROOT, not under excel/, so "../x.xls" could reach it only by leaving
        // the excel folder; both names must answer as not found.
        write(ROOT.resolve("x.xls"), new byte[] {1});
        for (String fileName : new String[] {"absent.xls", "../x.xls"}) {
            mvc.perform(post("/physician/batchUpload").param("fileName", fileName))
                    .andExpect(failedWith(containsString("未找到")));
        }
        writePictures();
        writeWorkbook("refused.xls");
        regulatorStatus = "0";
        mvc.perform(post("/physician/batchUpload").param("fileName", "refused.xls"))
                .andExpect(failedWith(is("医师备案信息未全部上报完成,请检查日志记录!")));
        // Both rows are still sent although the answer is a failure, and the not-found attempts
        // sent nothing, so the count is exactly two.
        assertEquals(2, PAYLOADS.size());
    }

    @Test
    void loginReportCarriesTheConfiguredDoctorAndPhoto() throws Exception {
        // The login photo is looked up by doctor code as image/picture/<code>.png.
        write(ROOT.resolve("image/picture/2318842.png"), PNG);
        mvc.perform(put("/physician/report/2318842")).andExpect(jsonPath("$.result").value(true));

        JSONObject report = PAYLOADS.get(0);
        assertEquals("2318842", report.getString("login_doc_code"));
        assertEquals("WEBH026", report.getString("org_code"));
        assertEquals("样例网络诊所", report.getString("org_name"));
        assertEquals("赵大夫", report.getString("login_doc_name"));
        // Only the shape of login_time is checked, yyyy-MM-dd HH:mm:ss.
        assertTrue(report.getString("login_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(base64(PNG), report.getString("login_doc_photo"));
    }

    @Test
    void loginReportWithoutSettingsOrAcceptanceAnswers999() throws Exception {
        // Code 1 has no configured settings, so the call fails before any record is sent.
        mvc.perform(put("/physician/report/1"))
                .andExpect(failedWith(is("医师配置信息缺失,请检查配置")));
        assertTrue(PAYLOADS.isEmpty());

        write(ROOT.resolve("image/picture/2318842.png"), PNG);
        // With settings and photo present, the failure carries "m-1" as its message.
        regulatorStatus = "0";
        mvc.perform(put("/physician/report/2318842"))
                .andExpect(failedWith(is("m-1")));
    }
}
