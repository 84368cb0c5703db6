/*
 * Carries a success flag, a reason and an error code, and defaults to success with code "0". Each
 * setter returns this, so calls can be chained.
 */
package com.drarorel.hospital.response;

import java.io.Serializable;

public class ResultVo implements Serializable {

    /**
     * Because the defaults describe success, reporting a failure needs all three setters, for
     * example new ResultVo().setResult(false).setReason("x").setErrorCode("1").
     */
    private boolean result = true;
    private String reason = "success";
    private String errorCode = "0";

    public ResultVo setResult(boolean result) {
        this.result = result;
        return this;
    }

    public ResultVo setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public ResultVo setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public boolean isResult() {
        return result;
    }


    public String getReason() {
        return reason;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
