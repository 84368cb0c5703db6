/*
 * Stand-in for the iText class of this name: only the members that the hospital service calls,
 * each handing the work to OpenPDF (com.lowagie.text). It is not iText.
 */
package com.itextpdf.text;

import java.awt.Color;

/**
 * Unlike iText 5's BaseColor, which does not extend java.awt.Color, this one does, so it can go
 * straight to OpenPDF's Font.
 */
public class BaseColor extends Color {

    private static final long serialVersionUID = 1L;

    public static final BaseColor BLACK = new BaseColor(0, 0, 0);
    public static final BaseColor WHITE = new BaseColor(255, 255, 255);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
