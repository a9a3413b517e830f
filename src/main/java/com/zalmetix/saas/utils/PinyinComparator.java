/*
 * Orders phone book entries by their letter key, with "@" first, "#" last and everything else in
 * String order.
 */
package com.zalmetix.saas.utils;

import com.zalmetix.saas.entity.PhoneBookBean;

import java.util.Comparator;

/**
 * @ClassName: PinyinComparator
 * @Description: 排序
 */

public class PinyinComparator implements Comparator<PhoneBookBean> {

    public int compare(PhoneBookBean o1, PhoneBookBean o2) {
        // Equal keys give 0 before the special cases; for example "@" vs "A" gives -1 and "#" vs
        // "A" gives 1.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        }
        if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
