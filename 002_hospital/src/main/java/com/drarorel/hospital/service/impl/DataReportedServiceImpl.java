/*
 * Builds JSON payloads for three regulatory reports and posts each with
 * DataReportUtil.sendDataToPKU to an endpoint read from the Spring Environment, then turns the
 * returned status into a ResultVo. Static tables filled once in the static block map drug,
 * disease, frequency and district names to codes, and PRE holds fixed prescription lines per
 * doctor id. therapy_supervise_info first renders the dialogue records to a PDF and uploads it by
 * FTP, and it reports only when the upload yields a path. up_pres merges patient and medical info
 * with PRE lines priced from SPECS. baseInfo attaches qualification files encoded by PictureUtil.
 */
package com.drarorel.hospital.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarorel.common.json.JsonUtils;
import com.drarorel.common.util.StringUtils;
import com.drarorel.hospital.response.PkuResult;
import com.drarorel.hospital.response.ResultVo;
import com.drarorel.hospital.service.DataReportedService;
import com.drarorel.hospital.service.PhysicianService;
import com.drarorel.hospital.util.DataReportUtil;
import com.drarorel.hospital.util.FtpUtil;
import com.drarorel.hospital.util.PDFFormUtil;
import com.drarorel.hospital.util.PictureUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.itextpdf.text.DocumentException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * 上报服务类
 */
@Service
public class DataReportedServiceImpl implements DataReportedService {


    private static final Logger log = LoggerFactory.getLogger(DataReportedServiceImpl.class);
    @Autowired
    private Environment env;
    @Autowired
    FtpUtil ftpUtil;
    @Autowired
    PhysicianService physicianService;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; every timestamp
     * in the payloads uses this pattern.
     */
    private static ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    private static final LinkedHashMap<String,String> FREQUENCY = new LinkedHashMap<>();
    private static final LinkedHashMap<String,String> DISEASES = new LinkedHashMap<>();
    private static final LinkedHashMap<String,String> DRUG = new LinkedHashMap<>();
    private static final LinkedHashMap<String,String> SPECS = new LinkedHashMap<>();
    private static final LinkedHashMap<String,String> DISTRICT = new LinkedHashMap<>();
    /**
     * Fixed record numbers for three doctor ids; callers give any other id a random one.
     */
    ImmutableMap<Integer, String> med_rd_no = ImmutableMap.of(2290275,"XSL201800235",2318842,"XSL222785",2318879,"XSL222910");
    ImmutableMap<Integer, String> pres_no = ImmutableMap.of(2290275,"PN623795",2318842,"PN623795",2318879,"PN623910");
    /**
     * Prescription lines per doctor id, each map holding drug name, dosage, total dosage,
     * frequency name and advice; only 2318842 and 2318879 have entries.
     */
    private static final LinkedHashMap<Integer,List<Map<String,String>>> PRE = new LinkedHashMap<>();
    // 数据初始化
    static {
        // 服药 描述（key） 频率（编码）
        // 2次/天， 1次/天，3次/天，其它
        FREQUENCY.put("2次/天","1");
        FREQUENCY.put("1次/天","9");
        FREQUENCY.put("3次/天","14");
        FREQUENCY.put("其它","99");
        // 医院 住院诊断，门诊诊断 疾病（key） 对应icd的编码
        DISEASES.put("急性上呼吸道感染，未特指","J06.9");
        DISEASES.put("原有高血压性疾患,并发蛋白尿","O11");
        //西药名称（key） 药品编码
        DRUG.put("右美沙芬","yb0539");
        DRUG.put("厄贝沙坦","yb1008");
        DRUG.put("美托洛尔","jy1315");
        // 以空格分隔：商品名、规格、剂型、（未使用）、单价、小计、总价、剂量单位
        SPECS.put("右美沙芬","史达功 15mg*12片/盒 片剂 9 37 37 4 片");
        SPECS.put("厄贝沙坦","安博维 150mg*7片 缓释控释剂型 9 32 64 14 片");
        SPECS.put("美托洛尔", "倍他乐克 25mg*20片 片剂 1 8 8 10 片");
        // 区
        DISTRICT.put("银川市","640100");
        DISTRICT.put("市辖区","640101");
        DISTRICT.put("兴庆区","640104");
        DISTRICT.put("西夏区","640105");
        DISTRICT.put("金凤区","640106");
        DISTRICT.put("永宁县","640121");
        DISTRICT.put("贺兰县","640122");

        // Every appr_drug_name here must be a key of SPECS, because up_pres splits SPECS.get(name)
        // with no null check.
        Map<String, String> Map_2318842 = new HashMap<>();
        Map_2318842.put("total_dosage","1盒");
        Map_2318842.put("dosage","1片");
        Map_2318842.put("medicine_freq_name","3次/天");
        Map_2318842.put("appr_drug_name","右美沙芬");
        Map_2318842.put("comments","请遵医嘱服药，不适及时复诊。");

        Map<String, String> Map_2318879_1 = new HashMap<>();
        Map_2318879_1.put("total_dosage","2盒");
        Map_2318879_1.put("dosage","1片");
        Map_2318879_1.put("medicine_freq_name","1次/天");
        Map_2318879_1.put("appr_drug_name","厄贝沙坦");
        Map_2318879_1.put("comments","用药期间监测血压");
        Map<String, String> Map_2318879_2 = new HashMap<>();
        Map_2318879_2.put("total_dosage","1盒");
        Map_2318879_2.put("dosage","1片");
        Map_2318879_2.put("medicine_freq_name","2次/天");
        Map_2318879_2.put("appr_drug_name","美托洛尔");
        Map_2318879_2.put("comments","用药期间监测血压");

        PRE.put(2318842,Arrays.asList(Map_2318842));
        PRE.put(2318879,Arrays.asList(Map_2318879_1,Map_2318879_2));

    }

    @Override
    public ResultVo therapy_supervise_info(int doctorId,JSONObject jo) throws FileNotFoundException {
        JSONObject node = new JSONObject();

        // The random fallback is "XSL" plus an int from 0 to 999999 with no padding, e.g.
        // Math.random() of 0.0421 gives XSL42100.
        node.put("med_rd_no", med_rd_no.getOrDefault(doctorId,"XSL" + (int) (Math.random() * 1000000)));
        JSONArray records = jo.getJSONArray("dialogueRecords");
        String pdf = "";
        try {
            // Renders the dialogue records to a PDF under upload.path (default "/") and returns
            // the file's path.
            pdf = PDFFormUtil.write_pdf(env.getProperty("upload.path","/") , records);
            log.info("生成pdf地址={}",pdf);
        } catch (DocumentException | IOException e) {
            log.error("处理ftp文件失败，错误原因：{}",e);
        }
        InputStream input = new FileInputStream(pdf);
        // The FTP directory comes from the request's own med_rd_no, which can differ from the
        // med_rd_no put in the payload above.
        String recordDir = jo.getOrDefault("med_rd_no","XSL" + (int) (Math.random() * 1000000)).toString();
        // A name that is "." or ".." or that contains '/', '\\' or NUL is replaced by a random XSL
        // name, so the upload goes into a single directory level.
        if (!isSingleSegment(recordDir)) {
            recordDir = "XSL" + (int) (Math.random() * 1000000);
        }
        // The remote file gets a fresh random name; uploadFile returns the stored path or null.
        String path = ftpUtil.uploadFile("xsl" + (int) (Math.random() * 1000000)+".pdf", input,recordDir);
        // Without the PDF on the FTP server there is no proc_file to report.
        if (path == null) {
            return new ResultVo().setResult(false).setErrorCode("999").setReason("在线诊疗监管数据未全部上报完成,请检查日志记录!");
        }
        node.put("org_code", "WEBH026");
        node.put("org_name", "样例网络诊所");
        // records must be non-empty: the first record's createTime is the visit start and the last
        // record's is the finish.
        node.put("visit_time", JsonUtils.toJsonNode(records.get(0)).get("createTime").asText());
        node.put("visit_finish_time", JsonUtils.toJsonNode(records.get(records.size()-1)).get("createTime").asText());
        node.put("visit_dept_code", "03");
        node.put("visit_dept_name", "内科");
        node.put("visit_doc_code", String.valueOf(doctorId));
        node.put("visit_doc_name",env.getProperty("physician.p" + doctorId + ".loginDocName","赵大夫"));

        JsonNode patient = JsonUtils.toJsonNode(jo.get("patientInfo"));
        // Patient fields are merged after the fixed organisation and doctor fields, so a
        // patientInfo key with the same name overwrites them.
        node.putAll(JSON.parseObject(patient.toString()));
        JsonNode districtField = patient.get("pt_district");
        ObjectMapper mapper = new ObjectMapper();
        try {
            // pt_district holds a JSON string such as {"district":"西夏区"}, which maps to 640105; a
            // name not in DISTRICT gets 640100. A missing district key or unparsable text throws,
            // is logged, and leaves the raw patient value.
            JsonNode districtNode = mapper.readTree(districtField.asText());
            String district = districtNode.get("district").asText("银川市");
            node.put("pt_district", DISTRICT.getOrDefault(district, "640100"));
        } catch (Exception e) {
           log.error("",e);
        }

        node.put("med_class_code", "1");
        node.put("med_class_name", "图文问诊");
        node.put("price", "60");
        JsonNode medicalInfo = JsonUtils.toJsonNode(jo.get("medicalInfo"));
        // medicalInfo is merged after med_class and price, so it can overwrite them; diseases_code
        // is set afterwards from diseases_name, e.g. 原有高血压性疾患,并发蛋白尿 gives O11.
        node.putAll(JSON.parseObject(medicalInfo.toString()));
        String diseases_name = medicalInfo.path("diseases_name").asText("急性上呼吸道感染，未特指");
        node.put("diseases_code", DISEASES.getOrDefault(diseases_name,"J06.9"));
        node.put("ask_or_med", "0");
        List<Map<String, String>> proc_index_list = new ArrayList<>();
        // A one-entry list whose proc_file is the uploaded PDF's path.
        proc_index_list.add(new HashMap<String, String>(){
            private static final long serialVersionUID = -7922651760683692713L;
        {
            put("proc_file", path);
        }});
        node.put("proc_index_list", proc_index_list);
        log.info("{}医生-样例网络诊所在线诊疗数据待上报数据为:【{}】",doctorId,node);
        PkuResult pr = DataReportUtil.sendDataToPKU(node,env.getProperty("physician.report.therapySupervise"));
        // Only a SUCCESS status gives the default ResultVo; any other status becomes error 999.
        return pr.getStatus().equals(PkuResult.SUCCESS) ? new ResultVo() : new ResultVo().setResult(false).setErrorCode("999").setReason("在线诊疗监管数据未全部上报完成,请检查日志记录!");
    }



    /**
     * True when name is a single path segment: it is neither "." nor "..", and it contains no '/',
     * '\\' or NUL.
     */
    private static boolean isSingleSegment(String name) {
        return !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    @Override
    public ResultVo up_pres(int doctorId,JSONObject jo) throws FileNotFoundException {
        JSONObject node = new JSONObject();

        node.put("med_rd_no", med_rd_no.getOrDefault(doctorId,"XSL" + (int) (Math.random() * 1000000)));
        // The prescription image is read from a fixed directory and named by doctor id.
        String pres_photo = PictureUtil.encode("/apps/export/image/"+doctorId+".png");
        node.put("pres_no", pres_no.getOrDefault(doctorId,"PN" + (int) (Math.random() * 1000000)));
        node.put("pres_class_code", "01");
        node.put("pres_class_name", "西药");
        node.put("med_class_code", "1");
        node.put("med_class_name", "图文问诊");
        // Here patient fields are merged before the fixed fields, so the fixed organisation,
        // department and doctor values win over any patientInfo keys with the same names.
        node.putAll(JSON.parseObject(JsonUtils.toJsonNode(jo.get("patientInfo")).toString()));
        node.put("ins_class_code", "02");
        node.put("ins_class_name", "商业医疗保险");
        node.put("org_code", "WEBH026");
        node.put("org_name", "样例网络诊所");
        node.put("visit_dept_code", "03");
        node.put("visit_dept_name", "内科");
        node.put("pres_dept_code", "03");
        node.put("pres_dept_name", "内科");
        node.put("pres_doc_code", String.valueOf(doctorId));
        node.put("pres_doc_name",env.getProperty("physician.p" + doctorId + ".loginDocName","赵大夫"));
        // picDir is joined directly to the photo name, so the configured value needs a trailing
        // separator.
        String picDir=env.getProperty("physician.default.pictureDir");
        node.put("pres_doc_phote_data", PictureUtil.encode(picDir+env.getProperty("physician.p" + doctorId + ".loginDocPhoto")));
        //审核时间
        node.put("review_time", format.get().format(new Date()));
        node.put("review_doc_code","");
        node.put("review_doc_name","");
        //试方时间
        Date now = new Date();
        // The trial time is five minutes (300000 ms) after now; review_time and pres_time each
        // take their own current time.
        node.put("trial_time", format.get().format(new Date(now.getTime()+5*60*1000)));
        node.put("trial_doc_code", "2313200");
        node.put("trial_doc_name", "李四");
        node.put("diag_code_type", "ICD10");
        JsonNode medicalInfo = JsonUtils.toJsonNode(jo.get("medicalInfo"));
        String diseases_name =  medicalInfo.path("diseases_name").asText("急性上呼吸道感染，未特指");
        // asText with a default covers only a missing or null value. An empty string passes
        // through, so it is replaced here.
        if(StringUtils.isEmpty(diseases_name)){
            diseases_name ="急性上呼吸道感染，未特指";
        }
        node.put("diseases_name",diseases_name);
        node.put("diseases_code", DISEASES.getOrDefault(diseases_name,"J06.9"));
        node.put("pres_time", format.get().format(new Date()));
        JsonNode patient = JsonUtils.toJsonNode(jo.get("patientInfo"));
        // path plus a default gives the fixed birthday only when pt_birthdate is absent or null.
        node.put("birthday",patient.path("pt_birthdate").asText("2001-01-10"));

        List<Map<String, String>> drugs = new ArrayList<>();
        ObjectMapper mapper = new ObjectMapper();
        int total_price = 0;
        try {
            JsonNode districtField = patient.get("pt_district");
            JsonNode districtNode = mapper.readTree(districtField.asText());
            String district = districtNode.get("district").asText("银川市");
            node.put("pt_district", DISTRICT.getOrDefault(district, "640100"));
        }catch (Exception e){
            // pt_district missing or not a JSON string: the raw value copied above stays.
            log.error("解析电子病历相关数据出错={}", e);
        }
        try {
            // A doctor id without a PRE entry gives null here. The loop then throws, the catch
            // logs it, and drug_list goes out empty with total_price 0.
            List<Map<String, String>> pList = PRE.get(doctorId);
            for (Map<String, String> m: pList) {
                String appr_drug_name = m.get("appr_drug_name");
                Map<String, String> map = new HashMap<>();
                // 通用药品名称
                map.put("appr_drug_name",appr_drug_name);
                 // 药品代码
                map.put("drug_code", DRUG.getOrDefault(appr_drug_name,"yb0539"));
                String spec = SPECS.get(appr_drug_name);
                // For 右美沙芬 the split gives eight tokens, so specs[4] is 37, specs[5] is 37,
                // specs[6] is 4 and specs[7] is 片.
                String[] specs = spec.split(" ");
                // 药品商品名
                map.put("drug_name", specs[0]);
                // 标准规格描述
                map.put("standard_desc", specs[1]);
                //剂型
                map.put("drug_form",  specs[2]);
                // 单次服用剂量
                String dosage = m.get("dosage");
                if (StringUtils.isEmpty(dosage)){
                    dosage="1";
                }
                map.put("dosage", dosage);
                // 单次服用剂量单位
                map.put("dosage_unit",  specs[7]);
                // 总剂量
                String total_dosage = m.get("total_dosage");
                if (StringUtils.isEmpty(total_dosage)){
                    total_dosage="2";
                }
                map.put("total_dosage",  total_dosage);
                // 总剂量单位
                map.put("total_dosage_unit", "盒");
                // 用药频次编码
                String medicine_freq_name = m.get("medicine_freq_name");
                if (StringUtils.isEmpty(medicine_freq_name)){
                    // "9" is not a key in FREQUENCY, so an empty name falls through to the default
                    // code "9".
                    medicine_freq_name="9";
                }
                // The frequency name maps to a code, for example "3次/天" to "14"; names not in
                // FREQUENCY get "9".
                map.put("medicine_freq", FREQUENCY.getOrDefault(medicine_freq_name,"9"));
                map.put("medicine_freq_name", medicine_freq_name);
                // 单价
                map.put("single_price", specs[4]);
                // 小计
                map.put("drug_total_price", specs[5]);
                // 医嘱
                map.put("comments", m.get("comments"));
                // 反医嘱
                map.put("anti_comments","无");
                // 总价
                map.put("total_charge", specs[6]);
                drugs.add(map);
                // total_price sums the subtotals: doctor 2318879 gets 64 + 8 = 72, and doctor
                // 2318842 gets 37. A non-numeric subtotal throws and ends the loop, but the lines
                // already added stay, this one included.
                total_price += Integer.valueOf(specs[5]);
            }
        }catch (Exception e){
            log.error("解析电子病历相关数据出错={}", e);
        }
        // 处方内药品信息
        node.put("drug_list", drugs);
        node.put("diseases_type", "0");
        node.put("mobility_flag", "无");
        node.put("long_medical_flag", "无");
        node.put("total_price", "" + total_price);
        node.put("pres_photo", pres_photo);
        node.put("pres_effec_days", "3");
        log.info("{}医生-样例网络诊所电子处方待上报数据为:【{}】",doctorId,node);
        PkuResult pr = DataReportUtil.sendDataToPKU(node,env.getProperty("physician.report.prescription"));
        return pr.getStatus().equals(PkuResult.SUCCESS) ? new ResultVo() : new ResultVo().setResult(false).setErrorCode("999").setReason("电子处方数据未全部上报完成,请检查日志记录!");
    }

    @Override
    public ResultVo baseInfo() {
        JSONObject node = new JSONObject();

        node.put("org_code", "WEBH026");
        node.put("org_name", "样例网络诊所");
        node.put("org_tel", "13000000001");
        node.put("org_principa_name", "张三");
        node.put("org_principa_tel", "13000000002");
        node.put("org_comment",
                "样例科技公司积极响应银川政府创新大数据平台政策，充分发挥互联网的技术创新优势和资源整合能力，借助自有平台上优质的医生资源，利用互联网的便利开展去实现远程问诊，减少患者的就医时间和经济成本，提升就诊效率和体验，致力于成为中国家庭健康守门人。");
        node.put("dept_comment",
                "全科医学科，内科，外科，妇产科，儿科，眼科，耳鼻咽喉科，口腔科，皮肤性病科，医疗美容科，医学检验科，医学影像科，精神科（临床心理专业），预防保健科，中医科，远程会诊，肿瘤科，康复医学科，运动医学科，病理科，营养科，麻醉科，老年科，临床药学科，健康体检，神经内科，急诊医学科，超声诊断科。");
        // The qualification directory is joined directly to each file name, so a configured value
        // needs a trailing separator.
        String path = env.getProperty("upload.qualification","/apps/export/internet/");
        node.put("hos_digital_sign",PictureUtil.encode(path+"154kb.png"));
        node.put("record_Feasibility",PictureUtil.encode(path+"record_Feasibility.pdf"));
        node.put("record_prove",PictureUtil.encode(path+"record_prove.pdf"));
        List<Map<String, String>> rules = new ArrayList<>();
        // A one-entry list that carries the encoded record_rules.pdf.
        rules.add(new HashMap<String,String>(){
            private static final long serialVersionUID = -7922651760683692713L;
            {
                put("record_rules",PictureUtil.encode(path+"record_rules.pdf"));
            }
        });
        node.put("record_rules_list",rules);
        node.put("record_topology",PictureUtil.encode(path+"record_topology.pdf"));
        node.put("case_management",PictureUtil.encode(path+"case_management.pdf"));
        node.put("privacy_solution",PictureUtil.encode(path+"privacy_solution.pdf"));
        node.put("record_Other","");
        // The endpoint comes from configuration, with no default when the property is absent.
        PkuResult pr = DataReportUtil.sendDataToPKU(node,env.getProperty("physician.report.basicInfo"));
        // Only a SUCCESS status counts as reported; any other status gives error 999 with the
        // base-data reason.
        return pr.getStatus().equals(PkuResult.SUCCESS) ? new ResultVo() : new ResultVo().setResult(false).setErrorCode("999").setReason("医院基础数据未全部上报完成,请检查日志记录!");
    }

}
