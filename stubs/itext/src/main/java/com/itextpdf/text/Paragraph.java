/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {

    private static final long serialVersionUID = 1L;

    public Paragraph(String text, Font font) {
        super(text, font);
    }
}
