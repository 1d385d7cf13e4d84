/*
 * Builds a pinyin4j output format on each call and converts the whole string with an empty
 * separator, so a city name such as 北京 gives beijing. WITH_V writes ü as v.
 */
package com.evleto.mvp.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

// Chinese text (a city name) to lower-case pinyin without tones or separators; other characters stay.
public class PinyinUtil {

    public static String getPingYin(String src) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            return PinyinHelper.toHanYuPinyinString(src, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // This exception is not expected, because the format is fixed and valid. It is
            // rethrown unchecked rather than turned into an empty result.
            throw new IllegalStateException(e);
        }
    }
}
