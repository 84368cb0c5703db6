/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.kernel.pdf;

import java.io.IOException;
import java.io.OutputStream;

public class PdfWriter {

    private final OutputStream outputStream;

    public PdfWriter(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() throws IOException {
        outputStream.close();
    }
}
