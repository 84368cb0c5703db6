/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

public class PdfFont {

    private final BaseFont baseFont;

    PdfFont(BaseFont baseFont) {
        this.baseFont = baseFont;
    }

    public BaseFont getBaseFont() {
        return baseFont;
    }
}
