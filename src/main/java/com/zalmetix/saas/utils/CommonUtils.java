/*
 * Masks the middle digits of 11-character phone numbers for display and returns other lengths
 * unchanged.
 */
package com.zalmetix.saas.utils;

import com.blankj.utilcode.util.StringUtils;

public class CommonUtils {
    /**
     * 格式化联系人的电话，隐藏中间号码
     *
     * @param phone 为空的话就显示空了
     */
    public static String phoneNumberFormat(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }

        String last = phone.substring(phone.length() - 4, phone.length());
        String first;
        // length - 9 is 2, so only the first two characters are kept and five are covered by four
        // stars: 13812345678 becomes 13****5678.
        first = phone.substring(0, phone.length() - 9);
        return first + "****" + last;

    }

    /**
     * 手机号脱敏处理方法
     */
    public static String mobileEncrypt(String mobile) {
        if (mobile.isEmpty() || (mobile.length() != 11)) {
            return mobile;
        }
        // For 11 digits the pattern covers the whole string, so 13812345678 becomes 138 **** 5678;
        // an 11-character value containing non-digits doesn't match and comes back unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1 **** $2");

    }
}
