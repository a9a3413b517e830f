/*
 * Tests text for emptiness. trim removes every character up to and including the space, so "
 * \n\t" counts as empty too.
 */
package com.dorvenor.sheep.common.utils;

/**
 * 描述：字符串工具
 */
public class TextUtil {

    private TextUtil() {
    }

    /** True for null, "" and text made only of blanks. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
