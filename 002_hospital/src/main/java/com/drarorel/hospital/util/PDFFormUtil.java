/*
 * Builds a three-column PDF table of chat messages from a JSON array: a bold header row, then one
 * row per record. write_pdf opens the document and adds the header from cellTitle. It then asks
 * setCell for each record's row and leaves out any record that setCell returns as null. A record
 * whose row throws a DocumentException or IOException is logged and left out, and the remaining
 * records are still written.
 */
package com.drarorel.hospital.util;

import com.alibaba.fastjson.JSONArray;
import com.drarorel.common.json.JsonUtils;
import com.drarorel.common.util.StringUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPRow;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDFFormUtil {

    private static final Logger log = LoggerFactory.getLogger(PDFFormUtil.class);
    /**
     * Column count shared by the table and both row builders; the widths array and the switch
     * cases in setCell and cellTitle each cover exactly three columns.
     */
    private static final int CELL = 3;
    public static final int DEFAULTSIZE = 6;

    /**
     * SimpleDateFormat is not thread-safe, so each calling thread gets its own.
     */
    final static ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMddHHmmss"));

    public static String write_pdf(String filepath,JSONArray records) throws DocumentException, IOException {
        if(records == null || records.isEmpty()){
            return null;
        }
        // The name carries the current time only to the second, so two calls in the same second
        // resolve to the same file and the later one overwrites it.
        String fileName = String.format("xsl-%s.pdf",  format.get().format(new Date()));
        Document document = new Document();
        // filepath is joined with no separator, so it must end with one; for example "out/" gives
        // "out/xsl-" plus 14 digits plus ".pdf".
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filepath + fileName));
        document.open();
        PdfPTable table = new PdfPTable(CELL);
        table.setWidthPercentage(100f); //将宽度设为100%
        table.setSpacingBefore(10f); //前间距
        table.setSpacingAfter(10f); //后间距
        List<PdfPRow> listRow = table.getRows();
        // The relative widths 5:20:10 sum to 35, so the message column takes 20/35, about 57% of
        // the page width, and the sender column about 14%.
        table.setWidths(new float[] { 5F,20F,10F });
        // STSong-Light with the UniGB-UCS2-H encoding is a non-embedded Asian font, which the
        // Chinese header labels and the message text need.
        BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        Font font = new Font(bfChinese,DEFAULTSIZE,Font.NORMAL, BaseColor.BLACK);
        listRow.add(PDFFormUtil.cellTitle(bfChinese,CELL));
        records.forEach(s->{
            JsonNode n = JsonUtils.toJsonNode(s);
            try {
                PdfPRow row = PDFFormUtil.setCell(font,n,CELL);
                if(row != null){
                    listRow.add(row);
                }
            } catch (DocumentException | IOException e) {
                log.error("解析在线会话信息出错，堆栈信息={}",e);
            }
        });
        document.add(table);
        document.close();
        writer.close();
        return filepath + fileName;
    }

    /**
     * Returns a row of sender, message text and createTime, or null when the record should be
     * skipped. The record's "content" field holds JSON as a string, which is parsed again: for
     * "{\"content\":\"hi\"}" the middle cell reads "hi".
     */
    public  static PdfPRow setCell(Font font,JsonNode n,int cell ) throws DocumentException, IOException {
        PdfPCell[] cells = new PdfPCell[cell];
        PdfPRow row = new PdfPRow(cells);
        String messageText = "",content;
        ObjectMapper mapper = new ObjectMapper();
        try{
            JsonNode contentNode = n.get("content");
            JsonNode contentJson = mapper.readTree(contentNode.asText());
            // Parsed content without its own "content" key, or with empty text, drops the record.
            // A parse failure is only logged, and the row is kept with an empty middle cell.
            if(!contentJson.has("content")){
                return null;
            }
            JsonNode message = contentJson.get("content");
            if(message != null){
                messageText = message.asText();
                if(StringUtils.isEmpty(messageText)){
                    return null;
                }
            }
        }catch (Exception e){
            log.info("解析在线会话信息出错，堆栈信息={}",e);
        }

        for(int i=0; i<cell; i++ ){
            content = "";
            switch (i){
                case 0: content  = n.get("fromUserName").asText(); break;
                case 1: content  = messageText; break;
                case 2: content  = n.get("createTime").asText(); break;
                default:
                    break;
            }
            //拿到每1列中的1个单元格
            cells[i] = new PdfPCell(new Paragraph(content,font));
            cells[i].setBorderColor(BaseColor.WHITE);
            //设置单元格的左内边距
            cells[i].setPaddingLeft(20);
            //设置单元格的文本左对齐
            cells[i].setHorizontalAlignment(Element.ALIGN_LEFT);
            cells[i].setVerticalAlignment(Element.ALIGN_LEFT);
        }
        return row;
    }

    /**
     * Builds the header row with the same cell layout as setCell, but in 10-point bold italic
     * rather than the 6-point body font.
     */
    public  static PdfPRow cellTitle(BaseFont bfChinese,int cell ){
        Font font = new Font(bfChinese,10,Font.BOLDITALIC, BaseColor.BLACK);
        PdfPCell[] cells = new PdfPCell[cell];
        PdfPRow row = new PdfPRow(cells);
        String content = "";
        for(int i=0; i<cell; i++ ){
            switch (i){
                case 0: content  = "发送方"; break;
                case 1: content  = "聊天内容"; break;
                case 2: content  = "发送时间"; break;
                default:
                    break;
            }
            cells[i] = new PdfPCell(new Paragraph(content,font));
            cells[i].setBorderColor(BaseColor.WHITE);
            //设置单元格的左内边距
            cells[i].setPaddingLeft(20);
            //设置单元格的文本左对齐
            cells[i].setHorizontalAlignment(Element.ALIGN_LEFT);
            cells[i].setVerticalAlignment(Element.ALIGN_LEFT);
        }
        return row;
    }

}
