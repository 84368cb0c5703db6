/*
 * Holds one doctor's master data as strings and builds the values to report from them. Most
 * getters fall back to a "physician.default.*" property from the Spring Environment when a field
 * is null or empty, and store that default in the field. Picture getters read image files under a
 * configured picture directory, usually inside a subfolder named by id_card, and return
 * PictureUtil encodings. List getters return JSON array text. The date getters always give the
 * current day, and setEnv must be called before any defaulting getter is used.
 */
package com.drarorel.hospital.domain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarorel.hospital.util.PictureUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

//主数据信息
public class Physician {
    /**
     * The single source of every default and of the picture directory; while it is null, any
     * getter that reaches env.getProperty throws NullPointerException.
     */
    private Environment env;
    private String doc_name;
    private String doc_type;
    private String title_code;
    private String title_name;
    private String work_inst_code;
    private String work_inst_name;
    private String doo_tel;
    private String id_card;
    private String prac_no;
    private String prac_rec_date;
    private String cert_no;
    private String cert_rec_date;
    private String title_no;
    private String title_rec_date;
    private String prac_type;//执业类型
    private String prac_scope;//执业范围
    private String prac_scope_approval;//注册的主要执业地点
    private String qualify_or_not;
    private String professional;//执业类别
    private String agree_terms;
    private String doc_multi_sited_date_start;//点执业协议起始时间
    private String doc_multi_sited_date_end;//点执业协议结束时间
    private String hos_opinion;//医疗机构意见
    private String hos_digital_sign;//医疗机构电子签名，图片base64编码
    private String hos_opinion_date;//签订日期
    private String doc_multi_sited_date_promise;//承诺遵守法
    private String med_price_list;
    private String med_class_code;
    private String med_class_name;
    private String price;
    private String org_code;
    private String org_name;
    private String in_doc_code;
    private String credit_level;
    private String occu_level;
    private String digital_sign;//医生电子签名，图片base64编码
    private String doc_penalty_points;
    private String id_card_list;
    private String id_card_file;//资质认证医生身份证
    private String cert_doc_prac_list;
    private String cert_doc_prac;//专业证明材料,得到一个或多个
    private String title_cert_list;
    private String title_cert;//专业技术证明材料，得到一个或多个
    private String doc_cert_list;
    private String doc_cert;//其他资质证书
    private String doc_photo;//医生图片
    private String employ_file;
    private String doc_multi_sited_lic_record_list;
    private String doc_multi_sited_lic_record;//多点执业医师证书

    /**
     * StringUtils.isEmpty is true only for null and "", so a value of " " is kept. If the property
     * is missing, getProperty returns null and the lookup repeats on the next call.
     */
    public String getPrac_type() {
        if (StringUtils.isEmpty(prac_type)) {
            prac_type = env.getProperty("physician.default.pracType");
        }
        return prac_type;
    }

    public String getPrac_scope() {
        if (StringUtils.isEmpty(prac_scope)) {
            prac_scope = env.getProperty("physician.default.pracScope");
        }
        return prac_scope;
    }

    public String getPrac_scope_approval() {
        if (StringUtils.isEmpty(prac_scope_approval)) {
            prac_scope_approval = env.getProperty("physician.default.pracScopeApproval");
        }
        return prac_scope_approval;
    }

    public String getProfessional() {
        if (StringUtils.isEmpty(professional)) {
            professional = env.getProperty("physician.default.professional");
        }
        return professional;
    }

    /**
     * Also the fallback for getIn_doc_code, so the configured pracNo can end up in both values.
     */
    public String getPrac_no() {
        if (StringUtils.isEmpty(prac_no)) {
            prac_no  = env.getProperty("physician.default.pracNo");
        }
        return prac_no;
    }

    public String getCert_no() {
        if (StringUtils.isEmpty(cert_no)) {
            cert_no  = env.getProperty("physician.default.certNo");
        }
        return cert_no;
    }

    public String getTitle_name() {
        if (StringUtils.isEmpty(title_name)) {
            title_name  = env.getProperty("physician.default.titleName");
        }
        return title_name;
    }

    public String getWork_inst_name() {
        if (StringUtils.isEmpty(work_inst_name)) {
            work_inst_name  = env.getProperty("physician.default.workInstName");
        }
        return work_inst_name;
    }

    public String getDoo_tel() {
        if (StringUtils.isEmpty(doo_tel)) {
            doo_tel  = env.getProperty("physician.default.dooTel");
        }
        return doo_tel;
    }

    public String getPrac_rec_date() {
        if (StringUtils.isEmpty(prac_rec_date)) {
            prac_rec_date  = env.getProperty("physician.default.pracRecDate");
        }
        return prac_rec_date;
    }

    public String getCert_rec_date() {
        if (StringUtils.isEmpty(cert_rec_date)) {
            cert_rec_date  = env.getProperty("physician.default.certRecDate");
        }
        return cert_rec_date;
    }

    public String getTitle_rec_date() {
        if (StringUtils.isEmpty(title_rec_date)) {
            title_rec_date  = env.getProperty("physician.default.titleRecDate");
        }
        return title_rec_date;
    }

    /**
     * With no own value, this copies the practice number, taking its default first if that is
     * empty too.
     */
    public String getIn_doc_code() {
        if (StringUtils.isEmpty(in_doc_code)) {
            in_doc_code = getPrac_no();
        }
        return in_doc_code;
    }

    public String getDoc_type() {
        if (StringUtils.isEmpty(doc_type)) {
            doc_type = env.getProperty("physician.default.docType");
        }
        return doc_type;
    }

    /**
     * Not cached: the code is derived on every call from getTitle_name, so it follows the
     * configured default title when no title is set.
     */
    public String getTitle_code() {
        return Title.getCode(getTitle_name());
    }

    public String getWork_inst_code() {
        if (StringUtils.isEmpty(work_inst_code)) {
            work_inst_code = env.getProperty("physician.default.workInstCode");
        }
        return work_inst_code;
    }

    public String getTitle_no() {
        if (StringUtils.isEmpty(title_no)) {
            title_no = env.getProperty("physician.default.titleNo");
        }
        return title_no;
    }

    public String getQualify_or_not() {
        if (StringUtils.isEmpty(qualify_or_not)) {
            qualify_or_not = env.getProperty("physician.default.qualifyOrNot");
        }
        return qualify_or_not;
    }

    public String getAgree_terms() {
        if (StringUtils.isEmpty(agree_terms)) {
            agree_terms = env.getProperty("physician.default.agreeTerms");
        }
        return agree_terms;
    }

    public String getDoc_multi_sited_date_start() {
        if (StringUtils.isEmpty(doc_multi_sited_date_start)) {
            doc_multi_sited_date_start = env.getProperty("physician.default.docMultiSitedDateStart");
        }
        return doc_multi_sited_date_start;
    }

    public String getDoc_multi_sited_date_end() {
        if (StringUtils.isEmpty(doc_multi_sited_date_end)) {
            doc_multi_sited_date_end = env.getProperty("physician.default.docMultiSitedDateEnd");
        }
        return doc_multi_sited_date_end;
    }

    public String getHos_opinion() {
        if (StringUtils.isEmpty(hos_opinion)) {
            hos_opinion = env.getProperty("physician.default.hosOpinion");
        }
        return hos_opinion;
    }

    /**
     * Ignores any stored value and overwrites the field with today's date in yyyy-MM-dd form; a
     * new formatter per call avoids sharing SimpleDateFormat.
     */
    public String getHos_opinion_date() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        hos_opinion_date = simpleDateFormat.format(new Date());
        return hos_opinion_date;
    }

    /**
     * Same rule as getHos_opinion_date: always today's date as yyyy-MM-dd.
     */
    public String getDoc_multi_sited_date_promise() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        doc_multi_sited_date_promise = simpleDateFormat.format(new Date());
        return doc_multi_sited_date_promise;
    }

    public String getMed_class_code() {
        if (StringUtils.isEmpty(med_class_code)) {
            med_class_code = env.getProperty("physician.default.medClassCode");
        }
        return med_class_code;
    }

    public String getMed_class_name() {
        if (StringUtils.isEmpty(med_class_name)) {
            med_class_name = env.getProperty("physician.default.medClassName");
        }
        return med_class_name;
    }

    public String getPrice() {
        if (StringUtils.isEmpty(price)) {
            price = env.getProperty("physician.default.price");
        }
        return price;
    }

    public String getOrg_code() {
        if (StringUtils.isEmpty(org_code)) {
            org_code = env.getProperty("physician.default.orgCode");
        }
        return org_code;
    }

    public String getOrg_name() {
        if (StringUtils.isEmpty(org_name)) {
            org_name = env.getProperty("physician.default.orgName");
        }
        return org_name;
    }

    public String getCredit_level() {
        if (StringUtils.isEmpty(credit_level)) {
            credit_level = env.getProperty("physician.default.creditLevel");
        }
        return credit_level;
    }

    public String getOccu_level() {
        if (StringUtils.isEmpty(occu_level)) {
            occu_level = env.getProperty("physician.default.occuLevel");
        }
        return occu_level;
    }

    public String getDoc_penalty_points() {
        if (StringUtils.isEmpty(doc_penalty_points)) {
            doc_penalty_points = env.getProperty("physician.default.docPenaltyPoints");
        }
        return doc_penalty_points;
    }

    /**
     * Unlike the other picture getters, this one reads straight from pictureDir with no id_card
     * subfolder, and an empty name takes the default pictureName, so it never returns "-1". For
     * example, "D/" plus "s.png" encodes "D/s.png".
     */
    public String getHos_digital_sign() {
        String picDir = env.getProperty("physician.default.pictureDir");
        if (StringUtils.isEmpty(hos_digital_sign)) {
            hos_digital_sign = env.getProperty("physician.default.pictureName");
        }
        return PictureUtil.encode(picDir + hos_digital_sign);
    }

    /**
     * Returns "-1" when no file name is set. Otherwise it encodes pictureDir + id_card + "/" +
     * name, so "D/", "X" and "e.jpg" give "D/X/e.jpg".
     */
    public String getEmploy_file() {
            String picDir = env.getProperty("physician.default.pictureDir");
        if (StringUtils.isEmpty(employ_file)) {
            employ_file = env.getProperty("physician.default.pictureName");
            return "-1";
        }
        // pictureDir needs a trailing separator, because id_card is appended directly to it.
        picDir = picDir + id_card + "/";
        return PictureUtil.encode(picDir + employ_file);
    }

    /**
     * Follows the getEmploy_file rule: "-1" when empty, otherwise the encoded file from the
     * id_card subfolder.
     */
    public String getDigital_sign() {
        String picDir = env.getProperty("physician.default.pictureDir");
        if (StringUtils.isEmpty(digital_sign)) {
            digital_sign = env.getProperty("physician.default.pictureName");
            return "-1";
        }
        picDir = picDir + id_card + "/";
        return PictureUtil.encode(picDir + digital_sign);
    }

    /**
     * Same rule again for the doctor photo: "-1" when empty, otherwise the encoded file from the
     * id_card subfolder.
     */
    public String getDoc_photo() {
        String picDir = env.getProperty("physician.default.pictureDir");
        if (StringUtils.isEmpty(doc_photo)) {
            doc_photo = env.getProperty("physician.default.pictureName");
            return "-1";
        }
        picDir = picDir + id_card + "/";
        return PictureUtil.encode(picDir + doc_photo);
    }

    /**
     * Fills the three price fields with their defaults, as their own getters would, then wraps
     * them as a single object in a one-element JSON array.
     */
    public String getMed_price_list() {
        if (StringUtils.isEmpty(med_class_code)) {
            med_class_code = env.getProperty("physician.default.medClassCode");
        }
        if (StringUtils.isEmpty(med_class_name)) {
            med_class_name = env.getProperty("physician.default.medClassName");
        }
        if (StringUtils.isEmpty(price)) {
            price = env.getProperty("physician.default.price");
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("med_class_code", med_class_code);
        jsonObject.put("med_class_name", med_class_name);
        jsonObject.put("price", price);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(jsonObject);
        return jsonArray.toJSONString();
    }

    /**
     * Each list getter pairs a raw comma-separated name field with the JSON key used for its
     * entries.
     */
    public String getId_card_list() {
        return dealWithPics(id_card_file, "id_card");
    }

    public String getCert_doc_prac_list() {
        return dealWithPics(cert_doc_prac, "cert_doc_prac");
    }

    public String getTitle_cert_list() {
        return dealWithPics(title_cert, "title_cert");
    }

    public String getDoc_cert_list() {
        return dealWithPics(doc_cert, "doc_cert");
    }

    public String getDoc_multi_sited_lic_record_list() {
        return dealWithPics(doc_multi_sited_lic_record, "doc_multi_sited_lic_record");
    }

    /**
     * Empty input gives "[]" rather than "-1". Otherwise each comma-separated name becomes one
     * array element, so "a.jpg,b.jpg" yields two elements, each read from pictureDir/id_card/.
     */
    private String dealWithPics(String picNames, String key) {
        String picDir = env.getProperty("physician.default.pictureDir");
        if (StringUtils.isEmpty(picNames)) {
            picNames = env.getProperty("physician.default.pictureName");
            return new JSONArray().toJSONString();
        }
        picDir = picDir + id_card + "/";
        // Names are not trimmed: "a.jpg, b.jpg" makes the second path end in " b.jpg" with its
        // leading space.
        String[] pics = picNames.split(",");
        JSONArray jsonArray = new JSONArray();
        // One map with a single key is reused; each pass puts the new encoding under that key
        // before converting the map and adding it to the array.
        Map<String, String> value = new HashMap<>();
        for (String picName : pics) {
            String picEncoded = PictureUtil.encode(picDir + picName);
            value.put(key, picEncoded);
            jsonArray.add(JSONObject.toJSON(value));
        }
        return jsonArray.toJSONString();
    }

    /**
     * Must be called before any defaulting or picture getter, since they all read from env.
     */
    public void setEnv(Environment env) {
        this.env = env;
    }

    public Environment getEnv() {
        return env;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public String getId_card() {
        return id_card;
    }

    public String getId_card_file() {
        return id_card_file;
    }

    public String getCert_doc_prac() {
        return cert_doc_prac;
    }

    public String getTitle_cert() {
        return title_cert;
    }

    public String getDoc_cert() {
        return doc_cert;
    }

    public String getDoc_multi_sited_lic_record() {
        return doc_multi_sited_lic_record;
    }
}
