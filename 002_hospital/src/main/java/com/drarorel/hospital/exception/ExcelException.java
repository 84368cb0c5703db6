/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.drarorel.hospital.exception;

/***
 * 自定义 Excel 异常
 */
public class ExcelException extends Exception {


    public ExcelException(String message) {
        super(message);
    }
}
