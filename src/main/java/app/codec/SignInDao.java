/*
 * Keeps sign-in records in the local LitePal database, found by user id and an isSign flag of 0 or
 * 1. signIn creates or refreshes a user's unsigned record, and markAsSigned sets isSign to 1 on
 * many rows at once. The find and check methods read the records back, with lists ordered newest
 * first.
 */
package app.codec;

import android.content.ContentValues;

import com.solsato.educationplatform.bean.SignInBean;

import java.util.List;

import org.litepal.LitePal;

/**
 * 签到数据操作工具类
 */
public class SignInDao {

    /**
     * 获取未签到的所有数据
     *
     * @return 未签到的数据列表，时间降序
     */
    public static List<SignInBean> findUnsigned() {
        // Rows with isSign 0, newest create_time first.
        String sortOrder = "create_time desc";
        String selection = "isSign=?";
        String value = "0";
        return LitePal.order(sortOrder).where(selection,value).find(SignInBean.class);
    }

    /**
     * 获取已签到的所有数据
     *
     * @return 已签到的数据列表，时间降序
     */
    public static List<SignInBean> findSignedIn() {
        String sortOrder = "create_time desc";
        String selection = "isSign=?";
        String value = "1";
        return LitePal.order(sortOrder).where(selection,value).find(SignInBean.class);
    }

    /**
     * 标记为已签到
     *
     * @param userids 要修改的数据id
     */
    public static void markAsSigned(String userids) {
        // userids is placed as given inside the IN clause, so it must already be a comma-separated
        // list; for example "12,15" gives userid in (12,15).
        String selection = "userid in ("+userids+")";

        ContentValues values = new ContentValues();
        values.put("isSign",1);
        // Every matching row becomes signed, whatever its current flag.
        LitePal.updateAll(SignInBean.class,values,selection);
    }

    /**
     * 判断用户是否已经签到
     * @param user 用户的id
     * @return 签到状态
     */
    public static boolean hasSignedIn(String user){
        // True as soon as at least one signed row exists for this user.
        List<SignInBean> signInBeans = LitePal.where("userid=? and isSign=?", user, "1").find(SignInBean.class);
        if (signInBeans.isEmpty()){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 用户签到
     * @param user 用户id
     * @param name 用户姓名
     * @param ownerId 所属父级id
     */
    public static boolean signIn(String user, String name, String ownerId){
         // Looks only at the user's unsigned rows, so a user whose rows are all signed gets a new
         // row.
         List<SignInBean> updater = LitePal.where("userid=? and isSign=?", user, "0").find(SignInBean.class);
         if (!updater.isEmpty()){
             // 已存在数据，修改签到时间
             ContentValues values = new ContentValues();
             // Every unsigned row of the user gets the same new time; name and ownerId are not
             // updated.
             values.put("create_time", System.currentTimeMillis());
             LitePal.updateAll(SignInBean.class,values,"userid = ? and isSign=?",user,"0");
         }else {
             // 执行签到操作
             SignInBean signInBean = new SignInBean(user,name,ownerId,System.currentTimeMillis(),0);
             signInBean.save();
         }
        // Always reports success.
        return true;
    }
}
