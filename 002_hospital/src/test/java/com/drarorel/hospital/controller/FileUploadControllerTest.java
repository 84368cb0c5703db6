/*
 * Drives the upload page through MockMvc and checks what lands under ROOT: GET / renders the form,
 * and POST /upload takes a multipart "file" plus a "fileType" of excel or image. A spreadsheet is
 * stored under excel/ unchanged, while a zip is kept under image/ and its entries are extracted
 * beneath image/picture/. Refused uploads get a fixed model message and leave nothing written.
 */
package com.drarorel.hospital.controller;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.drarorel.hospital.ServiceTestBase;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class FileUploadControllerTest extends ServiceTestBase {

    /**
     * Model message expected for every refused name and type pairing: only xls under excel, only
     * zip under image.
     */
    private static final String WRONG_FORMAT = "请选择正确格式的文档，注意：[excel只能上传扩展名为 xls 的文档] [image只能上传 zip 格式的压缩文档]";

    @Test
    void showsTheUploadForm() throws Exception {
        mvc.perform(get("/"))
                .andExpect(view().name("upload"))
                .andExpect(content().string(containsString("enctype=\"multipart/form-data\"")))
                .andExpect(content().string(containsString("name=\"fileType\" value=\"image\"")));
    }

    @Test
    void spreadsheetIsWrittenIntoTheExcelFolder() throws Exception {
        byte[] xls = {1, 2, 3};
        // The content type is null, so acceptance rests on the name and the fileType field; the
        // quotes around the name come back HTML-escaped as &#39;.
        mvc.perform(multipart("/upload").file(new MockMultipartFile("file", "doctors.xls", null, xls)).param("fileType", "excel"))
                .andExpect(view().name("uploadStatus"))
                .andExpect(content().string(containsString("You successfully uploaded &#39;doctors.xls&#39;")));
        assertArrayEquals(xls, Files.readAllBytes(ROOT.resolve("excel/doctors.xls")));
    }

    @Test
    void photoArchiveIsExtractedUnderThePictureFolder() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The entry's folder is an id card number, and that folder must survive extraction
            // under image/picture/.
            out.putNextEntry(new ZipEntry("110101199001011234/photo.png"));
            out.write(PNG);
        }
        mvc.perform(multipart("/upload").file(new MockMultipartFile("file", "photos.zip", null, zip.toByteArray())).param("fileType", "image"))
                .andExpect(model().attribute("message", containsString("image upload result :photos: 1 files extracted")));
        // The archive itself stays beside the extracted files.
        assertTrue(Files.exists(ROOT.resolve("image/photos.zip")));
        assertArrayEquals(PNG, Files.readAllBytes(ROOT.resolve("image/picture/110101199001011234/photo.png")));
    }

    @Test
    void refusedUploadsGetTheErrorMessage() throws Exception {
        // Each pair is name then fileType: a non-xls spreadsheet, an xls sent as image, a name
        // climbing out with ../, and a zip name that is also turned away.
        String[][] refused = {
                {"notes.txt", "excel"}, {"doctors.xls", "image"}, {"../doctors.xls", "excel"}, {"yishengzhaopian.zip", "image"}};
        for (String[] upload : refused) {
            mvc.perform(multipart("/upload").file(new MockMultipartFile("file", upload[0], null, new byte[] {1})).param("fileType", upload[1]))
                    .andExpect(model().attribute("message", WRONG_FORMAT));
        }
        // An empty file with an acceptable name gets its own message rather than the format one.
        mvc.perform(multipart("/upload").file(new MockMultipartFile("file", "doctors.xls", null, new byte[0])).param("fileType", "excel"))
                .andExpect(model().attribute("message", "please select a file to upload"));
        assertTrue(Files.notExists(ROOT.resolve("notes.txt")) && Files.notExists(ROOT.resolve("excel/notes.txt")));
    }
}
