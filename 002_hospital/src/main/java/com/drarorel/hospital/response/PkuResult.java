/*
 * Holds the outcome of a call to the external service named in the class comment, plus one status
 * string for each document type. The defaults mark the result as failed and put an error text in
 * msgid, so an instance whose fields are never filled in reads as a failure. Setters return void,
 * unlike those in ResultVo.
 */
package com.drarorel.hospital.response;

/**
 * status = 0，表示【北大医信】接口调用失败
 * status = 1，表示【北大医信】调用成功，以具体接口响应标识为准
 */
public class PkuResult {

    // 流程编号
    private String msgid = "请求【北大医信】出现异常，结果未知!";
    /**
     * Status values are strings, so callers compare them with equals, for example
     * SUCCESS.equals(result.getStatus()).
     */
    public static final String SUCCESS = "1";
    /**
     * Default value of status; it stays "0" until setStatus is called.
     */
    public static final String FAILED = "0";
    // 状态
    private String status = FAILED;
    // 多机构执业状态
    private String doc_multi_sited_lic_record_status;
    // 身份证状态
    private String id_card_status;
    // 执业证状态
    private String cert_doc_prac_status;
    // 职称证状态
    private String title_cert_status;
    // 资格证状态
    private String doc_cert_status;
    // 个人照片状态
    private String doc_photo_status;
    // 个人聘任证明状态
    private String employ_file_status;

    /**
     * Returns the default error text until setMsgid replaces it with a process number.
     */
    public String getMsgid() {
        return msgid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The per-document statuses start null and stay null unless set, so callers check for null
     * before comparing.
     */
    public String getDoc_multi_sited_lic_record_status() {
        return doc_multi_sited_lic_record_status;
    }

    public String getId_card_status() {
        return id_card_status;
    }

    public String getCert_doc_prac_status() {
        return cert_doc_prac_status;
    }

    public String getTitle_cert_status() {
        return title_cert_status;
    }

    public String getDoc_cert_status() {
        return doc_cert_status;
    }

    public String getDoc_photo_status() {
        return doc_photo_status;
    }

    public String getEmploy_file_status() {
        return employ_file_status;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * Accepts any string; only "1" and "0" have named constants.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setDoc_multi_sited_lic_record_status(String doc_multi_sited_lic_record_status) {
        this.doc_multi_sited_lic_record_status = doc_multi_sited_lic_record_status;
    }

    public void setId_card_status(String id_card_status) {
        this.id_card_status = id_card_status;
    }

    public void setCert_doc_prac_status(String cert_doc_prac_status) {
        this.cert_doc_prac_status = cert_doc_prac_status;
    }

    public void setTitle_cert_status(String title_cert_status) {
        this.title_cert_status = title_cert_status;
    }

    public void setDoc_cert_status(String doc_cert_status) {
        this.doc_cert_status = doc_cert_status;
    }

    public void setDoc_photo_status(String doc_photo_status) {
        this.doc_photo_status = doc_photo_status;
    }

    /**
     * Last of the per-document status setters; none of them change status or msgid.
     */
    public void setEmploy_file_status(String employ_file_status) {
        this.employ_file_status = employ_file_status;
    }
}
