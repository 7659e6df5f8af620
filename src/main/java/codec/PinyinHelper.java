/*
 * Converts Chinese text to upper-case pinyin without tones, for sorting and searching place names.
 * One shared instance holds the output format; getPinyin uses pinyin4j for each character.
 */
package codec;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（国家/地区名称的排序与搜索用）
 */
public class PinyinHelper {
    /**
     * Created lazily; getInstance is synchronized so only one instance is ever made.
     */
    private static PinyinHelper instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // The vowel ü is written as "v".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * 每个汉字换成它的第一个大写拼音（无声调），其他字符原样保留；null 返回 ""
     */
    public String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings contributes only its first, so mixed text
                // keeps its order: a Chinese character becomes letters and the character after it
                // stays as it is.
                builder.append(pinyins[0]);
            } else {
                // Characters pinyin4j has no reading for, such as Latin letters, digits and
                // spaces, are kept unchanged.
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
