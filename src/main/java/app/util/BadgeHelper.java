package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Unread-message count on the launcher icon. Launchers take the badge number from the app's
 * notifications, so a count above zero posts one silent notification carrying the number and a
 * count of zero or less removes it.
 */
public class BadgeHelper {

    private static final String CHANNEL_ID = "badge_channel";
    private static final int BADGE_NOTIFICATION_ID = 0x4241;

    private BadgeHelper() {
    }

    /**
     * @param count    unread count; 0 or less clears the badge
     * @param iconRes  small icon of the badge notification
     */
    public static void updateBadge(Context context, int count, int iconRes) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (count <= 0) {
            manager.cancel(BADGE_NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconRes)
                .setContentTitle("未读消息")
                .setContentText("您有" + count + "条未读消息")
                .setNumber(count)
                .setAutoCancel(true);
        manager.notify(BADGE_NOTIFICATION_ID, builder.build());
    }
}
