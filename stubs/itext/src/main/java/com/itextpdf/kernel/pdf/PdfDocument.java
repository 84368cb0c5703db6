/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.kernel.pdf;

import com.lowagie.text.Document;

/**
 * The OpenPDF document that the writer's stream receives; closing it more than once is harmless.
 */
public class PdfDocument extends Document {

    public PdfDocument(PdfWriter writer) {
        com.lowagie.text.pdf.PdfWriter.getInstance(this, writer.getOutputStream());
    }
}
