/*
 * Stand-in for StringUtil of the Alibaba cloud push SDK (com.alibaba.sdk.android.ams.common.util),
 * which no registry here serves: isEmpty is true for null and for "".
 */
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
