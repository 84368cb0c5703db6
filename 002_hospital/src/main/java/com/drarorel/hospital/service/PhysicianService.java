package com.drarorel.hospital.service;

import com.drarorel.hospital.response.ResultVo;

/**
 * Batch upload for a consultation record and a regulatory report for a message.
 */
public interface PhysicianService {

    ResultVo batchUploadForRecord(String recordId);

    ResultVo reportRegulatoryInfo(Integer messageId);
}
