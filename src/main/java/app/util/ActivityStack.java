/*
 * Keeps a process-wide list of Activities, with the most recently pushed one as current, so code
 * without an Activity reference can reach the top screen or close screens in bulk. Callers push
 * each Activity into the list. removeActivity drops entries by class, and finishActivitiesExcept
 * finishes and drops live entries whose class differs from the one kept.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class ActivityStack {
    private Activity currentActivity;
    private final List<Activity> activities = new ArrayList<>();
    private static ActivityStack instance;

    /**
     * 获取全局唯一的实例对象
     *
     * @return 全局唯一的实例对戏那个
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            // Locks on the LitePal application context as a shared monitor. The second null check
            // stops two threads that both passed the first check from each creating an instance.
            synchronized (LitePalApplication.getContext()) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 将一个Activity压入栈
     *
     * @param activity 待压入站的Activity
     */
    public void push(Activity activity) {
        activities.add(activity);
        currentActivity = activity;
    }

    /**
     * 关闭除了 nolClss 的所有Activity
     *
     * @param nolClss 不需要关闭的Activity
     */
    public void finishActivitiesExcept(Class nolClss) {
        // Walks from the end so that removing index i never shifts entries not yet visited.
        // Already destroyed Activities are skipped and stay in the list, and if finish throws,
        // that entry also stays.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).getClass().equals(nolClss)&&!activities.get(i).isDestroyed()) {
                try {
                    activities.get(i).finish();
                    activities.remove(i);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * 获取当前正在展示的Activity
     *
     * @return 当前正在展示的Activity
     */
    public Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }
        // A destroyed current Activity reads as null. currentActivity itself is only replaced by
        // the next push; removeActivity does not clear it.
        return currentActivity.isDestroyed() ? null : currentActivity;
    }

    /**
     * 将与该Activity同类的Activity清除出栈
     *
     * @param activity 待移除的Activity
     */
    public void removeActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matches by class, not identity, so every instance of that Activity class leaves the
            // list. For example, two stacked instances of the same screen are both removed.
            if (activities.get(i).getClass().equals(activity.getClass())) {
                activities.remove(i);
            }
        }
    }
}
