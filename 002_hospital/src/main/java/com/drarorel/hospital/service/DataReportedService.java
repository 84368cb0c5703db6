/*
 * Declares three reports: a consultation's supervision record and its prescription, each built
 * from a doctor id and request JSON, plus the organisation's base data.
 */
package com.drarorel.hospital.service;

import com.alibaba.fastjson.JSONObject;
import com.drarorel.hospital.response.ResultVo;

import java.io.FileNotFoundException;

public interface DataReportedService {

    /**
     * 就医、监管信息上报
     */
    ResultVo therapy_supervise_info(int doctorId,JSONObject data) throws FileNotFoundException;

    /**
     * 电子处方上报
     */
    ResultVo up_pres(int doctorId,JSONObject data) throws FileNotFoundException;

    /**
     * 公共基础数据上报
     */
    ResultVo baseInfo();
}
