/*
 * Exposes physician operations under the "physician" path, each delegating to PhysicianService and
 * returning its ResultVo. One POST starts a batch upload for a named file, and one PUT reports
 * regulatory information for a user id.
 */
package com.drarorel.hospital.controller;

import com.drarorel.hospital.response.ResultVo;
import com.drarorel.hospital.service.PhysicianService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("physician")
public class PhysicianController {
    @Autowired
    private PhysicianService physicianService;

    @RequestMapping(value = "/batchUpload", method = RequestMethod.POST)
    public ResultVo batchUploadForRecord(@RequestParam String fileName) {
        return physicianService.batchUploadForRecord(fileName);
    }

    /**
     * The user id comes from the path and is passed on unchanged to reportRegulatoryInfo.
     */
    @RequestMapping(value = "/report/{userId}",method = RequestMethod.PUT)
    public ResultVo report(@PathVariable final Integer userId) {
        return physicianService.reportRegulatoryInfo(userId);
    }

}
