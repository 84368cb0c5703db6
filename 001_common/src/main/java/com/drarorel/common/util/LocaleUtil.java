/*
 * Builds a Locale from text such as zh_CN by splitting on underscores.
 */
package com.drarorel.common.util;

import java.util.Locale;

/**
 * 国际化
 *
 *
 */
public class LocaleUtil {
    /**
     * 根据字符串获取{@link java.util.Locale}对象
     * <p>
     * 字符串格式形如：zh_CN->Locale(zh,CN)
     * </p>
     *
     * @param localeText 待转换字符串
     * @return {@link java.util.Locale}对象
     */
    public static Locale simpleResolver(String localeText) {
        // Null or empty text gives null, not a default locale.
        if (org.springframework.util.StringUtils.isEmpty(localeText)) {
            return null;
        }
        String[] sps = localeText.split("_");
        if (sps.length == 1) {
            return new Locale(sps[0]);
        } else {
            // Only the first two parts are used, so zh_CN_x loses its third part.
            return new Locale(sps[0], sps[1]);
        }
    }
}
