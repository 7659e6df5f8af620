/*
 * Binds a list of answers to one question into rows that show the reply text, attached images,
 * course name or comment button, time, author and avatar. A row's comment button opens a popup
 * with three rating choices. Each choice sends a comment request through
 * MainApplication.sendRequest with this adapter as the callback, and records the row in
 * selectedPosition. When that request finishes, onRequestFinished marks the row as commented,
 * redraws the list, submits a local cache task through openCommentPage and shows a thank-you
 * toast. Image thumbnails in a row come from the inner ImageGridAdapter, and tapping one opens
 * GalleryActivity with that row's URL list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerDetailCommenReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.GalleryActivity;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.images.NavigationUtils;
import app.localdb.tasks.AnswerDetailCacheTask;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;
import app.ui.ViewUtils;

public class AnswerDetailAdapter extends BaseAdapter implements NetworkCallback {
    private final Context context;
    /**
     * May be null, in which case getCount reports zero rows. It is replaced wholesale by
     * updateData.
     */
    private List<AnswerDetailItemRespModel> answers;
    private String questionId;
    /**
     * Row index of the most recent rating choice. onRequestFinished reads it to decide which row
     * to mark, so a second choice made before the first response arrives overwrites it.
     */
    private int selectedPosition;

    /**
     * Holds a row's child views so a recycled row skips the findViewById calls. It is stored as
     * the row view's tag.
     */
    static class AnswerViewHolder {
        public TextView replyText; // 回复内容
        public TextView courseText; // 课程名称
        public TextView commentButton; // 评论按钮
        public TextView timeText; // 时间
        public TextView authorText; // 作者
        public ImageView image; // 头像
        public GridView imageGrid; // 图片网格
    }

    /**
     * 提交本地缓存任务
     */
    public static void openCommentPage(NetworkCallback listener, String questionId, String replyId) {
        // Builds an AnswerDetailCacheTask with Type 1 in its extras and hands it to
        // BaseApplication.sendLocalModifyCache, which reports back to the given listener.
        // onRequestFinished calls this with the adapter itself after a comment request finishes.
        DbCacheHandler dbCacheTask = new AnswerDetailCacheTask();
        dbCacheTask.getExtras().putInt("Type", 1);
        dbCacheTask.getExtras().putString("key_item_questionId", questionId); // 提问ID
        dbCacheTask.getExtras().putString("key_item_questionId", replyId); // 解惑ID
        BaseApplication.sendLocalModifyCache(listener, dbCacheTask);
    }

    public AnswerDetailAdapter(Context context, List<AnswerDetailItemRespModel> answers, String questionId) {
        this.context = context;
        this.answers = answers;
        this.questionId = questionId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of throwing.
        if (answers != null) {
            return answers.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position below getCount().
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift whenever updateData changes the list
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder viewHolder = null;
        // A view without a tag is treated as not built here and is inflated anew; otherwise its
        // holder is reused. Because of that reuse, every visibility, text and listener below is
        // set in each branch, to clear what the previous row left behind.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new AnswerViewHolder();
            convertView = View.inflate(context, R.layout.answer_detail_item, null);
            viewHolder.replyText = (TextView) convertView.findViewById(R.id.item_text_tv);
            viewHolder.courseText = (TextView) convertView.findViewById(R.id.course_text);
            viewHolder.commentButton = (TextView) convertView.findViewById(R.id.comment_btn);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.answer_time_tv);
            viewHolder.authorText = (TextView) convertView.findViewById(R.id.author_text);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.headed_image);
            viewHolder.imageGrid = (GridView) convertView.findViewById(R.id.img_content_gv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnswerViewHolder) convertView.getTag();
        }
        final AnswerDetailItemRespModel answerModel = answers.get(position);
        // 处理文字内容
        viewHolder.replyText.setText(NavigationUtils.stripHtml(answerModel.getReply()));
        // 显示图片内容
        final List<String> imgList = answerModel.getImgUrls();
        // The grid is hidden when the answer has no image URLs, whether the list is null or empty.
        // Otherwise a new ImageGridAdapter is built for this row on every bind.
        if (imgList != null && !imgList.isEmpty()) {
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            ImageGridAdapter gridAdapter = new ImageGridAdapter(imgList);
            viewHolder.imageGrid.setAdapter(gridAdapter);
            // The listener is reattached on each bind so it captures this row's position and URL
            // list, not those of the row the recycled view last showed.
            viewHolder.imageGrid.setOnItemClickListener((adapterView, view, i, l) ->
                    openGallery(position, imgList, adapterView, view, i, l));
        } else {
            viewHolder.imageGrid.setVisibility(View.GONE);
        }
        // 课程名称
        if (Objects.equals(answerModel.getReplyType(), "1")) {
            viewHolder.courseText.setVisibility(View.GONE);
            viewHolder.commentButton.setVisibility(View.VISIBLE);
            // Only the exact state "0" counts as not yet commented. Any other value, including
            // null, falls into the disabled branch.
            if (TextUtils.equals(answerModel.getCommentState(), "0")) {//未评论
                viewHolder.commentButton.setText("评论");
                viewHolder.commentButton.setTextColor(ContextCompat.getColor(context, R.color.blue_main_color));
                viewHolder.commentButton.setBackgroundResource(R.drawable.bg_blue_button_stroke);
                // Re-enabled here because a recycled view may come from a commented row that was
                // disabled.
                viewHolder.commentButton.setEnabled(true);
                viewHolder.commentButton.setOnClickListener(v -> onCommentClicked(position, v));
            } else {//已评论
                viewHolder.commentButton.setText("已评价");
                // Disabling the button is what blocks clicks in this branch. A listener left from
                // an earlier bind stays attached but does not fire on a disabled view.
                viewHolder.commentButton.setEnabled(false);
                viewHolder.commentButton.setTextColor(ContextCompat.getColor(context, R.color.gray_light_text));
                viewHolder.commentButton.setBackgroundResource(R.color.bg_gray_btn);
            }
        } else {
            viewHolder.courseText.setVisibility(View.VISIBLE);
            viewHolder.courseText.setText(answerModel.getCourseName());
            viewHolder.commentButton.setVisibility(View.GONE);
        }
        // 时间
        viewHolder.timeText.setText(answerModel.getTime());
        // 解答者
        viewHolder.authorText.setText(answerModel.getAuthor());
        //头像
        Glide.with(context)
                .load(answerModel.getImgUrl())
                .apply(HomePageAty.optionsRounded100)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, answerModel.getImgUrl()))
                        .apply(HomePageAty.optionsRounded100))
                .into(viewHolder.image);
        // The avatar load above falls back to NavigationUtils.getLocalImagePath for the same URL
        // when the network load fails.
        return convertView;
    }

    /**
     * The clicked view is ignored; only the row position decides which answer the popup rates.
     */
    private void onCommentClicked(int position, View view) {
        showCommentOptions(position);
    }

    private void openGallery(int position, List imgList, AdapterView<?> parent, View view, int pos, long id) {
        // Wraps the URL list in a Bundle under "imgUrls" and passes it as the "bundle" extra with
        // type "3". The cast to Serializable throws ClassCastException if the list given to the
        // adapter is not serializable.
        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("ID", position);
        intent.putExtra("type", "3");
        bundle.putSerializable("imgUrls", (Serializable) imgList);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 显示评论打分内容
     */
    public void showCommentOptions(int position) {
        // The popup lets the user pick one of three ratings for a single answer.
        BasePopupWindow popupWindow = new BasePopupWindow(context);
        popupWindow.setButtons("", "");
        popupWindow.showCloseButton();
        View pop_view = LayoutInflater.from(context).inflate(R.layout.answer_comment_popup_layout, null);
        RelativeLayout excellentLayout = (RelativeLayout) pop_view.findViewById(R.id.excellent_layout);
        RelativeLayout generalLayout = (RelativeLayout) pop_view.findViewById(R.id.general_layout);
        RelativeLayout disappointedLayout = (RelativeLayout) pop_view.findViewById(R.id.disappointed_layout);
        // The answer model is captured when the popup opens, so a later updateData does not change
        // which answer the choices rate.
        final AnswerDetailItemRespModel answerModel = answers.get(position);
        // Excellent, general and disappointed send ratings "0", "1" and "2". Each handler records
        // the row for onRequestFinished and then closes the popup if it is still showing.
        excellentLayout.setOnClickListener(v -> {
            sendCommentState(answerModel, "0");
            selectedPosition = position;
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        generalLayout.setOnClickListener(v -> {
            sendCommentState(answerModel, "1");
            selectedPosition = position;
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        disappointedLayout.setOnClickListener(v -> {
            sendCommentState(answerModel, "2");
            selectedPosition = position;
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setCustomView(pop_view);
        popupWindow.setTouchInterceptEnabled(true);
        popupWindow.setAutoCloseOnDismiss(true);
        popupWindow.setTouchInterceptEnabled(true);
        // The popup is centred on the activity's decor view, so the adapter must have been built
        // with an Activity context; any other context fails the cast with ClassCastException.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 发送评价
     */
    private void sendCommentState(AnswerDetailItemRespModel answerModel, String commentState) {
        // The request carries the stored "uids" setting, the answer's reply id, the adapter's
        // current questionId and the chosen rating. The URL joins MainApplication.baseUrl with the
        // answer_detail_comment_url string resource. The response is parsed as
        // PersonCenterBaseResponseModel and delivered back to this adapter.
        AnswerDetailCommenReqModel commentReqModel = new AnswerDetailCommenReqModel();
        commentReqModel.setUids(SettingsStore.getStringOrDefault(context, "uids"));
        commentReqModel.setReplyId(answerModel.getReplyId());
        commentReqModel.setQuestionId(questionId);
        commentReqModel.setCommentState(commentState);
        MainApplication.sendRequest(this,
                RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.answer_detail_comment_url), commentReqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * 更新回复内容
     */
    public void updateData(List<AnswerDetailItemRespModel> answers, String questionId) {
        // Replaces the list and question id without calling notifyDataSetChanged, so the caller
        // has to refresh the view. selectedPosition is kept and will then index into the new list.
        this.answers = answers;
        this.questionId = questionId;
    }

    /**
     * The database and request-progress callbacks are left empty; only onRequestFinished reacts to
     * results.
     */
    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel requestModel) {

    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {

    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {

    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        // Only comment requests are handled here. The row's state becomes "1" whatever rating was
        // sent, because getView treats every state other than "0" as commented. For example, a "2"
        // rating still disables that row's button after the redraw.
        if (requestModel instanceof AnswerDetailCommenReqModel) {
            answers.get(selectedPosition).setCommentState("1");
            notifyDataSetChanged();
            // Runs after the state change, so the cache task gets the reply id of the same row
            // that was just marked.
            openCommentPage(this, questionId, answers.get(selectedPosition).getReplyId());
            ToastUtils.showToast(context, "感谢您的评论", Toast.LENGTH_SHORT);
        }
    }

    // Inner class GridView适配器
    public class ImageGridAdapter extends BaseAdapter {
        private final List<String> imageUrls;

        public ImageGridAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // Null and empty URL lists both give zero cells.
            return imageUrls == null || imageUrls.isEmpty() ? 0 : imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused cell keeps its inflated layout, but its image is reloaded on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item_layout, parent, false);
            }
            ImageView imageView = ViewUtils.getCachedView(convertView, R.id.image_view);
            // Loads the URL with optionsPoster. If that fails, it retries with the
            // NavigationUtils.getLocalImagePath result for the same URL.
            Glide.with(context).load(imageUrls.get(position)).apply(HomePageAty.optionsPoster)
                    .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, imageUrls.get(position)))
                            .apply(HomePageAty.optionsPoster)).into(imageView);
            return convertView;
        }
    }
}
