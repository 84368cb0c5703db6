/*
 * Reports physician data to endpoints named in Spring properties, in two flows. The batch flow
 * resolves a spreadsheet name under a configured directory and refuses names that could leave it.
 * It reads the rows into Physician objects, copies each into a PhysicianInfo, posts it through
 * DataReportUtil and folds every reply into one pass/fail ResultVo. The single-user flow builds a
 * PhysicianReport from per-user property keys plus an encoded photo and posts it the same way.
 * Both return a bare ResultVo on success and error code 999 with a reason otherwise.
 */
package com.drarorel.hospital.service.impl;

import com.alibaba.fastjson.JSON;
import com.drarorel.hospital.domain.Physician;
import com.drarorel.hospital.domain.PhysicianInfo;
import com.drarorel.hospital.domain.PhysicianReport;
import com.drarorel.hospital.response.PkuResult;
import com.drarorel.hospital.response.ResultVo;
import com.drarorel.hospital.service.PhysicianService;
import com.drarorel.hospital.util.DataMapUtil;
import com.drarorel.hospital.util.DataReportUtil;
import com.drarorel.hospital.util.ExcelUtil;
import com.drarorel.hospital.util.PictureUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.FatalBeanException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class PhysicianServiceImpl implements PhysicianService {

    private static final Logger LOG = LoggerFactory.getLogger(PhysicianServiceImpl.class);
    /**
     * Per-physician report outcomes and copy errors go to this named logger; general flow messages
     * go to LOG.
     */
    private static final Logger RESULT_LOG = LoggerFactory.getLogger("PKU-RESULT-LOG");

    @Autowired
    private Environment env;

    /**
     * 批量上报excel格式的医师备案信息
     * @return ResultVo
     */
    @Override
    public ResultVo batchUploadForRecord(String fileName) {

        // Directory and name are joined by plain concatenation, so any separator between them must
        // come from the property value.
        String filePath = env.getProperty("excel.file.path")+fileName;
        File file = new File(filePath);

        // The name check runs first and short-circuits, so an escaping name is never probed on
        // disk: "sub/../x.xlsx" normalises to "x.xlsx" and passes, while "a/../../x.xlsx" becomes
        // "../x.xlsx" and is rejected.
        if (!isRelativeInsideBase(fileName) || !file.exists()){
            String retMsg = String.format("医师备案文件[%s]未找到",filePath);
            LOG.error(retMsg);
            return new ResultVo().setErrorCode("999").setResult(false).setReason(retMsg);
        }
        String sheetName = env.getProperty("excel.file.sheetName");
        String upBasicInfoUrl = env.getProperty("physician.report.upBasicInfo");
        try (FileInputStream in = new FileInputStream(file)){
            List<Physician> physicians = ExcelUtil.excelToList(in, sheetName, Physician.class,DataMapUtil.DOCTOR_BASIC_INFO_DIC);
            LOG.info("成功读取到excel中的医师个数：{}",physicians.size());
            // One failed physician fails the whole batch, but the loop keeps going so every
            // remaining row is still sent and logged.
            boolean success = true;
            for (Physician physician : physicians){
                physician.setEnv(env);
                PhysicianInfo physicianInfo = new PhysicianInfo();
                // Starts as a default PkuResult so that, if the property copy throws, the row is
                // still judged and logged with this default instead of a reply.
                PkuResult response = new PkuResult();
                try {
                    // Spring copies the properties whose names and types match between the two
                    // beans.
                    BeanUtils.copyProperties(physician, physicianInfo);
                    response = DataReportUtil.sendDataToPKU(physicianInfo,upBasicInfoUrl);
                } catch (FatalBeanException fbe){
                    RESULT_LOG.error("【医生ID】{}-{}",physician.getId_card(),fbe.toString());
                }
                if (!response.getStatus().equals(PkuResult.SUCCESS)){
                    success = false;
                }
                RESULT_LOG.info("【北大医信】医师备案上报响应结果:医生ID[{}]上报结果[{}]",
                        physician.getId_card(),
                        JSON.toJSONString(response));
            }
            return success ? new ResultVo() : new ResultVo().setResult(false).setErrorCode("999").setReason(
                    "医师备案信息未全部上报完成,请检查日志记录!");
        } catch (Exception e) {
            LOG.error(e.toString());
        }
        return new ResultVo().setErrorCode("999").setResult(false).setReason("上报医师备案信息异常!");
    }

    /**
     * 上传医师登录信息与照片
     * @return ResultVo
     */
    @Override
    public ResultVo reportRegulatoryInfo(Integer userId) {
        String orgCode = env.getProperty("physician.default.orgCode");
        String orgName = env.getProperty("physician.default.orgName");
        // Keys are built from the user id, so userId 7 reads "physician.p7.loginDocName" and
        // "physician.p7.loginDocPhoto".
        String loginDocName = env.getProperty("physician.p"+userId+".loginDocName");
        String loginDocPhoto = env.getProperty("physician.p"+userId+".loginDocPhoto");
        String upLoginUrl = env.getProperty("physician.report.upLoginUrl");

        // All five values must be non-empty before anything is sent; picDir is not part of this
        // check.
        if (!StringUtils.isEmpty(orgCode) && !StringUtils.isEmpty(orgName)
                && !StringUtils.isEmpty(loginDocName)
                && !StringUtils.isEmpty(loginDocPhoto)
                && !StringUtils.isEmpty(upLoginUrl)){
            LOG.info("读取上报医师信息-orgCode:{}-orgName:{}-loginDocName:{}-loginDocPhoto:{}-url:{}",
                    orgCode,orgName,loginDocName,loginDocPhoto,upLoginUrl);
            String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String picDir = env.getProperty("physician.default.pictureDir");
            PhysicianReport physicianReport = new PhysicianReport(String.valueOf(userId),orgCode,orgName,loginDocName,dateTime,
                    PictureUtil.encode(picDir+loginDocPhoto));
            PkuResult response = DataReportUtil.sendDataToPKU(physicianReport,upLoginUrl);
            // On a non-success status the reply's msgid becomes the failure reason.
            return response.getStatus().equals(PkuResult.SUCCESS) ? new ResultVo() : new ResultVo()
                    .setReason(response.getMsgid()).setErrorCode("999").setResult(false);
        }else{
            LOG.info("读取上报医师信息缺失-orgCode:{}-orgName:{}-loginDocName:{}-loginDocPhoto:{}-url:{}",
                    orgCode,orgName,loginDocName,loginDocPhoto,upLoginUrl);
        }
        return new ResultVo().setReason("医师配置信息缺失,请检查配置").setResult(false).setErrorCode("999");
    }

    /**
     * Accepts only names that, after normalisation, are relative, have no root and do not begin
     * with "..", so they stay below the configured directory; null or a name the platform cannot
     * parse yields false.
     */
    private static boolean isRelativeInsideBase(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            Path path = Paths.get(fileName).normalize();
            return !path.isAbsolute() && path.getRoot() == null && !path.startsWith("..");
        } catch (InvalidPathException e) {
            return false;
        }
    }
}
