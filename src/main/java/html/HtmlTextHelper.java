package html;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows an HTML fragment (comments, rich text) in a TextView: from(html).into(textView).
 */
public class HtmlTextHelper {
    private final String html;

    private HtmlTextHelper(String html) {
        this.html = html;
    }

    public static HtmlTextHelper from(String html) {
        return new HtmlTextHelper(html);
    }

    public void into(TextView textView) {
        textView.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called from onDestroy of the screens that show HTML. from(..) keeps no shared state (no
     * image loads run in the background), so there is nothing left to free.
     */
    public static void release() {
    }
}
