/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.text.pdf;

import java.util.ArrayList;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {

    public PdfPTable(int columns) {
        super(columns);
    }

    /**
     * The table's own row list, which OpenPDF writes: rows added to it straight are written in
     * the order they were added.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public ArrayList getRows() {
        return super.getRows();
    }
}
