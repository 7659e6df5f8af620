/*
 * Restyle a text view or container as form fields get filled in, test text for Chinese characters,
 * and decode a down-sampled bitmap. Each background updater takes the current "already updated"
 * flag, changes drawable and text color only when the state flips, and returns the new flag. The
 * caller must keep the returned value and pass it back on the next call. Reverting to the unfilled
 * look waits until the focus argument is 0, so the style does not jump while the user is typing.
 */
package app.codec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FieldStyles {
    /**
     * 更新文本框背景和文字颜色（有焦点）
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static boolean updateStateBackground(TextView teacher_phone, Context aty, int widgetFocus, boolean backgroundUpdated, boolean checkFlag, String... targets) {
        // Filled means every target is non-empty and checkFlag is true. With no targets the loop
        // never runs, so fieldsFilled stays true whatever checkFlag is.
        boolean fieldsFilled = true;
        // 循环检查每个字段
        for (String text : targets) {
            if (text.length() <= 0 || !checkFlag) {
                fieldsFilled = false;
            }
        }

        // 更新背景
        if (fieldsFilled) {
            if (!backgroundUpdated) {
                teacher_phone.setBackgroundDrawable(aty.getResources().getDrawable(R.drawable.shap_solid_white_r30));
                teacher_phone.setTextColor(ContextCompat.getColor(aty, R.color.color_theme));
                backgroundUpdated = true;
            }
        } else {
            // Unlike the other updaters, a false checkFlag also allows the revert while the field
            // has focus.
            if (widgetFocus == 0 || !checkFlag) { // 只有在非焦点或者未改变时复原背景
                if (backgroundUpdated) {
                    teacher_phone.setBackgroundDrawable(aty.getResources().getDrawable(R.drawable.shap_solid_white_line_de8679_r30));
                    teacher_phone.setTextColor(ContextCompat.getColor(aty, R.color.colorFontGrey));
                    backgroundUpdated = false;
                }
            }
        }
        return backgroundUpdated;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static boolean updateListBackground(View linear, Context aty, int focus, boolean update,List<String> list) {
        // An empty list counts as all filled. Only the background changes here, with its own pair
        // of drawables; no text color is set.
        boolean isConfirmed = true;
        for (String s : list) {
            if (!(s.length() > 0)){
                isConfirmed = false;
            }
        }
        //所有输入框都有数据时
        if (isConfirmed) {
            if (!update) {
                linear.setBackgroundDrawable(aty.getResources().getDrawable(R.drawable.shap_solid_white_line_f1784f_r50));
                update = true;
            }
        } else {
            //控件没有焦点，才会更新背景，以保证正在输入时没有跳动感
            if (focus == 0){
                if (update) {
                    linear.setBackgroundDrawable(aty.getResources().getDrawable(R.drawable.shape_solid_white_line_cdcdcd_r50));
                    update = false;
                }
            }
        }
        return update;
    }

    /**
     * Same flip logic for exactly three fields, using setBackgroundResource and no extra check
     * flag.
     */
    public static boolean updateFieldBackground(TextView teacher_phone,Context aty,String name,String idnumber,String phone, int widgetFocus, boolean backgroundUpdated){
        boolean isConfirmed = false;
        if (name.length() > 0 && idnumber.length() > 0 && phone.length() > 0) {
            isConfirmed = true;
        }

        //所有输入框都有数据时
        if (isConfirmed) {
            if (!backgroundUpdated) {
                teacher_phone.setBackgroundResource(R.drawable.shap_solid_white_r30);
                teacher_phone.setTextColor(ContextCompat.getColor(aty, R.color.color_theme));
                backgroundUpdated = true;
            }
        } else {
            //控件没有焦点，才会更新背景，以保证正在输入时没有跳动感
            if (widgetFocus == 0) {
                if (backgroundUpdated) {
                    teacher_phone.setBackgroundResource(R.drawable.shap_solid_white_line_de8679_r30);
                    teacher_phone.setTextColor(ContextCompat.getColor(aty, R.color.colorFontGrey));
                    backgroundUpdated = false;
                }
            }
        }
        return backgroundUpdated;
    }

    /**
     * 计算字符串中中文字符的数量
     *
     * @param str 待分析的字符串
     * @return 中文字符的数量
     */
    public static int countChineseChars(String str){
        // Counts through isChineseChar, which also accepts CJK punctuation, full-width forms and
        // general punctuation. So "你好，" counts 3, while containsChinese only tests the basic
        // ideograph range.
        if (TextUtils.isEmpty(str)) return 0;
        int numChineseChars=0;
        for (int i=0;i<str.length();i++)
            if (isChineseChar(str.charAt(i))) numChineseChars++;
        return numChineseChars;
    }

    /**
     * 判断字符串中是否含有中文字符
     *
     * 表达式[\u4e00-\u9fa5]用来检测字符串中是否存在中文
     */
    public static boolean containsChinese(String str){
        // find succeeds on the first matching character anywhere in str. The pattern is compiled
        // again on every call.
        Pattern ChineseReg = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher ChineseMat = ChineseReg.matcher(str);
        return ChineseMat.find();
    }

    /**
     * 判断一个字符是否是中文字符
     *
     * @param c 待分析的字符
     * @return 是中文字符返回true否则返回false
     */
    public static boolean isChineseChar(char c){
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub==Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                ub==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                ub==Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static Bitmap decodeSampledBitmap(String imgSrc) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // The first pass reads only the image size into op. The sample size is then chosen for a
        // 540 by 960 target, and the file is read again for pixels. An IOException from either
        // read returns null.
        op.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            bitmap = AppHelper.decodeFile(imgSrc, op);
            op.inSampleSize = ImageUtils.calculateInSampleSize(op, 540, 960);
            op.inJustDecodeBounds = false;
            bitmap = AppHelper.decodeFile(imgSrc, op);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
