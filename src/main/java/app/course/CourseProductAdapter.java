/*
 * Lists course products with a cover, a title, an info line, a registration badge, a required
 * marker and a study-status label. appendPage merges server pages of 20: a page landing on a page
 * boundary is appended, and any other page overwrites from its first slot. The info line and
 * badges depend on the product's parents code as classified by PayCodes. Every branch sets each
 * view's visibility, so recycled rows carry nothing over.
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseProductListReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.codec.SettingsStore;

import app.images.NavigationUtils;

import app.naming.PayCodes;

import app.ui.ViewUtils;

public class CourseProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<CourseProductItemRespModel> items;

    public CourseProductAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * The page number must parse as an integer, and an empty page is ignored. Page 2 with 8 items
     * on 25 overwrites slots 20 to 24 and appends 3, while page 1 on 40 items replaces slots 0 to
     * 19 in place.
     */
    public void appendPage(CourseProductListReqModel request, List<CourseProductItemRespModel> payload) {
        int pageNum = Integer.parseInt(request.getPageNum());
        if (payload.size() <= 0) {
            return;
        }

        int pageIndex = 0;
        if (getCount() < pageNum * 20) {
            if (getCount() % 20 == 0) {
                addItems(payload);
                return;
            } else {
                int index = (pageNum - 1) * 20;
                for(; index < payload.size() + ((pageNum - 1) * 20); index++) {
                    if (index > this.items.size() - 1) {
                        this.items.add(payload.get(pageIndex));
                    } else {
                        this.items.set(index, payload.get(pageIndex));
                    }
                    pageIndex++;
                }

                return;
            }
        }

        int index = (pageNum - 1) * 20;
        for(; index < payload.size() + ((pageNum - 1) * 20); index++) {
            if (index > this.items.size() - 1) {
                this.items.add(payload.get(pageIndex));
            } else {
                this.items.set(index, payload.get(pageIndex));
            }
            pageIndex++;
        }
    }

    public void clearItems() {
        this.items.clear();
    }

    public void addItems(List<CourseProductItemRespModel> value) {
        this.items.addAll(value);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_course_product, parent, false);
        }
        CourseProductItemRespModel item = this.items.get(index);

        ImageView logoView = (ImageView) ViewUtils.getCachedView(convertView, R.id.product_icon);
        // The remote image and the local fallback get the same rounded-crop options, so a fallback
        // image keeps the row's look.
        Glide.with(this.context).load(item.getImgUrl())
                .apply(HomePageAty.optionsCropRounded6)
                .error(Glide.with(this.context).load(NavigationUtils.getLocalImagePath(this.context, item.getImgUrl())).apply(HomePageAty.optionsCropRounded6))
                .into(logoView);

        TextView nameView = (TextView) ViewUtils.getCachedView(convertView, R.id.product_title);
        // The plain title is set first because one branch below prefixes it, and resetting it here
        // stops that prefix from lasting on a recycled row.
        nameView.setText(item.getTitle());

        TextView validView = (TextView) ViewUtils.getCachedView(convertView, R.id.group_name_tv);
        ImageView registerView = (ImageView) ViewUtils.getCachedView(convertView, R.id.course_state);
        ImageView requiredView = (ImageView) ViewUtils.getCachedView(convertView, R.id.required_course);
        // Products whose parents code is type 6 or 15 show their group name and neither badge.
        if (PayCodes.isType6(item.getParents()) || PayCodes.isType15(item.getParents())) {
            validView.setVisibility(View.VISIBLE);
            validView.setText(item.getGroupName());
            registerView.setVisibility(View.GONE);
            requiredView.setVisibility(View.INVISIBLE);
        } else {
            // For pay type "4" or "5", the info line prefers the valid-date text. Without it, the
            // line shows the credit followed by the credit name from settings (a credit of "2"
            // gives "2" plus that name), or stays empty when there is no credit.
            if (TextUtils.equals(PayCodes.getPayType(item.getParents()), "4") || TextUtils.equals(PayCodes.getPayType(item.getParents()), "5")) {
                validView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getValidDateStr())) {
                    validView.setText(item.getValidDateStr());
                } else {
                    validView.setText(TextUtils.isEmpty(item.getCredit()) ? "" : (item.getCredit() + SettingsStore.getCreditName(this.context)));
                }

                // A non-empty registration grade shows a badge, with "1" picking the declared
                // image and any other value the undeclared one. It also pads the title with three
                // full-width spaces, which moves the text right.
                if (TextUtils.isEmpty(item.getHasRegisterGrade())) {
                    registerView.setVisibility(View.GONE);
                } else {
                    nameView.setText("　　　" + item.getTitle());
                    registerView.setVisibility(View.VISIBLE);
                    registerView.setImageResource(TextUtils.equals(item.getHasRegisterGrade(), "1") ? R.drawable.declared_img : R.drawable.undeclared_img);
                }
                requiredView.setVisibility(TextUtils.equals(item.isRequired(), "1") ? View.VISIBLE : View.INVISIBLE);
            } else {
                registerView.setVisibility(View.GONE);
                requiredView.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(item.getValidDateStr())) {
                    validView.setVisibility(View.VISIBLE);
                    validView.setText(item.getValidDateStr());
                } else {
                    // INVISIBLE rather than GONE keeps the line's space in the layout.
                    validView.setVisibility(View.INVISIBLE);
                }
            }
        }

        TextView studyStatusView = (TextView) ViewUtils.getCachedView(convertView, R.id.course_progress);
        // Study status "1" and "2" each get their own label and colour. Any other value, null
        // included, gets the third label in the same blue as "1".
        if (TextUtils.equals(item.getStudyStatus(), "1")) {
            studyStatusView.setTextColor(Color.parseColor("#2c68ff"));
            studyStatusView.setText("学习中");
        } else if (TextUtils.equals(item.getStudyStatus(), "2")) {
            studyStatusView.setTextColor(Color.parseColor("#566676"));
            studyStatusView.setText("已学完");
        } else {
            studyStatusView.setTextColor(Color.parseColor("#2c68ff"));
            studyStatusView.setText("未学习");
        }

        return convertView;
    }
}
