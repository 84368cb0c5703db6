/*
 * Holds one physician's registration data as plain strings, with codes and dates kept in the text
 * form given next to each field. Six fields hold JSON array text. Their setters store the string
 * unchecked, and their getters parse it with fastjson on every call, returning a JSONArray instead
 * of the string. Those six fields have no getter that returns the raw text, so anything that reads
 * this object through its getters sees arrays for them and strings for every other field. All
 * other fields have a plain setter and getter, with no validation and no shared state.
 */
package com.drarorel.hospital.domain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/***
 * 医师信息
 */
public class PhysicianInfo {

    // 医生姓名
    private String doc_name;
    // 医师分类（P211）：1-医师、2-护士、3-医技、4-其他
    private String doc_type;
    // 职称（P229）：1-医师、2-住院医师、3-主任医师、4-副主任医师、5-主治医师、6-医士、7-药士、8-药师、9-主管药师、10-副主任药师、11-主任药师、-1中级、其他
    private String title_code;
    // 职称名称
    private String title_name;
    // 执业机构代码
    private String work_inst_code;
    // 执业机构名称
    private String work_inst_name;
    // 联系电话
    private String doo_tel;
    // 身份证号
    private String id_card;
    // 执业证编号
    private String prac_no;
    // 执业证编号日期
    private String prac_rec_date;
    // 资格证编号
    private String cert_no;
    // 资格证发证日期 （非全国医师资格证，生效日期）
    private String cert_rec_date;
    // 职称证书证号
    private String title_no;
    // 职称证书日期（聘任时间）
    private String title_rec_date;
    // 执业类别（P257）：1-临床、2-口腔、3-公共卫生、4-中医、5-民族医
    private String prac_type;
    // 执业范围
    private String prac_scope;
    // 执业范围核准日期（执业机构执业范围核准时间）
    private String prac_scope_approval;
    // 医生本人是否合格  1-是 0-否
    private String qualify_or_not;
    // 资格证类型 1-全国医师资格证（不唯一）、2-非全国医师资格证（可用执业助理医师资格证）
    private String professional;
    // 是否允许免费注册 1-是 0-否
    private String agree_terms;
    // 多机构备案日期 （第一次）
    private String doc_multi_sited_date_start;
    // 多机构备案日期（最后一次）
    private String doc_multi_sited_date_end;
    // 所在机构是否同意医师多机构执业 1-是 0-否
    private String hos_opinion;
    // 医疗机构数字签名
    private String hos_digital_sign;
    // 医疗机构同意医师多机构执业备案日期
    private String hos_opinion_date;
    // 多机构备案限制提醒
    private String doc_multi_sited_date_promise;
    // 收费项目列表（JSON 数组）
    private String med_price_list;
    // 所在注册机构内码（医生注册版code）
    private String org_code;
    // 所在注册机构内码（医生注册版名称）
    private String org_name;
    // 本机构医生内码（本机构，所有版本code）
    private String in_doc_code;
    // 诚信积分等级
    private String credit_level;
    // 职级
    private String occu_level;
    // 企业数字签名
    private String digital_sign;
    // 信用扣分(简项+事由码+扣分日期)
    private String doc_penalty_points;
    // 身份证照片列表（JSON 数组）
    private String id_card_list;
    // 执业证照片列表（JSON 数组）
    private String cert_doc_prac_list;
    // 职称证照片列表（JSON 数组）
    private String title_cert_list;
    // 资格证照片列表（JSON 数组）
    private String doc_cert_list;
    // 个人照片 文件id值
    private String doc_photo;
    // 个人聘任证明 文件id值
    private String employ_file;
    // 多机构执业记录列表（JSON 数组）
    private String doc_multi_sited_lic_record_list;

    /**
     * Parses med_price_list again on each call, so each call returns a new JSONArray. Changes made
     * to the returned array are not written back to the stored text, and text that is not a JSON
     * array fails here rather than in setMed_price_list.
     */
    public JSONArray getMed_price_list() {
        return JSON.parseArray(med_price_list);
    }

    /**
     * Same parse-on-read as getMed_price_list, applied to the identity-card photo list text stored
     * by setId_card_list.
     */
    public JSONArray getId_card_list() {
        return JSON.parseArray(id_card_list);
    }

    /**
     * Parses the practice-certificate photo list. Nothing is cached, so a call after
     * setCert_doc_prac_list sees the new text.
     */
    public JSONArray getCert_doc_prac_list() {
        return JSON.parseArray(cert_doc_prac_list);
    }

    /**
     * Parses title_cert_list on each call, the same way as the other list getters.
     */
    public JSONArray getTitle_cert_list() {
        return JSON.parseArray(title_cert_list);
    }

    /**
     * Parses doc_cert_list on each call; the entries are whatever JSON values the stored text
     * contains, and their shape is not checked here.
     */
    public JSONArray getDoc_cert_list() {
        return JSON.parseArray(doc_cert_list);
    }

    /**
     * Parses the multi-institution record list; this is the last of the six JSON-backed getters,
     * and all six are built the same way.
     */
    public JSONArray getDoc_multi_sited_lic_record_list() {
        return JSON.parseArray(doc_multi_sited_lic_record_list);
    }

    /**
     * Setters store the value as given, so empty strings, nulls and out-of-range codes are kept
     * unchanged and are checked only by whatever code later uses the object.
     */
    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    /**
     * Expects a doc_type code from the field comment, such as "1" for a physician or "2" for a
     * nurse.
     */
    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    /**
     * Title.getCode produces codes for this field from a title name: "主治医师" gives "5", and an
     * unmatched name gives "-1".
     */
    public void setTitle_code(String title_code) {
        this.title_code = title_code;
    }

    /**
     * Stored separately from title_code, so the two stay consistent only if both are set together.
     */
    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setWork_inst_code(String work_inst_code) {
        this.work_inst_code = work_inst_code;
    }

    public void setWork_inst_name(String work_inst_name) {
        this.work_inst_name = work_inst_name;
    }

    public void setDoo_tel(String doo_tel) {
        this.doo_tel = doo_tel;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setPrac_no(String prac_no) {
        this.prac_no = prac_no;
    }

    public void setPrac_rec_date(String prac_rec_date) {
        this.prac_rec_date = prac_rec_date;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setCert_rec_date(String cert_rec_date) {
        this.cert_rec_date = cert_rec_date;
    }

    public void setTitle_no(String title_no) {
        this.title_no = title_no;
    }

    public void setTitle_rec_date(String title_rec_date) {
        this.title_rec_date = title_rec_date;
    }

    /**
     * Expects a prac_type code from the field comment, for example "4" for Chinese medicine.
     */
    public void setPrac_type(String prac_type) {
        this.prac_type = prac_type;
    }

    public void setPrac_scope(String prac_scope) {
        this.prac_scope = prac_scope;
    }

    public void setPrac_scope_approval(String prac_scope_approval) {
        this.prac_scope_approval = prac_scope_approval;
    }

    /**
     * qualify_or_not, agree_terms and hos_opinion are flag strings that use "1" for yes and "0"
     * for no.
     */
    public void setQualify_or_not(String qualify_or_not) {
        this.qualify_or_not = qualify_or_not;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setAgree_terms(String agree_terms) {
        this.agree_terms = agree_terms;
    }

    /**
     * The first multi-institution filing date is set here and the latest one in
     * setDoc_multi_sited_date_end; each is an independent string.
     */
    public void setDoc_multi_sited_date_start(String doc_multi_sited_date_start) {
        this.doc_multi_sited_date_start = doc_multi_sited_date_start;
    }

    public void setDoc_multi_sited_date_end(String doc_multi_sited_date_end) {
        this.doc_multi_sited_date_end = doc_multi_sited_date_end;
    }

    public void setHos_opinion(String hos_opinion) {
        this.hos_opinion = hos_opinion;
    }

    public void setHos_digital_sign(String hos_digital_sign) {
        this.hos_digital_sign = hos_digital_sign;
    }

    public void setHos_opinion_date(String hos_opinion_date) {
        this.hos_opinion_date = hos_opinion_date;
    }

    public void setDoc_multi_sited_date_promise(String doc_multi_sited_date_promise) {
        this.doc_multi_sited_date_promise = doc_multi_sited_date_promise;
    }

    /**
     * Takes the fee-item list as JSON array text and parses it only when getMed_price_list is
     * called. For example, "[]" becomes an empty JSONArray.
     */
    public void setMed_price_list(String med_price_list) {
        this.med_price_list = med_price_list;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setIn_doc_code(String in_doc_code) {
        this.in_doc_code = in_doc_code;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public void setOccu_level(String occu_level) {
        this.occu_level = occu_level;
    }

    public void setDigital_sign(String digital_sign) {
        this.digital_sign = digital_sign;
    }

    public void setDoc_penalty_points(String doc_penalty_points) {
        this.doc_penalty_points = doc_penalty_points;
    }

    /**
     * Like setMed_price_list, this stores JSON text that getId_card_list parses later.
     */
    public void setId_card_list(String id_card_list) {
        this.id_card_list = id_card_list;
    }

    public void setCert_doc_prac_list(String cert_doc_prac_list) {
        this.cert_doc_prac_list = cert_doc_prac_list;
    }

    public void setTitle_cert_list(String title_cert_list) {
        this.title_cert_list = title_cert_list;
    }

    public void setDoc_cert_list(String doc_cert_list) {
        this.doc_cert_list = doc_cert_list;
    }

    /**
     * doc_photo and employ_file each hold a single file id as text, not a JSON list, so their
     * getters return the string directly.
     */
    public void setDoc_photo(String doc_photo) {
        this.doc_photo = doc_photo;
    }

    public void setEmploy_file(String employ_file) {
        this.employ_file = employ_file;
    }

    public void setDoc_multi_sited_lic_record_list(String doc_multi_sited_lic_record_list) {
        this.doc_multi_sited_lic_record_list = doc_multi_sited_lic_record_list;
    }

    /**
     * Getters return the stored strings without conversion; only the six list fields go through
     * JSON parsing.
     */
    public String getDoc_name() {
        return doc_name;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public String getTitle_code() {
        return title_code;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getWork_inst_code() {
        return work_inst_code;
    }

    public String getWork_inst_name() {
        return work_inst_name;
    }

    public String getDoo_tel() {
        return doo_tel;
    }

    public String getId_card() {
        return id_card;
    }

    public String getPrac_no() {
        return prac_no;
    }

    public String getPrac_rec_date() {
        return prac_rec_date;
    }

    public String getCert_no() {
        return cert_no;
    }

    public String getCert_rec_date() {
        return cert_rec_date;
    }

    public String getTitle_no() {
        return title_no;
    }

    public String getTitle_rec_date() {
        return title_rec_date;
    }

    public String getPrac_type() {
        return prac_type;
    }

    public String getPrac_scope() {
        return prac_scope;
    }

    public String getPrac_scope_approval() {
        return prac_scope_approval;
    }

    /**
     * Returns the flag exactly as stored, so callers compare it with the strings "1" or "0" rather
     * than with booleans.
     */
    public String getQualify_or_not() {
        return qualify_or_not;
    }

    public String getProfessional() {
        return professional;
    }

    public String getAgree_terms() {
        return agree_terms;
    }

    public String getDoc_multi_sited_date_start() {
        return doc_multi_sited_date_start;
    }

    public String getDoc_multi_sited_date_end() {
        return doc_multi_sited_date_end;
    }

    public String getHos_opinion() {
        return hos_opinion;
    }

    public String getHos_digital_sign() {
        return hos_digital_sign;
    }

    public String getHos_opinion_date() {
        return hos_opinion_date;
    }

    public String getDoc_multi_sited_date_promise() {
        return doc_multi_sited_date_promise;
    }

    public String getOrg_code() {
        return org_code;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getIn_doc_code() {
        return in_doc_code;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public String getOccu_level() {
        return occu_level;
    }

    public String getDigital_sign() {
        return digital_sign;
    }

    /**
     * Returns the penalty text as one string; its parts (item, reason code and date, per the field
     * comment) are not split here.
     */
    public String getDoc_penalty_points() {
        return doc_penalty_points;
    }

    /**
     * Returns the file id string unparsed, unlike the JSON-backed list getters.
     */
    public String getDoc_photo() {
        return doc_photo;
    }

    public String getEmploy_file() {
        return employ_file;
    }
}
