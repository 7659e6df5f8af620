/*
 * Clears each ViewGroup page and rebuilds it from the card data every time the pager instantiates
 * it, inside a fresh padded column that fills the page. The page is detached from any old parent
 * before it is added. For a card page, the card comes from its position: when hotCards has
 * entries, one position is taken as the summary page. Taps on headline rows and on card columns
 * both go through open, which completes protocol-relative links and opens the web view.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solsato.educationplatform.net.resp.HomeNewsCardResp;

import java.util.List;

import app.images.NavigationUtils;

/**
 * Pager of the home page's hot news floor. The host passes the page views: a page tagged 0 is
 * the summary page, listing the hot news headlines (tag and title, each opening its link); a page
 * tagged 1 shows one extra card (picture, title, subtitle, content and date) in the order of
 * extraCards, and opens that card's link on a tap.
 */
public class NewsCardAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The pages and both card lists are the caller's, held without copying.
     */
    private final List<View> pages;
    private final List<HomeNewsCardResp> extraCards;
    private final List<HomeNewsCardResp> hotCards;

    public NewsCardAdapter(Context context, List<View> pages, List<HomeNewsCardResp> extraCards, List<HomeNewsCardResp> hotCards) {
        this.context = context;
        this.pages = pages;
        this.extraCards = extraCards;
        this.hotCards = hotCards;
    }

    @Override
    public int getCount() {
        // The count follows the pages only. A card page whose computed index has no extra card is
        // left empty.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // Only ViewGroup pages get content; any other view is added as it is.
        if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            // Removing the earlier content keeps a page that is instantiated again from stacking a
            // second copy of its rows or card.
            group.removeAllViews();
            // equals on Integer.valueOf(0) copes with a null or non-Integer tag. Any tag other
            // than 0, null included, makes the page a card page.
            if (Integer.valueOf(0).equals(page.getTag())) {
                bindSummary(group);
            } else {
                // For example, with hotCards non-empty and pages [summary, card, card], position 2
                // gives index 1, which is extraCards.get(1). With hotCards empty, position 0 gives
                // index 0.
                int summaryPages = (hotCards != null && !hotCards.isEmpty()) ? 1 : 0;
                int index = position - summaryPages;
                if (extraCards != null && index >= 0 && index < extraCards.size()) {
                    bindCard(group, extraCards.get(index));
                }
            }
        }
        // A page that was shown before may still have a parent, and addView throws for a view that
        // already has one, so it is detached first.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void bindSummary(ViewGroup page) {
        // The column is added before the null check, so even with no hot cards the summary page
        // gets an empty column.
        LinearLayout list = column(page);
        if (hotCards == null) {
            return;
        }
        for (HomeNewsCardResp card : hotCards) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(4), 0, dp(4));
            // The coloured tag label is added only when the card has tag text. Its background
            // comes from parseColor.
            if (!TextUtils.isEmpty(card.getTag())) {
                TextView tag = text(card.getTag(), 11, Color.WHITE);
                tag.setPadding(dp(4), 0, dp(4), 0);
                tag.setBackgroundColor(parseColor(card.getTagColor()));
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagParams.rightMargin = dp(6);
                row.addView(tag, tagParams);
            }
            TextView title = text(card.getName(), 14, Color.parseColor("#333333"));
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            // Zero width with weight 1 gives the title whatever width the tag leaves. A long title
            // is cut to one ellipsized line.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // Each row's listener captures its own card from the loop.
            row.setOnClickListener(v -> open(card));
            list.addView(row);
        }
    }

    private void bindCard(ViewGroup page, HomeNewsCardResp card) {
        LinearLayout column = column(page);
        if (!TextUtils.isEmpty(card.getPicture())) {
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            column.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(120)));
            String url = card.getPicture();
            // getPicture was already checked as non-empty, so startsWith cannot be called on null
            // here.
            if (url.startsWith("//")) {
                url = "https:" + url;
            }
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture);
        }
        TextView title = text(card.getName(), 15, Color.parseColor("#333333"));
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(0, dp(6), 0, 0);
        column.addView(title);
        if (!TextUtils.isEmpty(card.getSubName())) {
            column.addView(text(card.getSubName(), 13, Color.parseColor("#666666")));
        }
        if (!TextUtils.isEmpty(card.getContent())) {
            TextView content = text("", 13, Color.parseColor("#666666"));
            // The content is read as HTML in compact mode and shows at most three lines.
            content.setText(Html.fromHtml(card.getContent(), Html.FROM_HTML_MODE_COMPACT));
            content.setMaxLines(3);
            content.setEllipsize(TextUtils.TruncateAt.END);
            column.addView(content);
        }
        if (!TextUtils.isEmpty(card.getDateTime())) {
            column.addView(text(card.getDateTime(), 12, Color.parseColor("#999999")));
        }
        // The whole column is the tap target, not just the title.
        column.setOnClickListener(v -> open(card));
    }

    private void open(HomeNewsCardResp card) {
        String url = card.getDetailUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (!TextUtils.isEmpty(url)) {
            NavigationUtils.openWebview(context, url, card.getName());
        }
    }

    private LinearLayout column(ViewGroup page) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(10), dp(8), dp(10), dp(8));
        page.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return column;
    }

    private TextView text(String value, float sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    /**
     * Tag colours come as hex with or without '#'; a bad value gives the default blue.
     */
    private static int parseColor(String value) {
        // A null or empty value gives the default colour. For example, "FF5500" becomes "#FF5500",
        // and "#AAFF5500" is passed as it is. A malformed value such as "xyz" makes parseColor
        // throw, and the catch returns the default instead.
        if (TextUtils.isEmpty(value)) {
            return Color.parseColor("#2C68FF");
        }
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#2C68FF");
        }
    }

    /**
     * Delegates to the shared helper, so this pager and the grids convert dp the same way.
     */
    private int dp(float value) {
        return CourseGridAdapter.dp(context, value);
    }
}
