/*
 * Carries one physician's practice-login record. The constructor sets all six strings and there
 * are no setters, so the values stay as constructed. It is Serializable, and toString renders
 * every field.
 */
package com.drarorel.hospital.domain;

import java.io.Serializable;

public class PhysicianReport implements Serializable {
    // 医生三级码
    private String login_doc_code;
    // 机构编码
    private String org_code;
    // 机构名称
    private String org_name;
    // 执业时间
    private String login_time;
    // 执业医生姓名
    private String login_doc_name;
    // 医生头像 文件id值
    private String login_doc_photo;

    /**
     * Argument order differs from field order: the doctor's name comes before the login time.
     * Swapping those two String arguments still compiles but stores each value in the other field.
     */
    public PhysicianReport(String login_doc_code, String org_code, String org_name, String login_doc_name, String login_time, String login_doc_photo) {
        this.login_doc_code = login_doc_code;
        this.org_code = org_code;
        this.org_name = org_name;
        this.login_doc_name = login_doc_name;
        this.login_time = login_time;
        this.login_doc_photo = login_doc_photo;
    }

    /**
     * Prints login_time before login_doc_name and wraps each value in single quotes; a null field
     * appears as login_time='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PhysicianReport{");
        sb.append("login_doc_code='").append(login_doc_code).append('\'');
        sb.append(", org_code='").append(org_code).append('\'');
        sb.append(", org_name='").append(org_name).append('\'');
        sb.append(", login_time='").append(login_time).append('\'');
        sb.append(", login_doc_name='").append(login_doc_name).append('\'');
        sb.append(", login_doc_photo='").append(login_doc_photo).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getLogin_doc_code() {
        return login_doc_code;
    }

    public String getOrg_code() {
        return org_code;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getLogin_doc_name() {
        return login_doc_name;
    }

    public String getLogin_doc_photo() {
        return login_doc_photo;
    }
}
