package com.drarorel.hospital.service;

import com.drarorel.hospital.response.ResultVo;

/**
 * Batch report of the physician records in an uploaded spreadsheet, and the login report of one
 * physician.
 */
public interface PhysicianService {

    ResultVo batchUploadForRecord(String fileName);

    ResultVo reportRegulatoryInfo(Integer userId);
}
