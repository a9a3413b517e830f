/*
 * Holds two standalone checks. matchVersion compares the server's dotted version with the
 * installed version name part by part. isContainAll tests that a string has both a digit and an
 * ASCII letter.
 */
package com.zalmetix.saas.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * 杂项工具: version comparison for updates and the password rule.
 */
public class Util {

    /**
     * 是否有新版本: true when the server's version (dotted numbers such as "2.3.10") is higher
     * than the installed version name.
     */
    public static boolean matchVersion(String serverVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        // The installed version name, read from the package manager (as AppContext.getVersionName).
        String localVersion = AppUtils.getAppVersionName();
        // When the installed version can't be read, any non-empty server version counts as newer.
        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }
        String[] remote = serverVersion.trim().split("\\.");
        String[] local = localVersion.trim().split("\\.");
        // Missing parts count as 0, so "2.3" equals "2.3.0". The first unequal part decides:
        // "2.3.10" against "2.3.9" compares 10 with 9 and returns true.
        int n = Math.max(remote.length, local.length);
        for (int i = 0; i < n; i++) {
            int r = i < remote.length ? toInt(remote[i]) : 0;
            int l = i < local.length ? toInt(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    /**
     * Reads only the leading digits of a part and ignores the rest. "10-beta" gives 10, "rc1"
     * gives 0, and a run of digits too large for an int also gives 0.
     */
    private static int toInt(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (c >= '0' && c <= '9') digits.append(c);
            else break;
        }
        if (digits.length() == 0) return 0;
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 密码必须同时包含字母和数字 */
    public static boolean isContainAll(String str) {
        if (str == null) return false;
        boolean hasDigit = false;
        boolean hasLetter = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Character.isDigit also accepts non-ASCII digits, while letters count only in the
            // ASCII ranges, so a Chinese character counts as neither.
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            }
        }
        return hasDigit && hasLetter;
    }
}
