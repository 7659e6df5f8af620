/*
 * Opens one of two account-activation screens from any context, passing the activation mode in the
 * launched intent's extras.
 */
package app.codec;

import android.content.Context;
import android.content.Intent;

import com.solsato.educationplatform.models.personcenter.ui.activity.ActivatingAccountAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ActivatingAccountChangeMobilAty;

//跳转激活页面工具类
public class ActivatingNavigator {
    /**
     * 跳转激活页面通用方法
     * @param context 上下文
     * @param mobilOrEmail 激活方式
     * @param resetTogeter 为0时打开ActivatingAccountChangeMobilAty，否则打开ActivatingAccountAty
     */
    public static void openActivation(Context context, int mobilOrEmail, int resetTogeter) {
        Intent intent;
        // Only resetTogeter == 0 selects the change-mobile screen; every other value, negatives
        // included, opens the plain activation screen.
        if (resetTogeter == 0){
            intent = new Intent(context, ActivatingAccountChangeMobilAty.class);
        }else
            intent = new Intent(context, ActivatingAccountAty.class);

        // Both screens get the mode under the same "mobilOrEmail" key, whichever branch was taken.
        intent.putExtra("mobilOrEmail", mobilOrEmail);
        context.startActivity(intent);
    }
}
