/*
 * Renders message-mail detail entries as rows, each with an avatar, author, time and an HTML body
 * in a WebView. The avatar is loaded with Glide from the item's URL, and on error from a local
 * path that getLocalImagePath derives from the same URL. The body goes through
 * AppHelper.normalizeHtmlContent and is loaded with a null base URL. Links starting with http: or
 * https: are handed to NavigationUtils.openWebview, and the WebView itself follows no link. The
 * badge and hint views are hidden on every row.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageMailDetailItemRespModel;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

import app.codec.AppHelper;
import app.codec.TimeFormatUtils;
import app.images.NavigationUtils;

public class MessageMailDetailAdapter extends BaseAdapter {
    private List<MessageMailDetailItemRespModel> models;
    private final Context context;

    public MessageMailDetailAdapter(Context context, List<MessageMailDetailItemRespModel> models) {
        super();
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is rebuilt whenever the view or its tag is missing. Otherwise the cached
        // WebView and other views are reused.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_message_mail_detail, null);
            viewHolder.contentView = (WebView) convertView.findViewById(R.id.content_webview);
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.badge_image);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.authorText = (TextView) convertView.findViewById(R.id.author_text);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_image);
            viewHolder.hintText = (TextView) convertView.findViewById(R.id.hint_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MessageMailDetailItemRespModel itemModel = models.get(position);
        viewHolder.badgeView.setVisibility(View.GONE);
        // The error() request is a second Glide load that runs if the remote URL fails. Both loads
        // apply optionsRounded100, so the fallback avatar is shaped the same way.
        Glide.with(context)
                .load(itemModel.getImgUrl()).apply(HomePageAty.optionsRounded100)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, itemModel.getImgUrl())).apply(HomePageAty.optionsRounded100))
                .into(viewHolder.avatarView);
        viewHolder.authorText.setText(itemModel.getAuthor());
        viewHolder.contentView.setHorizontalScrollBarEnabled(false);
        viewHolder.contentView.setVerticalScrollBarEnabled(false);
        // JavaScript is switched on at each bind. The lint warning for this is suppressed by the
        // annotation on getView.
        viewHolder.contentView.getSettings().setJavaScriptEnabled(true);
        // A fresh client is set on each bind, replacing the one a recycled WebView had from its
        // previous item.
        viewHolder.contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from navigating. http and https
                // links open through openWebview with an empty third argument, and any other
                // scheme does nothing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    NavigationUtils.openWebview(context, url, "");
                }
                return true;
            }
        });
        viewHolder.contentView.setHorizontalScrollBarEnabled(false);
        viewHolder.contentView.setVerticalScrollBarEnabled(false);
        String content = itemModel.getContent();
        // A null body throws NullPointerException here, before startsWith is reached.
        Objects.requireNonNull(content);
        // Only bodies that begin with a table tag get the wide viewport, zoom support, 100% text
        // zoom, text autosizing and overview mode.
        if (content.startsWith("<table")) {
            viewHolder.contentView.getSettings().setUseWideViewPort(true);
            viewHolder.contentView.getSettings().setSupportZoom(true);
            viewHolder.contentView.getSettings().setTextZoom(100);
            viewHolder.contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            viewHolder.contentView.getSettings().setLoadWithOverviewMode(true);
        }
        // The body is read from the model again and normalized, then loaded as UTF-8 HTML.
        viewHolder.contentView.loadDataWithBaseURL(null, AppHelper.normalizeHtmlContent(itemModel.getContent()), "text/html", "UTF-8", null);
        viewHolder.timeText.setText(TimeFormatUtils.formatTimeAgoFromDate(itemModel.getTime()));
        viewHolder.hintText.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Only the reference is swapped, so the caller must refresh the list.
     */
    public void setModels(List<MessageMailDetailItemRespModel> models) {
        this.models = models;
    }

    static class ViewHolder {
        public ImageView badgeView;
        public ImageView avatarView;
        public TextView timeText;
        public TextView authorText;
        public TextView hintText;
        WebView contentView;
    }
}
