package popup;

import android.app.Activity;

import app.dialog.BasePopupWindow;

/**
 * The message dialog of BaseActivity.showMessage: the server's message (a "客服" mention becomes a
 * link to customer service) and one "确定" button that closes it. The optional statistics value is
 * the analytics event id of the message (server popups carry one); it is kept with the dialog.
 */
public class MessagePopup extends BasePopupWindow {

    private final String eventId;

    public MessagePopup(Activity activity, String message, String... statistics) {
        super(activity);
        this.eventId = (statistics != null && statistics.length > 0) ? statistics[0] : null;
        setContent(message);
        setDialogType("1");
    }

    public String getEventId() {
        return eventId;
    }
}
