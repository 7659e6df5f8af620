/*
 * Shows the course items of a certificate course in a RecyclerView and routes taps on them. Each
 * item's type code picks one of four view types, which chooses both the row layout in
 * onCreateViewHolder and what onBindViewHolder fills in. Type 0 rows get progress, video count,
 * homework and serial-talk controls, and the other types only get an icon beside the title. The
 * isCpbType flag, fixed at construction, changes the homework icon, the homework button's
 * visibility and where a homework tap leads. Homework taps first check the hosting
 * ChoiceFragmentAty's refund info, which may send the user to a certificate-state screen or a
 * notice popup instead.
 */
package com.solsato.educationplatform.models.choice.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseAnswerAty;
import com.solsato.educationplatform.models.choice.ui.activity.HomeWorkWebAty;

import app.naming.PayCodes;

import app.course2.CourseRefundManager;

import app.dialog.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书课程列表
 */
public class CertificateCourseAdapter extends RecyclerView.Adapter<CertificateCourseAdapter.ViewHolder> {
    /**
     * Rows in display order. The adapter owns this list and hands out its elements by position.
     */
    private final List<CertificateCourseItemRespModel> items;
    private OnItemClickListener onItemClickListener;
    private final boolean isCpbType;
    private final Context mContext;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * The context must be a ChoiceFragmentAty, or the cast throws ClassCastException. isCpbType is
     * read once from its parents and stays fixed for this adapter.
     */
    public CertificateCourseAdapter(Context context) {
        this.mContext = context;
        items = new ArrayList<>();
        isCpbType = PayCodes.isCpbType(((ChoiceFragmentAty) context).parents);
    }

    /**
     * Appends without notifying the RecyclerView, so callers must call a notify method afterwards
     * for the rows to show; the same holds for clearItems.
     */
    public void addItems(List<CertificateCourseItemRespModel> newList) {
        items.addAll(newList);
    }

    public void clearItems() {
        items.clear();
    }

    public CertificateCourseItemRespModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * The id is just the position, so a row's id changes whenever items are added or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the string type code to a view type: "5" gives 0, "9" gives 2, "13" gives 3, and any
     * other code, including null, gives 1. For example, an item with type "9" becomes view type 2
     * and is inflated with the series layout.
     */
    @Override
    public int getItemViewType(int position) {
        CertificateCourseItemRespModel item = items.get(position);
        if (TextUtils.equals(item.getItemType(), "5")) {
            return 0;
        } else if (TextUtils.equals(item.getItemType(), "9")) {
            return 2;
        } else if (TextUtils.equals(item.getItemType(), "13")) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The title and the finished badge are set for every view type, so each inflated layout
        // must contain titleTv and finishIv, or these calls hit a null field.
        CertificateCourseItemRespModel item = items.get(position);
        holder.titleTv.setText(item.getTitle());
        if (TextUtils.equals(item.isFinish(), "1")) {
            holder.finishIv.setVisibility(View.VISIBLE);
        } else {
            holder.finishIv.setVisibility(View.GONE);
        }
        // Repeats the mapping from getItemViewType. Change the two together, or a row would be
        // bound as a type whose layout it was not inflated with.
        CertificateCourseItemRespModel data = items.get(position);
        int viewType;
        if (TextUtils.equals(data.getItemType(), "5")) {
            viewType = 0;
        } else if (TextUtils.equals(data.getItemType(), "9")) {
            viewType = 2;
        } else if (TextUtils.equals(data.getItemType(), "13")) {
            viewType = 3;
        } else {
            viewType = 1;
        }
        // The lambda captures the position at bind time, so the listener receives that index, not
        // the holder's current adapter position.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        // Types 1 to 3 only replace the title's left drawable; the top, right and bottom drawables
        // are read back and kept. These three types share the series layout but keep separate
        // holder pools, because their view types differ.
        if (viewType == 1) {
            if (isCpbType) {
                holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.cpb_homework_img), holder.titleTv.getCompoundDrawables()[1], holder.titleTv.getCompoundDrawables()[2], holder.titleTv.getCompoundDrawables()[3]);
            } else {
                holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.other_fragment_icon), holder.titleTv.getCompoundDrawables()[1], holder.titleTv.getCompoundDrawables()[2], holder.titleTv.getCompoundDrawables()[3]);
            }
        } else if (viewType == 2) {
            holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(R.drawable.series_talk), holder.titleTv.getCompoundDrawables()[1], holder.titleTv.getCompoundDrawables()[2], holder.titleTv.getCompoundDrawables()[3]);
        } else if (viewType == 3) {
            holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(R.drawable.one_to_one), holder.titleTv.getCompoundDrawables()[1], holder.titleTv.getCompoundDrawables()[2], holder.titleTv.getCompoundDrawables()[3]);
        } else {
            // Only type 0 rows, built from the item_certificate_course layout, use the progress,
            // video count, homework and serial-talk views.
            if (TextUtils.equals(item.getLastStudy(), "1")) {
                holder.lastIv.setVisibility(View.VISIBLE);
            } else {
                holder.lastIv.setVisibility(View.GONE);
            }
            holder.videoCountTv.setText("共含" + item.getVideoCount() + "个视频");
            // When isCpbType is set, the homework button is always hidden. Otherwise it appears
            // only when the item has a non-empty homework URL.
            if (isCpbType) {
                holder.courseHomeworkTv.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(item.getHomeworkUrl())) {
                    holder.courseHomeworkTv.setVisibility(View.GONE);
                } else {
                    holder.courseHomeworkTv.setVisibility(View.VISIBLE);
                }
            }
            // The listener captures this item, so a recycled holder gets the new row's item on its
            // next bind.
            holder.courseHomeworkTv.setOnClickListener(view -> openHomework(item, view));

            // Without a serial talk, the view becomes INVISIBLE rather than GONE, so it still
            // takes up its space in the row.
            if (!TextUtils.isEmpty(item.getSerialTalk())) {
                holder.serialTalkTv.setVisibility(View.VISIBLE);
                holder.serialTalkTv.setText(item.getSerialTalk());
                holder.serialTalkTv.setOnClickListener(view -> openSerialTalk(item, view));
            } else {
                holder.serialTalkTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // itemView would stay null only for a view type outside 0 to 3, which getItemViewType
        // never returns.
        View itemView = null;
        if (viewType == 0) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_certificate_course, parent, false);
        } else if (viewType == 1 || viewType == 2 || viewType == 3) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_certificate_course_series, parent, false);
        }
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * ButterKnife.bind fills the fields from whatever views the inflated layout contains, and a
     * missing id leaves its field null. onBindViewHolder touches only the fields its view type
     * needs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoCountTv)
        @SuppressLint("NonConstantResourceId")
        @Nullable
        TextView videoCountTv;
        @BindView(R.id.titleTv)
        @SuppressLint("NonConstantResourceId")
        @Nullable
        TextView titleTv;
        @BindView(R.id.finishIv)
        @SuppressLint("NonConstantResourceId")
        @Nullable
        ImageView finishIv;
        @BindView(R.id.lastIv)
        @SuppressLint("NonConstantResourceId")
        @Nullable
        ImageView lastIv;
        @BindView(R.id.courseHomeworkTv)
        @SuppressLint("NonConstantResourceId")
        @Nullable
        TextView courseHomeworkTv;
        @BindView(R.id.serialTalkTv)
        @SuppressLint("NonConstantResourceId")
        @Nullable TextView serialTalkTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens another ChoiceFragmentAty for this item in UI type "3_1" with the serial-talk flag
     * set. It passes the item's keys, title, PDF URL and delete key, with the homework URL sent as
     * the detail URL.
     */
    private void openSerialTalk(CertificateCourseItemRespModel data, View view) {
        Intent intent = new Intent(mContext, ChoiceFragmentAty.class);
        intent.putExtra(mContext.getString(R.string.ParentsKey), data.getParents());
        intent.putExtra(mContext.getString(R.string.ItemIdKey), data.getItemId());
        intent.putExtra(mContext.getString(R.string.ItemTypeKey), data.getItemType());
        intent.putExtra(mContext.getString(R.string.UiType), "3_1");
        intent.putExtra(mContext.getString(R.string.courseTitle), data.getTitle());
        intent.putExtra(mContext.getString(R.string.detailUrlKey), data.getHomeworkUrl());
        intent.putExtra(mContext.getString(R.string.PdfKey), data.getPdfUrl());
        intent.putExtra(mContext.getString(R.string.DeleteKey), data.getDeleteKey());
        intent.putExtra(mContext.getString(R.string.IsSerialTalkKey), true);
        mContext.startActivity(intent);
    }

    private void openHomework(CertificateCourseItemRespModel data, View view) {
        if (mContext instanceof ChoiceFragmentAty) {
            ChoiceFragmentAty activity = (ChoiceFragmentAty) mContext;
            CourseRefundRespModel dataModel = activity.refundInfo;
            // A non-null refund info can stop the tap before homework opens. Any validTimeout
            // other than "0", including null, opens the certificate-state screen. Otherwise a
            // limitType of "1" shows the limit message in a popup with a single 知道了 button. With
            // validTimeout "0" and limitType "2", the tap falls through to the homework screens
            // below.
            if (dataModel != null && !TextUtils.equals(dataModel.getValidTimeout(), "0")) {
                openCertificateState(activity, activity.refundInfo);
                return;
            } else if (null != dataModel &&
                    TextUtils.equals(dataModel.getLimitType(), "1")) {
                BasePopupWindow tipDialog = new BasePopupWindow(activity);
                tipDialog.setContent(activity.refundInfo.getLimitMsg());
                tipDialog.setButtons("", "知道了");
                tipDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }
        }
        // With isCpbType, homework is answered in CourseAnswerAty, keyed by parents, item id, item
        // type and region. Otherwise HomeWorkWebAty loads the homework URL passed under the
        // "web_key" extra.
        if (isCpbType) {
            Intent answerIntent = new Intent(mContext, CourseAnswerAty.class);
            answerIntent.putExtra(mContext.getString(R.string.ParentsKey), data.getParents());
            answerIntent.putExtra(mContext.getString(R.string.ItemIdKey), data.getItemId());
            answerIntent.putExtra(mContext.getString(R.string.ItemTypeKey), data.getItemType());
            answerIntent.putExtra(mContext.getString(R.string.RegionKey), data.getRegion());
            mContext.startActivity(answerIntent);
        } else {
            Intent intent = new Intent(mContext, HomeWorkWebAty.class);
            intent.putExtra("web_key", data.getHomeworkUrl());
            mContext.startActivity(intent);
        }
    }

    /**
     * Passes on the refund info's study status, mail, address and renewal flags, plus the
     * activity's item id. It also passes a section record that CourseRefundManager builds from the
     * activity's extraOne and extraTwo, with every other argument empty.
     */
    private void openCertificateState(ChoiceFragmentAty activity, CourseRefundRespModel refundInfo) {
        Intent intent = new Intent(activity, CertificateStateAty.class);
        intent.putExtra(activity.getString(R.string.param_state), refundInfo.getStudyStatus());
        intent.putExtra(activity.getString(R.string.param_need_mail), refundInfo.getNeedMail());
        intent.putExtra(activity.getString(R.string.param_has_address), refundInfo.getHasMailAddress());
        intent.putExtra(activity.getString(R.string.param_can_renew), refundInfo.getCanRenew());
        intent.putExtra(activity.getString(R.string.ItemIdKey), activity.itemId);

        SerializableRecord serializableRecord = CourseRefundManager.
                getInstance(activity).
                createSectionInfo("", activity.extraOne,
                        activity.extraTwo, "",
                        "", "", "");
        intent.putExtra(activity.getString(R.string.param_sectionInfo), serializableRecord);
        activity.startActivity(intent);
    }

    /**
     * Does nothing until a listener has been set; the field is read at click time, so setting it
     * after binding still works.
     */
    private void dispatchItemClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
