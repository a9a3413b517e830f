package com.zalmetix.saas.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 汉字转拼音. Full pinyin comes from the platform's ICU "Han-Latin" transliterator; where that is
 * missing, each Chinese character gives its first letter, read from its GB2312 code (the first
 * level of GB2312 is ordered by pinyin). Other characters are kept as they are.
 */
public class PinyinUtils {

    /** GB2312 codes where each initial letter starts, for A … Z (I, U and V start none). */
    private static final int[] SECTION_STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    private static final char[] SECTION_LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z', '#'
    };

    private static Object transliterator;
    private static boolean transliteratorTried;

    /** 将汉字转换为全拼 (lower case, no tones, no separators). */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        String latin = transliterate(inputString);
        if (latin != null) {
            return latin.replace(" ", "").toLowerCase(Locale.ROOT);
        }
        StringBuilder sb = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            if (isChinese(c)) {
                char letter = firstLetter(c);
                sb.append(letter == 0 ? c : letter);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /** 获取汉字串拼音首字母，英文字符不变 */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            if (isChinese(c)) {
                String latin = transliterate(String.valueOf(c));
                if (latin != null && latin.trim().length() > 0
                        && Character.isLetter(latin.trim().charAt(0)) && latin.trim().charAt(0) < 128) {
                    sb.append(Character.toLowerCase(latin.trim().charAt(0)));
                } else {
                    char letter = firstLetter(c);
                    if (letter != 0) sb.append(letter);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString().replaceAll("\\W", "").trim();
    }

    private static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** The initial of a first-level GB2312 character; 0 for any other. */
    private static char firstLetter(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length < 2) return 0;
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            if (code < SECTION_STARTS[0] || code >= SECTION_STARTS[SECTION_STARTS.length - 1]) {
                return 0;
            }
            for (int i = SECTION_STARTS.length - 2; i >= 0; i--) {
                if (code >= SECTION_STARTS[i]) {
                    return SECTION_LETTERS[i];
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /** Han to Latin through android.icu (API 29+); null where it is not there. */
    private static synchronized String transliterate(String text) {
        if (!transliteratorTried) {
            transliteratorTried = true;
            try {
                Class<?> cls = Class.forName("android.icu.text.Transliterator");
                transliterator = cls.getMethod("getInstance", String.class)
                        .invoke(null, "Han-Latin; Latin-ASCII");
            } catch (Throwable e) {
                transliterator = null;
            }
        }
        if (transliterator == null) {
            return null;
        }
        try {
            return (String) transliterator.getClass().getMethod("transliterate", String.class)
                    .invoke(transliterator, text);
        } catch (Throwable e) {
            return null;
        }
    }
}
