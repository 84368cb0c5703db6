/*
 * Writes a list of strings to a new PDF, one paragraph each, under a fixed title line, using one
 * Chinese font throughout. The timestamped path is built first. The file stream, font, writer and
 * layout document are then opened inside one try, so any failure, including opening the file, ends
 * in the same logged and wrapped error.
 */
package com.drarorel.hospital.util;

import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ServiceConfigurationError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class PDFUtil {

    private static final Logger log = LoggerFactory.getLogger(PDFUtil.class);
    final static ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMddHHmmss"));

    /**
     * Writes each string as its own paragraph to path + "/pdf/xsl-yyyyMMddHHmmss.pdf". Returns
     * null for an empty list; any failure is rethrown as ServiceConfigurationError with its cause.
     */
    public static String createPdf(String path,List<String> list){
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        String fileName = String.format("xsl-%s.pdf",  format.get().format(new Date()));
        // The "pdf" directory under path must already exist; otherwise opening the stream fails
        // and is rethrown as ServiceConfigurationError.
        String newPDFPath = path + "/pdf/" + fileName;
        PdfFont font ;
        try (FileOutputStream out = new FileOutputStream(newPDFPath)) {
            font = PdfFontFactory.createFont("STSongStd-Light", "UniGB-UCS2-H",false);
            PdfWriter writer = new PdfWriter(out);
            PdfDocument pdf = new PdfDocument(writer);
            Document document = new Document(pdf);
            // The column headings are one paragraph separated by runs of spaces; the body lines
            // get no columns of their own.
            Paragraph title = new Paragraph("发送方          聊天内容                                                   发送时间");
            title.setFont(font);
            document.add(title);
            list.forEach(s->{
                    Paragraph p = new Paragraph(s);
                    p.setFont(font);
                    p.setFontSize(12f);
                    document.add(p);
            });
            document.close();
            writer.close();
            pdf.close();
            return newPDFPath;
        } catch (Exception e) {
            // list.get(0) cannot fail here because the empty list returned earlier.
            log.error("示例诊所根据数据-{}-生成pdf失败，错误信息-{}",list.get(0) ,e);
            throw new ServiceConfigurationError("PDF生成失败", e);
        }

    }

}
