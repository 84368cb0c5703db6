/*
 * Receives JSON data-sync calls under the "sync" path and hands each one to DataReportedService,
 * returning its ResultVo unchanged. Two POST endpoints take a doctor id from the URL and a JSON
 * body. One GET endpoint takes no input. The controller holds no state of its own.
 */
package com.drarorel.hospital.controller;

import com.alibaba.fastjson.JSONObject;
import com.drarorel.hospital.response.ResultVo;
import com.drarorel.hospital.service.DataReportedService;

import java.io.FileNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("sync")
public class DataSyncController {
    @Autowired
    DataReportedService dataReportedService;


    /**
     * doctorId binds to an int, so a non-numeric path segment fails Spring's type conversion and
     * the service is never called.
     */
    @RequestMapping(value = "/jgpt/therapy/supervise/{doctorId}",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public ResultVo supervise_infoResponse(@PathVariable int doctorId, @RequestBody JSONObject node) throws FileNotFoundException {
        return dataReportedService.therapy_supervise_info(doctorId,node);
    }

    /**
     * Same contract as the supervise endpoint: the doctor id and the raw JSON body pass straight
     * to up_pres.
     */
    @RequestMapping(value="/jgpt/pres/{doctorId}",method= RequestMethod.POST,produces ="application/json;charset=UTF-8")
    public ResultVo up_presResponse(@PathVariable int doctorId,@RequestBody JSONObject node) throws FileNotFoundException {
        return dataReportedService.up_pres(doctorId,node);
    }

    /**
     * Basic info needs no parameters; the service builds the whole response.
     */
    @RequestMapping(value="/jgpt/basicInfo",method= RequestMethod.GET,produces = "application/json;charset=UTF-8")
    public ResultVo basicInfo() throws FileNotFoundException {
        return dataReportedService.baseInfo();
    }




}
