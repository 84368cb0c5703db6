/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.layout.element;

import com.itextpdf.kernel.font.PdfFont;
import com.lowagie.text.Font;

/**
 * Without a font the text is set in Helvetica, the default font, as iText does.
 */
public class Paragraph {

    private final String text;
    private PdfFont font;
    private float fontSize = 12f;

    public Paragraph(String text) {
        this.text = text;
    }

    public Paragraph setFont(PdfFont font) {
        this.font = font;
        return this;
    }

    public Paragraph setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public com.lowagie.text.Paragraph toOpenPdf() {
        Font openPdfFont = font == null ? new Font(Font.HELVETICA, fontSize) : new Font(font.getBaseFont(), fontSize);
        return new com.lowagie.text.Paragraph(text, openPdfFont);
    }
}
