package com.zalmetix.saas.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex helpers for pulling out or replacing delimited fragments of text.
 */
public class ApprovalStrSub {

    /**
     * 截取两个字符串之间的文字，并进行替换
     * @param str       原来的文字
     * @param replaceStr    替换的文字
     * @param startPattern  开始需要正则的文字
     * @param endPattern    结束需要正则的文字
     * @return 替换后的文字，出错时为空串
     */
    public static String getSubUtil(String str, String replaceStr, String startPattern, String endPattern) {
        // Stays empty when str is null or when any step throws. Callers therefore cannot tell an
        // error from a genuinely empty result.
        String dest = "";
        try {
            if (str!=null) {
                Matcher mStart = Pattern.compile(startPattern).matcher(str);
                Matcher mEnd = Pattern.compile(endPattern).matcher(str);
                List<String> list = new ArrayList<>();
                // Each pass restarts the start search at the end of the previous segment, so
                // segments never overlap. A start with no end after it ends the search, and the
                // text from that start on stays as it is.
                for (int i = 0; mStart.find(i) && mEnd.find(mStart.start()); i = mEnd.end()) {
                    list.add(str.substring(mStart.start(), mEnd.end()));

                }
                for (String info : list) {
                    // String.replace is literal and replaces every occurrence. A segment text that
                    // appears again elsewhere, inside or outside a delimited segment, is replaced
                    // there too. For example, "a<x>b<y>" with start "<", end ">" and replaceStr
                    // "#" gives "a#b#".
                    str = str.replace(info, replaceStr);
                }
                dest = str;
            }
        } catch (Exception e) {
            return dest;
        }
        return dest;
    }

    /**
     * startPattern must contain at least one capturing group, or group(1) throws. A null str
     * throws as well. Returns group 1 of every match in order, and a group that took part in no
     * match adds null.
     */
    public static List<String> getSubUtil(String str, String startPattern) {
        List<String> list = new ArrayList<>();
        Matcher mStart = Pattern.compile(startPattern).matcher(str);
        while(mStart.find()){
            //取第一个括号分组的内容，group(0)是整个匹配
            list.add(mStart.group(1));
        }
        return list;
    }

    /**
     * Returns only group 1 of the first match, or "" when nothing matches. The loop body always
     * returns on its first pass.
     */
    public static String getSubUtilSimple(String str, String patternStr){
        //匹配规则
        Pattern p = Pattern.compile(patternStr);
        Matcher m = p.matcher(str);
        while(m.find()){
            //取第一个括号分组的内容，group(0)是整个匹配
            return m.group(1);
        }
        return "";
    }

    public static void main(String[] args) {
        // With the pattern 「(.*?)」, the list is [IMAGE0, IMAGE1, IMAGE2] and the simple result is
        // IMAGE0. The lazy quantifier stops each match at the nearest closing bracket.
        String str = "20.0平方米,无朝向,null「IMAGE0」,20.0平方米,无朝向,null「IMAGE1」「IMAGE2」";
        List<String> list = getSubUtil(str, "「(.*?)」");
        System.out.println(list);
        String simple = getSubUtilSimple(str, "「(.*?)」");
        System.out.println(simple);
    }
}
