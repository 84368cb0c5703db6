/*
 * Maps title names to the string codes used by PhysicianInfo's title_code. Lookup runs only from
 * name to code, through the static getCode.
 */
package com.drarorel.hospital.domain;

public enum Title {
    PHYSICIAN("1", "医师"),
    RESIDENT_DOCTOR("2", "住院医师"),
    CHIEF_PHYSICIAN("3", "主任医师"),
    ASSOCIATE_SENIOR_DOCTOR("4", "副主任医师"),
    ATTENDING_PHYSICIAN("5", "主治医师"),
    ASSISTANT_DOCTOR("6", "医士"),
    ASSISTANT_PHARMACIST("7", "药士"),
    PHARMACIST("8", "药师"),
    PHARMACIST_IN_CHARGE("9", "主管药师"),
    ASSOCIATE_CHIEF_PHARMACIST("10", "副主任药师"),
    CHIEF_PHARMACIST("11", "主任药师"),
    /**
     * INTERMEDIATE and OTHER share code "-1", which is also what getCode returns for an unknown
     * name, so "-1" cannot tell these three cases apart.
     */
    INTERMEDIATE("-1", "中级"),
    OTHER("-1", "其他")
    ;
    private String code;
    private String name;

    Title(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans the constants in declaration order and returns the code of the first exact name match;
     * for example, "药师" returns "8". A null name throws NullPointerException because equals is
     * called on it.
     */
    public static String getCode(String name) {
        Title[] values = Title.values();
        for (Title value : values) {
            if(name.equals(value.getName())) {
                return value.getCode();
            }
        }
        return "-1";
    }

    /**
     * Private, so the code field is read only inside the enum, through getCode(String).
     */
    private String getCode() {
        return code;
    }

    private String getName() {
        return name;
    }
}
