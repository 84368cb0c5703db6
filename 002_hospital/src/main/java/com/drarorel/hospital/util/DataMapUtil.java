/*
 * Holds a fixed lookup from the Chinese column titles of the physician filing spreadsheet to
 * entity field names, filled once in a static block. A reader such as ExcelUtil.excelToList looks
 * each trimmed header text up here and sets the field whose name it finds. Being a LinkedHashMap,
 * it iterates in the order entries are put, but a lookup by title does not depend on that order.
 */
package com.drarorel.hospital.util;

import java.util.LinkedHashMap;

/**
 * Excel列标题与实体字段的对照表
 */
public class DataMapUtil {

    /**
     * 医师备案excel：列标题 -> Physician字段。图片列填写以逗号分隔的文件名，文件位于
     * physician.default.pictureDir + 身份证号 + "/"。
     */
    public static final LinkedHashMap<String, String> DOCTOR_BASIC_INFO_DIC = new LinkedHashMap<>();

    static {
        // Keys must equal the trimmed header text exactly, and each value must name a field the
        // target class itself declares, because excelToList resolves it with getDeclaredField and
        // fails the whole read otherwise.
        DOCTOR_BASIC_INFO_DIC.put("医生姓名", "doc_name");
        DOCTOR_BASIC_INFO_DIC.put("医师分类", "doc_type");
        DOCTOR_BASIC_INFO_DIC.put("职称名称", "title_name");
        DOCTOR_BASIC_INFO_DIC.put("执业机构代码", "work_inst_code");
        DOCTOR_BASIC_INFO_DIC.put("执业机构名称", "work_inst_name");
        DOCTOR_BASIC_INFO_DIC.put("联系电话", "doo_tel");
        DOCTOR_BASIC_INFO_DIC.put("身份证号", "id_card");
        DOCTOR_BASIC_INFO_DIC.put("执业证编号", "prac_no");
        DOCTOR_BASIC_INFO_DIC.put("执业证编号日期", "prac_rec_date");
        DOCTOR_BASIC_INFO_DIC.put("资格证编号", "cert_no");
        DOCTOR_BASIC_INFO_DIC.put("资格证发证日期", "cert_rec_date");
        DOCTOR_BASIC_INFO_DIC.put("职称证书证号", "title_no");
        DOCTOR_BASIC_INFO_DIC.put("职称证书日期", "title_rec_date");
        DOCTOR_BASIC_INFO_DIC.put("执业类型", "prac_type");
        DOCTOR_BASIC_INFO_DIC.put("执业范围", "prac_scope");
        DOCTOR_BASIC_INFO_DIC.put("注册的主要执业地点", "prac_scope_approval");
        DOCTOR_BASIC_INFO_DIC.put("医生本人是否合格", "qualify_or_not");
        DOCTOR_BASIC_INFO_DIC.put("执业类别", "professional");
        DOCTOR_BASIC_INFO_DIC.put("是否允许免费注册", "agree_terms");
        DOCTOR_BASIC_INFO_DIC.put("多点执业协议起始时间", "doc_multi_sited_date_start");
        DOCTOR_BASIC_INFO_DIC.put("多点执业协议结束时间", "doc_multi_sited_date_end");
        DOCTOR_BASIC_INFO_DIC.put("医疗机构意见", "hos_opinion");
        DOCTOR_BASIC_INFO_DIC.put("医疗机构电子签名", "hos_digital_sign");
        DOCTOR_BASIC_INFO_DIC.put("收费项目编码", "med_class_code");
        DOCTOR_BASIC_INFO_DIC.put("收费项目名称", "med_class_name");
        DOCTOR_BASIC_INFO_DIC.put("收费价格", "price");
        DOCTOR_BASIC_INFO_DIC.put("所在注册机构内码", "org_code");
        DOCTOR_BASIC_INFO_DIC.put("所在注册机构名称", "org_name");
        DOCTOR_BASIC_INFO_DIC.put("本机构医生内码", "in_doc_code");
        DOCTOR_BASIC_INFO_DIC.put("诚信积分等级", "credit_level");
        DOCTOR_BASIC_INFO_DIC.put("职级", "occu_level");
        DOCTOR_BASIC_INFO_DIC.put("医生电子签名", "digital_sign");
        DOCTOR_BASIC_INFO_DIC.put("信用扣分", "doc_penalty_points");
        // Values from here to the end come from file columns, so the field receives the
        // comma-separated file names as text, not file contents.
        DOCTOR_BASIC_INFO_DIC.put("资质认证医生身份证", "id_card_file");
        DOCTOR_BASIC_INFO_DIC.put("专业证明材料", "cert_doc_prac");
        DOCTOR_BASIC_INFO_DIC.put("专业技术证明材料", "title_cert");
        DOCTOR_BASIC_INFO_DIC.put("其他资质证书", "doc_cert");
        DOCTOR_BASIC_INFO_DIC.put("医生图片", "doc_photo");
        DOCTOR_BASIC_INFO_DIC.put("个人聘任证明", "employ_file");
        DOCTOR_BASIC_INFO_DIC.put("多点执业医师证书", "doc_multi_sited_lic_record");
    }

    /**
     * No instances are made; only the static map is used.
     */
    private DataMapUtil() {}
}
