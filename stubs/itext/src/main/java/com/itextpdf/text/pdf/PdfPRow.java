/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.text.pdf;

public class PdfPRow extends com.lowagie.text.pdf.PdfPRow {

    /**
     * Keeps the given array, so cells set into it after the row is made are written too.
     */
    public PdfPRow(PdfPCell[] cells) {
        super(cells);
    }
}
