/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

public final class PdfFontFactory {

    private PdfFontFactory() {
    }

    public static PdfFont createFont(String fontProgram, String encoding, boolean embedded) throws IOException {
        return new PdfFont(BaseFont.createFont(fontProgram, encoding, embedded));
    }
}
