/*
 * Writes PDFs with PDFFormUtil.write_pdf from a JSON array of chat records and with
 * PDFUtil.createPdf from plain lines, then reads their text back through the text helper. Both
 * name the file xsl- plus a 14-digit stamp and return its path, or null when given nothing to
 * write.
 */
package com.drarorel.hospital.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The text is read back with PDFBox: OpenPDF's own text extractor does not decode the built-in CJK
 * fonts.
 */
class PdfTest {

    @TempDir
    Path dir;

    private static String text(String pdf) throws Exception {
        try (PDDocument document = Loader.loadPDF(new File(pdf))) {
            return new PDFTextStripper().getText(document);
        }
    }

    private static JSONObject record(String from, String time, String content) {
        JSONObject record = new JSONObject();
        record.put("fromUserName", from);
        record.put("createTime", time);
        record.put("content", content);
        return record;
    }

    @Test
    void chatPdfHasTheHeaderThenOneRowPerRecordWithText() throws Exception {
        JSONArray records = new JSONArray();
        // The content field is itself a JSON string whose "content" key supplies the row's text.
        records.add(record("张医生", "2026-12-01 10:00:00", "{\"content\":\"请按时服药\"}"));
        // This record and the next, one with empty content and one with only an image, must
        // produce no row, as the check on 10:01 and 10:02 shows.
        records.add(record("王五", "2026-12-01 10:01:00", "{\"content\":\"\"}"));
        records.add(record("王五", "2026-12-01 10:02:00", "{\"image\":\"a.png\"}"));
        records.add(record("王五", "2026-12-01 10:05:00", "{\"content\":\"好的\"}"));

        // The folder string gets the file name appended directly, hence the trailing slash.
        String pdf = PDFFormUtil.write_pdf(dir + "/", records);

        assertTrue(pdf.matches(dir + "/xsl-\\d{14}\\.pdf"), pdf);
        // Collapsing whitespace lets the pattern ignore how the table wraps cells across lines.
        String text = text(pdf).replaceAll("\\s+", " ");
        assertTrue(text.matches(".*发送方.*聊天内容.*发送时间.*张医生.*请按时服药.*2026-12-01 10:00:00.*王五.*好的.*2026-12-01 10:05:00.*"), text);
        assertFalse(text.contains("10:01:00") || text.contains("10:02:00"), text);

        // An empty array and a null one both give null rather than a path.
        assertNull(PDFFormUtil.write_pdf(dir + "/", new JSONArray()));
        assertNull(PDFFormUtil.write_pdf(dir + "/", null));
    }

    @Test
    void linesPdfHasOneParagraphPerLine() throws Exception {
        // createPdf writes into <dir>/pdf/, so the test creates that folder first.
        Files.createDirectories(dir.resolve("pdf"));
        String pdf = PDFUtil.createPdf(dir.toString(), List.of("张医生 请按时服药 2026-12-01 10:00:00", "王五 好的 2026-12-01 10:05:00"));

        assertTrue(pdf.matches(dir + "/pdf/xsl-\\d{14}\\.pdf"), pdf);
        // Only the last two extracted lines are compared, one per paragraph in list order.
        String[] lines = text(pdf).split("\n");
        assertEquals("张医生 请按时服药 2026-12-01 10:00:00", lines[lines.length - 2].trim());
        assertEquals("王五 好的 2026-12-01 10:05:00", lines[lines.length - 1].trim());

        assertNull(PDFUtil.createPdf(dir.toString(), Collections.emptyList()));
    }
}
