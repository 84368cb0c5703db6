/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;

public class Document {

    private final PdfDocument pdfDocument;

    public Document(PdfDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
        pdfDocument.open();
    }

    public Document add(Paragraph paragraph) {
        pdfDocument.add(paragraph.toOpenPdf());
        return this;
    }

    public void close() {
        pdfDocument.close();
    }
}
