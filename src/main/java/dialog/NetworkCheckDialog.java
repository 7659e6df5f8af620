/*
 * Popup that checks connectivity in stages. It first shows the current network name, then, off the
 * UI thread, sends HEAD requests to a public site and to the app server and reports each status
 * and how long it took. checkNetwork resets the views and starts runPingTests on
 * ThreadPoolManager. runPingTests posts one Message per target to PingHandler, which updates the
 * views and relabels the buttons. onClick acts on those labels, so the labels set in checkNetwork
 * and PingHandler decide what each button does.
 */
package dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.BasePopupWindow;
import app.network.NetworkUtils;
import app.pay.HttpClientFactory;
import app.time.ThreadPoolManager;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.ui.activity.FeedBackAty;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpHead;

public class NetworkCheckDialog extends BasePopupWindow{
    /**
     * Written by the site result (what 1) and read by the server result (what 2) to decide whether
     * to offer the course button.
     */
    public boolean hasLoadedSite;
    /**
     * Handler() binds to the looper of the thread that constructs the dialog, so results are
     * handled on that thread; the weak reference keeps queued messages from holding the dialog.
     */
    protected final PingHandler handler = new PingHandler(this);
    /**
     * Application context, used on the worker thread to read the server path string.
     */
    private final Context appContext;
    private TextView networkNameView;
    private TextView baiduView;
    private TextView serverView;

    public NetworkCheckDialog(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
        initViews();
    }

    private void initViews() {
        setTitle("");
        showCloseButton();
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.dialog_network_check, null);
        this.networkNameView = customView.findViewById(R.id.tv_network_name);
        this.baiduView = customView.findViewById(R.id.tv_baidu);
        this.serverView = customView.findViewById(R.id.tv_server);
        setCustomView(customView);
        // The first check starts as soon as the views exist.
        checkNetwork();
    }

    private void runPingTests() {
        try {
            // Short pause before each request; an interruption is only logged and the test goes
            // on.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long start = System.currentTimeMillis();
        Message message = Message.obtain();
        message.what = 1;
        // arg1 carries the HTTP status, or -1 when none arrived; arg2 carries the elapsed
        // milliseconds narrowed to int.
        int status = pingUrl("http://www.baidu.com/");
        message.arg1 = status;
        message.arg2 = (int)(System.currentTimeMillis() - start);
        handler.sendMessage(message);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long serverStart = System.currentTimeMillis();
        Message serverMessage = Message.obtain();
        serverMessage.what = 2;
        // Both messages are sent in order from this one thread, so PingHandler sees this run's
        // what 1 before its what 2.
        int serverStatus = pingUrl(MainApplication.baseUrl + appContext.getString(R.string.course_initalize_method_url));
        serverMessage.arg1 = serverStatus;
        serverMessage.arg2 = (int)(System.currentTimeMillis() - serverStart);
        handler.sendMessage(serverMessage);
    }

    private void checkNetwork() {
        setButtons("", this.context.getString(R.string.cancel));
        setMessage("");
        String name = NetworkUtils.getNetworkName(this.context);
        // A name of UNKNOWN is handled the same as no name.
        if (TextUtils.equals(name, "UNKNOWN")) {
            name = "";
        }
        this.networkNameView.setText(name);
        // Results from any earlier check are cleared before the new one starts.
        this.baiduView.setTextColor(Color.BLACK);
        this.baiduView.setText("");
        this.serverView.setTextColor(Color.BLACK);
        this.serverView.setText("");
        // With no network name, no requests are sent: the views turn orange and the restart button
        // is offered.
        if (TextUtils.equals(name, "")) {
            this.networkNameView.setTextColor(ContextCompat.getColor(this.context, R.color.orange));
            this.baiduView.setTextColor(ContextCompat.getColor(this.context, R.color.orange));
            this.baiduView.setText("");
            this.serverView.setTextColor(ContextCompat.getColor(this.context, R.color.orange));
            this.serverView.setText("");
            setButtons(this.context.getString(R.string.restart_network_check), "");
            setMessage("");
            return;
        }
        this.networkNameView.setTextColor(ContextCompat.getColor(this.context, R.color.blue_dddd));
        // Each request can block for up to 5 seconds, so the tests run on a pool thread and not on
        // the caller's thread.
        ThreadPoolManager.getInstance().execute(() -> {
            runPingTests();
        });
    }

    /**
     * Runs the request on its own thread and waits at most 5000 ms. A slow or failed request
     * leaves the task's default -1, and an exception here also returns -1. For example, a server
     * that answers after 7 s yields -1 while its request thread keeps running.
     */
    public int pingUrl(String url) {
        try {
            PingTask task = new PingTask(url);
            Thread thread = new Thread(task);
            thread.start();
            thread.join(5000);
            return task.getResultCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The action is chosen by the pressed button's current text, because the same buttons are
        // relabeled as the check goes on.
        switch (v.getId()) {
            case R.id.btn_commit:
                String buttonText = ((Button) v).getText().toString();
                if (TextUtils.equals(buttonText, this.context.getString(R.string.feedback))) {
                    dismissPopup();
                    Intent intent = new Intent(this.context, FeedBackAty.class);
                    this.context.startActivity(intent);
                    return;
                } else if (TextUtils.equals(buttonText, this.context.getString(R.string.cancel))) {
                    dismissPopup();
                    return;
                } else if (TextUtils.equals(buttonText, this.context.getString(R.string.setting))) {
                    // Opens the system wireless settings screen, then closes the popup.
                    this.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    dismissPopup();
                    return;
                } else {
                    return;
                }
            case R.id.btn_left:
                String leftButtonText = ((Button) v).getText().toString();
                if (TextUtils.equals(leftButtonText, this.context.getString(R.string.restart_network_check))) {
                    checkNetwork();
                    return;
                } else if (TextUtils.equals(leftButtonText, this.context.getString(R.string.course_check_network_btn))) {
                    // Closes with dismissPopup(true), then broadcasts action_change_course with
                    // module set to 2.
                    dismissPopup(true);
                    this.context.sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
                    return;
                } else {
                    return;
                }
            case (R.id.id_ib_close):
                // Dismisses only if still showing, then falls through to default and returns.
                if (this.isShowing()) this.dismissPopup();
            default:
                return;
        }
    }

    static class PingTask implements Runnable {
        private final String url;
        /**
         * Stays -1 unless a response arrives.
         */
        private int resultCode = -1;

        public PingTask(String url) {
            this.url = url;
        }

        /**
         * Synchronized because the request thread writes the code while the waiting thread may
         * read it after join times out.
         */
        public synchronized int getResultCode() {
            return this.resultCode;
        }

        public synchronized void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            try {
                HttpHead head = new HttpHead(this.url);
                // HEAD asks only for the status line and headers; any exception leaves the code at
                // -1.
                HttpResponse response = HttpClientFactory.createHttpClient().execute(head);
                setResultCode(response.getStatusLine().getStatusCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected static class PingHandler extends Handler {
        private final WeakReference<NetworkCheckDialog> dialogRef;

        private PingHandler(NetworkCheckDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @SuppressLint({"", "SetTextI18n"})
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the public site result and what 2 the server result.
            NetworkCheckDialog dialog = dialogRef.get();
            switch (msg.what) {
                case 1:
                    int status = msg.arg1;
                    // Only status 200 counts as success; an arg2 of 1000 ms or less picks the
                    // first text, so 800 ms gives the first and 1200 ms the second.
                    if (status == HttpStatus.SC_OK) {
                        dialog.baiduView.setTextColor(ContextCompat.getColor(dialog.context, R.color.blue_dddd));
                        if (msg.arg2 <= 1000) {
                            dialog.baiduView.setText("\u8bbf\u95ee\u6210\u529f(\u8f83\u5feb)");
                        } else {
                            dialog.baiduView.setText("\u8bbf\u95ee\u6210\u529f(\u8f83\u6162)");
                        }
                        dialog.hasLoadedSite = true;
                        return;
                    }
                    dialog.baiduView.setTextColor(ContextCompat.getColor(dialog.context, R.color.orange));
                    // On failure the raw status is shown, for example -1 after a timeout, and the
                    // restart and feedback buttons are offered.
                    dialog.baiduView.setText(status + ")");
                    dialog.setButtons(dialog.context.getString(R.string.restart_network_check), dialog.context.getString(R.string.feedback));
                    dialog.setMessage("\u7f51\u7edc\u5f02\u5e38\uff0c\u5efa\u8bae\u60a8\u622a\u56fe\u540e\u901a\u8fc7\u610f\u89c1\u53cd\u9988\u544a\u77e5\u6211\u4eec");
                    dialog.messageView.requestFocus();
                    // Focus is requested both ways so the message view gains it in touch mode too.
                    dialog.messageView.requestFocusFromTouch();
                    dialog.hasLoadedSite = false;
                    return;
                case 2:
                    int serverStatus = msg.arg1;
                    if (serverStatus == HttpStatus.SC_OK) {
                        dialog.serverView.setTextColor(ContextCompat.getColor(dialog.context, R.color.blue_dddd));
                        if (msg.arg2 <= 1000) {
                            dialog.serverView.setText("\u8bbf\u95ee\u6210\u529f(\u8f83\u5feb)");
                        } else {
                            dialog.serverView.setText("\u8bbf\u95ee\u6210\u529f(\u8f83\u6162)");
                        }
                        // The course button is offered only when the site test also succeeded;
                        // otherwise the buttons stay as they were.
                        if (dialog.hasLoadedSite) {
                            dialog.setButtons(dialog.context.getString(R.string.course_check_network_btn), "");
                            return;
                        }
                        return;
                    }
                    // A server failure is shown like a site failure but leaves hasLoadedSite
                    // untouched.
                    dialog.serverView.setTextColor(ContextCompat.getColor(dialog.context, R.color.orange));
                    dialog.serverView.setText(serverStatus + ")");
                    dialog.setButtons(dialog.context.getString(R.string.restart_network_check), dialog.context.getString(R.string.feedback));
                    dialog.setMessage("\u7f51\u7edc\u5f02\u5e38\uff0c\u5efa\u8bae\u60a8\u622a\u56fe\u540e\u901a\u8fc7\u610f\u89c1\u53cd\u9988\u544a\u77e5\u6211\u4eec");
                    dialog.messageView.requestFocus();
                    dialog.messageView.requestFocusFromTouch();
                    return;
                default:
                    return;
            }
        }
    }
}
