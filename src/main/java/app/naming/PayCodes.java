/*
 * Parses pay code strings made of comma-separated segments, each split further by underscores,
 * whose first item is a type number, as in "13_1,2_5". Most helpers take the text before the first
 * comma and the first underscore as the type code and compare it with fixed numbers or look it up
 * in PayChannelMap's shared static maps. mergeExtraType and getDefaultChannel work on the later
 * segments, validate compares channel lists, and bindPopWinExtra matches codes against
 * AnywherePopManager's visible popups and shows the first that fits. A lazily created singleton
 * holds the fixed list of known type codes.
 */
package app.naming;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.educationplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.PersonalInformationAty;

import app.codec.AppHelper;
import app.config.AnywherePopManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.pay.PayChannelMap;

@SuppressWarnings("all")
public class PayCodes {

    /**
     * Filled once in the constructor; getPayCodes returns this list itself, so a change made by
     * one caller is seen by every other caller.
     */
    private final List<String> payCodes = new ArrayList<>();

    private static PayCodes instance;

    private PayCodes() {
        payCodes.add("1");
        payCodes.add("2");
        payCodes.add("3");
        payCodes.add("4");
        payCodes.add("5");
        payCodes.add("6");
        payCodes.add("7");
        payCodes.add("8");
        payCodes.add("11");
        payCodes.add("13");
        payCodes.add("14");
        payCodes.add("15");
        payCodes.add("16");
        payCodes.add("17");
        payCodes.add("18");
    }

    public List<String> getPayCodes() {
        return payCodes;
    }

    /**
     * Removes flag and every item after it from the second segment and cuts the third segment at
     * the same position, returning the new code and the third-segment item that was cut. E.g.
     * "7_2,1_3_5,a_b_c" with flag "3" gives ["7_2,1,a", "b"].
     */
    public static String[] mergeExtraType(String srcExtraType, String flag, String newFlag) {
        // Null or empty input gives two null entries, not empty strings.
        if (srcExtraType == null || srcExtraType.isEmpty()) {
            return new String[2];
        }

        StringBuilder builderArr = new StringBuilder();
        StringBuilder builderNewType = new StringBuilder();
        String[] arrExtra = new String[]{};
        String[] arrNewExtra = new String[]{};
        String firstPayType = "";
        String oldExtraFlag = "";
        String newExtraFlag = "";
        if (srcExtraType.split(",").length != 0) {
            firstPayType = srcExtraType.split(",")[0];
            // With three or more segments the second and third are split into parallel item lists;
            // a single-segment code keeps only its first segment and returns the passed newFlag
            // unchanged.
            if (srcExtraType.split(",").length >= 3) {
                oldExtraFlag = srcExtraType.split(",")[1];
                newExtraFlag = srcExtraType.split(",")[2];
                arrExtra = oldExtraFlag.split("_");
                arrNewExtra = newExtraFlag.split("_");
            } else if (srcExtraType.split(",").length == 2) {
                // "7_2,9101": a course's own parents and its id, as its chapters and sections carry them
                newFlag = srcExtraType.split(",")[1];
            }
        }
        // removeIndex stays -1 when flag is absent; then the second segment is kept whole and the
        // third-segment loop removes nothing.
        int removeIndex = -1;
        for (int i = 0; i < arrExtra.length; i++) {
            if (!TextUtils.equals(arrExtra[i], flag)) {
                builderArr.append(arrExtra[i].concat("_"));
            } else {
                removeIndex = i;
                oldExtraFlag = builderArr.length() == 0 ? "" : builderArr.substring(0, builderArr.length() - 1);
                break;
            }
        }
        // 第三段中与被移除标识同位置的一项
        String removedNewFlag = "";
        String mergedNewExtra = newExtraFlag;
        for (int i = 0; i < arrNewExtra.length; i++) {
            if (i != removeIndex) {
                builderNewType.append(arrNewExtra[i].concat("_"));
            } else {
                removedNewFlag = arrNewExtra[i];
                // When the flag was the first item, nothing remains before it, so the cut item
                // becomes newFlag and both later segments are dropped, e.g. "7_2,3_5,a_b" with
                // flag "3" gives ["7_2", "a"].
                if (builderNewType.length() == 0) {
                    mergedNewExtra = "";
                    newFlag = removedNewFlag;
                } else {
                    mergedNewExtra = builderNewType.substring(0, builderNewType.length() - 1);
                }
                break;
            }
        }
        // Any remaining second or third segment rebuilds the three-segment form and newFlag is
        // replaced by the cut item, which is "" when flag was not found, e.g. "7_2,1_5,a_b" with
        // flag "9" gives ["7_2,1_5,a_b", ""].
        if (!TextUtils.isEmpty(oldExtraFlag) || !TextUtils.isEmpty(mergedNewExtra)) {
            firstPayType = firstPayType.concat(",").concat(oldExtraFlag).concat(",").concat(mergedNewExtra);
            newFlag = removedNewFlag;
        }

        return new String[]{firstPayType, newFlag};
    }

    public static String getDefaultChannel(String srcExtraType) {
        if (srcExtraType == null || srcExtraType.isEmpty()) {
            return "2";
        }

        // E.g. "4_1,2_5" gives "5", while "4_1,2_3" or the single segment "4_1" gives "2".
        String[] arrExtra = srcExtraType.split(",");
        if (arrExtra.length > 1) {
            String exchangeTypes = arrExtra[1];
            String[] arrTypes = exchangeTypes.split("_");

            // 第二段包含渠道5则返回5，否则默认2
            for (String type : arrTypes) {
                if (TextUtils.equals(type, "5")) {
                    return type;
                }
            }
        }

        return "2";
    }

    /**
     * Built on the first call and reused afterwards.
     */
    public static PayCodes getInstance() {
        if (instance == null) {
            instance = new PayCodes();
        }
        return instance;
    }

    /**
     * Splits the transformed code on underscores: a multi-character part becomes "_" when it is
     * "\\UL" and otherwise its length minus one, a part "1" becomes "0", and any other single
     * character goes through AppHelper.shiftLetters; a code without underscores is shifted whole.
     * The first and last characters of the built text are then dropped, e.g. parts abc, 1 and zz
     * build "201" and return "0". Null from transformString gives null.
     */
    public static String buildPattern(String prefixCode) {
        String code = PersonalInformationAty.transformString(prefixCode);
        if (code != null) {
            StringBuilder sb = new StringBuilder();
            String[] arrCode = code.split("_");
            if (arrCode.length > 1) {
                for (int i = 0; i < arrCode.length; i++) {
                    if (arrCode[i].length() > 1) {
                        if (arrCode[i].equals("\\UL")) {
                            sb.append("_");
                        } else {
                            sb.append(arrCode[i].length() - 1);
                        }
                    } else if (arrCode[i].equals("1")) {
                        sb.append("0");
                    } else {
                        sb.append(AppHelper.shiftLetters(arrCode[i]));
                    }
                }
            } else {
                sb.append(AppHelper.shiftLetters(code));
            }
            return sb.substring(1, sb.length() - 1);
        }
        return null;
    }

    /**
     * 获取点播类型
     *
     * @param mPayCode
     * @return 有映射时返回映射值，否则返回类型编号；获取不到返回空串
     */
    public static String getPayType(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            // E.g. "13_1,2_5" gives type code "13"; the mapped name from typeNames is returned
            // when present, else the code itself, trimmed either way.
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];
            Map<String, String> typeNames = PayChannelMap.typeNames;
            return (typeNames.get(typeCode) != null ? typeNames.get(typeCode) : typeCode).trim();
        }
        return "";
    }

    /**
     * 是否是CPB点播
     */
    public static boolean isCpbType(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];
            // Type 13 is the one getPayLabel calls CPB.
            return TextUtils.equals(typeCode, "13");
        }
        return false;
    }

    public static boolean isType11(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];
            return TextUtils.equals(typeCode, "11");
        }
        return false;
    }

    /**
     * 获取类型对应的 pay名称
     */
    public static String getPayName(String mPayCode) {
        String name = "";
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];

            // Unlike getPayType, an unmapped code gives "" rather than the code itself.
            name = PayChannelMap.typeNames.get(typeCode) == null ? "" : PayChannelMap.typeNames.get(typeCode);
        }

        return name;
    }

    /**
     * 是否为AFP或者CFP
     */
    public static boolean isAfpOrCfp(String mPayCode) {
        // These checks, like isType4Group and isType6, compare getPayType's result, which is the
        // mapped name whenever typeNames holds the code, so they match the raw number only for
        // unmapped codes or codes mapped to themselves.
        String payCode = getPayType(mPayCode);
        return TextUtils.equals(payCode, "1") || TextUtils.equals(payCode, "2");
    }

    /**
     * 类型是否为4、5或14
     */
    public static boolean isType4Group(String mPayCode) {
        String payCode = getPayType(mPayCode);
        if (TextUtils.equals(payCode, "4") || TextUtils.equals(payCode, "5") || TextUtils.equals(payCode, "14")) {
            return true;
        }
        return false;
    }

    /**
     * 是否是香港跨境或者新加坡跨境点播
     *
     * @param mPayCode 点播类型
     */
    public static boolean isHongKongOrSingapore(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];
            // Compared on the raw type code, without the typeNames lookup.
            if (TextUtils.equals(typeCode, "7") || TextUtils.equals(typeCode, "8")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isType6(String mPayCode) {
        String payCode = getPayType(mPayCode);
        if (TextUtils.equals(payCode, "6")) {
            return true;
        }
        return false;
    }

    public static boolean isType16(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];
            return TextUtils.equals(typeCode, "16");
        }
        return false;
    }

    public static boolean isType15(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];
            return TextUtils.equals(typeCode, "15");
        }
        return false;
    }

    /**
     * 类型代码第二项是否为1
     */
    public static boolean hasFlagOne(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            // E.g. "4_1,2_5" gives true and "4_2" false.
            String[] flagCode = typeCode.split("_");
            // A bare type such as "4" has no second item and is not flag one.
            String fCode = flagCode.length > 1 ? flagCode[1] : "";
            return TextUtils.equals(fCode, "1");
        }
        return false;
    }

    /**
     * Returns true when dest has more comma-separated channels than the list stored for the
     * source's type, or fewer with one missing from it; the same count, or fewer all present,
     * gives false. E.g. stored "1,2,5" gives true for "1,2,5,6" and "1,3", false for "1,2" and
     * "2,1,6". An empty source or dest gives true.
     */
    public static boolean validate(String source, String dest, String destName) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dest)) {
            return true;
        }
        String typeCode = source.split(",")[0];
        typeCode = typeCode.split("_")[0];
        String name = PayChannelMap.typeChannels.get(typeCode);

        //本地映射没有这个编号时，用传进来的名字补一条数据
        if (name == null) {
            if (TextUtils.isEmpty(destName)) {
                return true;
            }
            name = destName;
            // This writes into the shared static typeNames map, so later getPayType and getPayName
            // calls return destName for this code.
            if (!PayChannelMap.typeNames.containsKey(typeCode)) {
                PayChannelMap.typeNames.put(typeCode, destName);
            }
        } else {
            // Channels are read below from typeChannels under name: the type code when it was
            // mapped, otherwise destName.
            name = typeCode;
        }

        if (!TextUtils.equals(PayChannelMap.typeChannels.get(name).trim(), dest.trim())) {
            String srcCode = PayChannelMap.typeChannels.get(name);
            if (TextUtils.isEmpty(srcCode)) {
                return true;
            }
            String[] arrSrcCode = srcCode.split(",");
            String[] arrDestCode = dest.split(",");

            if (arrDestCode.length > arrSrcCode.length) {
                return true;
            } else if (arrDestCode.length < arrSrcCode.length) {
                boolean isHasOpen = false;
                for (String destCode : arrDestCode) {
                    isHasOpen = false;

                    for (String srcCodeSub : arrSrcCode) {
                        if (destCode.trim().equals(srcCodeSub.trim())) {
                            isHasOpen = true;
                        }
                    }

                    if (!isHasOpen) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getPayLabel(String mPayCode) {
        if (mPayCode != null && !mPayCode.isEmpty()) {
            String typeCode = mPayCode.split(",")[0];
            typeCode = typeCode.split("_")[0];
            if (TextUtils.equals(typeCode, "1")) {
                return "AFP";
            } else if (TextUtils.equals(typeCode, "2")) {
                return "CFP";
            } else if (TextUtils.equals(typeCode, "3")) {
                return "反洗钱";
            } else if (TextUtils.equals(typeCode, "7")) {
                return "香港跨境";
            } else if (TextUtils.equals(typeCode, "8")) {
                return "新加坡跨境";
            } else if (TextUtils.equals(typeCode, "13")) {
                return "CPB";
            }
        }
        // Empty input and type codes other than 1, 2, 3, 7, 8 and 13 all fall back to "AFP".
        return "AFP";
    }

    /**
     * 按类型及二级、三级标识匹配弹窗并展示（-1表示任意）
     */
    public static void bindPopWinExtra(Context context, String payType, String flagTwo, String typeThree, String flagThree) {
        // At most one popup is shown: the loop returns after the first showNext call.
        for (AnywherePopWinItemRespModel model : AnywherePopManager.visiblePopups) {
            // With no payType, the first popup whose extra type is empty is shown with an empty
            // extra type; popups that have an extra type are skipped.
            if (TextUtils.isEmpty(payType)) {
                if (TextUtils.isEmpty(model.getExtraType())) {
                    AnywherePopManager.getInstance(context).showNext(context, "3", "");
                    return;
                } else {
                    continue;
                }
            }
            if (TextUtils.isEmpty(model.getExtraType())) {
                continue;
            }
            String[] arrExtraType = model.getExtraType().split(",");
            // A match needs the popup's first segment to be payType_flagTwo and its second
            // typeThree_flagThree, where -1 in a flag position matches anything, e.g. "7_-1,2_3"
            // matches payType 7 with any flagTwo, typeThree 2 and flagThree 3; both segments are
            // indexed up to their second item.
            if (arrExtraType != null && arrExtraType.length >= 2) {
                String[] arrFirstType = arrExtraType[0].split("_");
                String[] arrSecondType = arrExtraType[1].split("_");
                if (TextUtils.equals(arrFirstType[0], payType) && (TextUtils.equals(arrFirstType[1], flagTwo) || TextUtils.equals
                        (arrFirstType[1], "-1")) && TextUtils.equals(arrSecondType[0], typeThree) && (TextUtils.equals(arrSecondType[1],
                        flagThree) || TextUtils.equals(arrSecondType[1], "-1"))) {
                    AnywherePopManager.getInstance(context).showNext(context, "3", model.getExtraType());
                    return;
                }
            }
        }
    }
}
