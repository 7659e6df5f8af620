/*
 * Shows one discussion topic: a header with the author, time, title and an HTML body in a WebView,
 * then a paged list of comments, and a bottom bar for commenting, liking, sharing and reporting.
 * Page 1 comes from requestTopicDetail and later pages from requestMoreComments. Both answers
 * arrive in onRequestFinished, are kept per page in mPageCache and are bound by bindTopicDetail,
 * which appends later pages to pageData and hands it to TopicCommentAdapter. Like results arrive
 * through the likeReceiver broadcast, update the in-memory models and are passed on to list
 * screens via broadcastUpdate. Comment and delete successes reload from page 1, and some comment
 * or report failures switch the screen into a muted state.
 */
package com.solsato.educationplatform.models.topic.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.BaseApplication;
import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import app.images.NavigationUtils;
import app.network.NetworkUtils;
import app.ui.ViewUtils;
import com.solsato.educationplatform.R;
import app.base.BaseActivity;
import app.codec.AppHelper;
import com.solsato.educationplatform.bases.MainApplication;
import keyboard.KeyboardUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.images.SessionManager;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import com.solsato.educationplatform.core.praise.helper.LikeHelper;
import app.codec.TimeFormatUtils;
import app.codec.SettingsStore;
import dialog.OnItemSelectedListener;
import com.solsato.educationplatform.core.topic.db.ParamsBuilder;
import com.solsato.educationplatform.core.topic.ui.adapter.TopicCommentAdapter;
import com.solsato.educationplatform.common.comment.view.callback.CommentActionListener;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.GalleryActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyTopicAty;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import app.dialog.ImageSaver;
import com.solsato.educationplatform.models.topic.network.reqmodel.DeleteReqModel;
import com.solsato.educationplatform.models.topic.network.reqmodel.TopicDetailCommentReqModel;
import com.solsato.educationplatform.models.topic.network.reqmodel.TopicDetailLikeReqModel;
import com.solsato.educationplatform.models.topic.network.reqmodel.TopicDetailReportReqModel;
import com.solsato.educationplatform.models.topic.network.reqmodel.TopicDetailReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailCommentRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailLikeRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailRespModel;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jsoup.nodes.Element;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jsoup.nodes.Attributes;
import org.jsoup.Jsoup;

/**
 * Implements the long-click listener only for the content WebView, where a long press on an image
 * leads to QR decoding (see onLongClick).
 */
public class TopicDetailAty extends BaseActivity  implements View.OnLongClickListener {
	@BindView(R.id.bottom_comment_count_tv)
	TextView bottomCommentCountTv;
	@BindView(R.id.bottom_like_img)
	ImageView bottomLikeImg;
    @BindView(R.id.bottomllyt)
    RelativeLayout bottomlLyt;
	@BindView(R.id.lv_list)
	ListView lv_list;
	@BindView(R.id.refreshListView)
	SmartRefreshLayout refreshListView;
    @BindView(R.id.emptylayout)
    View emptylayout;
	@BindView(R.id.share_img)
	ImageView shareImg;

	@BindView(R.id.bottom_likecount_tv)
	TextView bottomlikeCountTv;
	@BindView(R.id.comment_tv)
    TextView reportTv;

	/**
	 * Copies every edit in the comment dialog's field into reportTv, the bottom comment bar, so
	 * the bar keeps the draft after the dialog closes. onClick and replyToComment read that draft
	 * back to decide whether to resume or restart it.
	 */
	private final TextWatcher mCommentWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			reportTv.setText(commentEt.getText().toString());
		}
	};
    /**
     * Handles the report item of the per-comment popup. Users who are not logged in go to login
     * with code 75, and muted users get the notice. Everyone else picks a report reason for the
     * comment, filed against reportUserId, which onMoreClick set just before opening the popup.
     */
    CommentReportPop.ReportListener reportListener = new CommentReportPop.ReportListener() {

		@Override
		public void onReport(String commentId) {
			if (!SettingsStore.isFlagOn(TopicDetailAty.this, "isLogin")) {
				SessionManager.getInstance(TopicDetailAty.this).openLogin(TopicDetailAty.this, 75);
				return;
			}
			if (TextUtils.equals(topicDetail.isBeBanned(), "1")) {
				showBannedNotice();
			} else {
				showReportDialog(commentId, reportUserId);
			}
		}
	};
	/**
	 * Callbacks from the comment rows. A reply tap stores the comment as replyTarget so a later
	 * tap on the bottom bar can resume the same reply. A more tap records the comment's author for
	 * reporting and opens the report popup beside the tapped view.
	 */
	CommentActionListener commentListener = new CommentActionListener() {

		@Override
		public void onReplyClick(TopicDetailItemRespModel comment) {
			if (!SettingsStore.isFlagOn(TopicDetailAty.this, "isLogin")) {
				SessionManager.getInstance(TopicDetailAty.this).openLogin(TopicDetailAty.this, 77);
				return;
			}
			if (TextUtils.equals(topicDetail.isBeBanned(), "1")) {
				showBannedNotice();
			} else {
				replyTarget = null;
				replyTarget = comment;
				replyToComment(comment);
			}
        }

		@Override
		public void onMoreClick(TopicDetailItemRespModel comment, View view) {
            PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_detail_moreComment");
			reportUserId = comment.getOriginalUserId();
			CommentReportPop reportPop = new CommentReportPop(TopicDetailAty.this, reportListener, comment.getCommentId(),
					comment.isReport());
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// The popup's x is the view's left edge minus its width plus 12 dp, and y is its top
			// plus 18 dp, both scaled by screen density. For example, at density 3 a 60 px wide
			// view at (900, 400) gives (876, 454).
			reportPop.showAtLocation(view, 0,
					location[0] - view.getWidth() + (int) (12 * NavigationUtils.getScreenDensity(TopicDetailAty.this)),
					location[1] + (int) (18 * NavigationUtils.getScreenDensity(TopicDetailAty.this)));
        }
	};
	/**
	 * Holds the bound comment data that the adapter reads. Page 1 replaces it with the whole
	 * response, and each later page appends its all-comment list to this object's list.
	 */
	TopicDetailRespModel pageData = new TopicDetailRespModel();
	private ImageView headImg;
	private TextView authorNameTv;// 作者
	private TextView issueTimeTv;// 发布时间
	private WebView contentWebView;
	private TextView titleTv;// 标题
	/**
	 * Paging guards. loading is set when a next page is requested and cleared by a non-cached
	 * answer or a network failure. loadFinished stops the scroll listener from asking for more
	 * pages.
	 */
	private boolean loadFinished = false;
	private boolean loading = false;
	private TextView deleteTv;// 删除点击按钮
	private TextView contentEmptyTv;// 内容显示
	/**
	 * One-based number of the comment page last requested. As a string it is also the mPageCache
	 * key, and it is sent along with comment like updates.
	 */
	private int pageNum = 1;
	private boolean networkError;
	private String topicId;
    private String commentId;
	private EditText commentEt;
	private String imageUrl;
	private int allCount = 0;
	private int hostCount = 0;
	/**
	 * Comment lists of the latest response. After a later page is appended, allComments points at
	 * pageData's accumulated list, so in-place edits made by the like receiver and the report
	 * handler reach the adapter's data.
	 */
	private List<TopicDetailItemRespModel> allComments;
	private List<TopicDetailItemRespModel> hostComments;
	/**
	 * The comment that the current draft replies to; null means the draft is a new top-level
	 * comment.
	 */
	TopicDetailItemRespModel replyTarget;
	private String reportUserId;
	/**
	 * Id of the comment the last reply dialog targeted; replyToComment keeps the draft only when
	 * the next reply goes to the same id.
	 */
	private String replyCommentId;
	/**
	 * Responses keyed by page number string. It is cleared whenever the list restarts from page 1,
	 * so that the fresh answer is bound again.
	 */
	private final Map<String, TopicDetailRespModel> mPageCache = new HashMap<>();
	private String sourceType;
	private View headerView;
	private Bitmap imageBitmap;
	/**
	 * Latest detail response, assigned before each bind. Most click handlers return early while it
	 * is still null, that is, before the first answer arrives.
	 */
	private TopicDetailRespModel topicDetail;
	private String likeCount;
	private int commentCount;
	String authorId;
	private String shareTitle, shareUrl;
	Dialog commentDialog;

	/**
	 * Receives like results sent under "like_operation_action", with the request and response
	 * models as extras. The request type "0" means like and any other value means unlike. A
	 * request without a comment id targets the topic itself; a request with one targets that
	 * comment in both lists.
	 */
	BroadcastReceiver likeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			TopicDetailLikeReqModel reqModel = (TopicDetailLikeReqModel) intent.getSerializableExtra("likeRequestModel");
			TopicDetailLikeRespModel respModel = (TopicDetailLikeRespModel) intent.getSerializableExtra("likeRespModel");
			if (reqModel != null) {
				if (TextUtils.isEmpty(reqModel.getCommentId())) {
					if (topicDetail == null) {
						return;
					}
					// 赞我的话题
					// 本地刷新
					if (TextUtils.equals(reqModel.getType(), "0")) {
						// 点赞
						topicDetail.setLike("1");
					} else {
						// 取消赞
						topicDetail.setLike("0");
					}
                }
                // Topic like: the counts and icon are refreshed, and a type 1 update is broadcast
                // with the payload "isLike;likeCount;likeCountReal".
                if (TextUtils.isEmpty(reqModel.getCommentId())) {
					String likeCount = respModel.getLikeCount();
					String likeCountReal = respModel.getLikeCountReal();
					topicDetail.setLikeCount(likeCount);
					topicDetail.setLikeCountReal(likeCountReal);
					updateLikeCount(likeCount);
					updateLikeIcon();
					// 广播数据给话题列表
					broadcastUpdate(1, topicId, topicDetail.isLike() + ";" + likeCount + ";" + likeCountReal);
				} else {
					// 点赞的请求参数中，有CommentId参数，说明点赞的是评论
					if (hostComments != null && !hostComments.isEmpty()) {
						// Only the first matching comment in each list is updated. Each match
						// sends a type 3 update
						// "isLike;commentId;likeCount;likeCountReal;pageNum", so a comment found
						// in both lists is broadcast twice.
						for (TopicDetailItemRespModel comment : hostComments) {
							if (TextUtils.equals(comment.getCommentId(), reqModel.getCommentId())) {
								// 本地刷新
								comment.setLikeCountReal(respModel.getLikeCountReal());
								comment.setLikeCount(respModel.getLikeCount());
								if (TextUtils.equals(reqModel.getType(), "0")) {
									// 点赞
									comment.setLike("1");
								} else {
									// 取消点赞
									comment.setLike("0");
								}
								// 广播数据给话题列表
								broadcastUpdate(3, topicId,
										comment.isLike() + ";" + comment.getCommentId() + ";"
												+ comment.getLikeCount() + ";" + comment.getLikeCountReal() + ";"
												+ pageNum);
								break;
							}
						}
					}
					if (allComments != null && !allComments.isEmpty()) {
						for (TopicDetailItemRespModel comment : allComments) {
							if (TextUtils.equals(comment.getCommentId(), reqModel.getCommentId())) {
								// 本地刷新
								comment.setLikeCountReal(respModel.getLikeCountReal());
								comment.setLikeCount(respModel.getLikeCount());
								if (TextUtils.equals(reqModel.getType(), "0")) {
									// 点赞
									comment.setLike("1");
								} else {
									// 取消点赞
									comment.setLike("0");
								}
								// 广播数据给话题列表
								broadcastUpdate(3, topicId,
										comment.isLike() + ";" + comment.getCommentId() + ";"
												+ comment.getLikeCount() + ";" + comment.getLikeCountReal() + ";"
												+ pageNum);
								break;
							}
						}
                    }
                    // The edited lists are written back into pageData and the adapter is
                    // re-rendered with the current comment count, passing false as the empty-state
                    // flag.
                    pageData.setAllList(allComments);
                    pageData.setHostList(hostComments);
					commentAdapter.updateData(pageData, false, String.valueOf(commentCount));
					commentAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	private TopicCommentAdapter commentAdapter;

	/**
	 * Runs a script in the loaded page that collects every img src into an array and makes each
	 * image's click call window.imagelistener.openImage with its own src and that array. The
	 * interface name must match the one registered in initContentWebView. It runs from
	 * onPageFinished so that the images already exist.
	 */
	private void injectImageClickJs(WebView webView) {
		String js = "javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var array=new Array();  " + "for(var j=0;j<objs.length;j++){ "
				+ "array[j]=objs[j].src; " + "}  "
				+ "for(var i=0;i<objs.length;i++)  " + "{  "
				+ "objs[i].onclick=function()" + "    {"
				+ "      window.imagelistener.openImage(this.src,array);" + "    }"
				+ "  }" + "})()";
		webView.loadUrl(js);
	}

	/**
	 * Shows a centred notice that the user has been muted and should contact support. The dialog
	 * dismisses itself when the button reporting isOK false is pressed.
	 */
	private void showBannedNotice() {
		CommonDialog commonDialog = new CommonDialog(this);
		commonDialog.setMessage("您已被禁言，如有问题请联系客服");
		commonDialog.setButtons("", "");
		commonDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
			@Override
			public void onNoticeBtnClick(int position, boolean isOK) {
				if (!isOK) {
					commonDialog.dismiss();
				}
			}
		});
		commonDialog.setAutoCloseOnDismiss(true);
		commonDialog.setTouchInterceptEnabled(true);
		commonDialog.showAtLocation(rightTextView, Gravity.CENTER, 0, 0);
	}

	// 话题专用
	private void broadcastUpdate(int type, String topicId, String content) {
		// Packs the update type, topic id and a semicolon-joined payload into a ParamsBuilder's
		// extras and sends it as a local cache change, so other screens can patch their copy of
		// this topic. The types used here are 1 (topic like), 2 (topic reported) and 3 (comment
		// like).
		DbCacheHandler paramsBuilder = new ParamsBuilder();
		paramsBuilder.getExtras().putInt("Type", type);
		paramsBuilder.getExtras().putString("key_zan_content", content);
		paramsBuilder.getExtras().putString("key_topicId", topicId);
		BaseApplication.sendLocalModifyCache(TopicDetailAty.this, paramsBuilder);
	}

	/**
	 * Binds one response. Only page 1 touches the header and bottom bar, and every page then feeds
	 * the comment lists. The caller must already have set topicDetail to this same response,
	 * because the header code reads both objects. getPageNum must parse as an integer.
	 */
	private void bindTopicDetail(TopicDetailReqModel currentReqModel, TopicDetailRespModel respModel) {
		// 只设置第一页内容
        if (Integer.valueOf(currentReqModel.getPageNum()) == 1) {
            final String status = respModel.getTopicStatus();
            // Statuses 0, 2 and 3 replace the list with a stopped-content page and hide the bottom
            // bar and the top-right button. Status 3 reads "topic failed review", status 2 reads
            // "hidden after repeated reports", and 0 leaves the text blank. Returning here skips
            // comment binding, so no adapter is created or updated.
            if (TextUtils.equals(status, "0") || TextUtils.equals(status, "2") || TextUtils.equals(status, "3")) {
				emptylayout.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
                NavigationUtils.setEmptyState(emptylayout, "custom", R.drawable.stop_using);
				TextView tvEmptyDesc = (TextView) emptylayout.findViewById(R.id.empty_des);
				tvEmptyDesc.setText(TextUtils.equals(status, "0") ? "" : (TextUtils.equals(status, "3") ? "话题审核不通过" : "内容因被多次举报，已被暂时隐藏"));
                rightTextView.setVisibility(View.GONE);
                // 当topic状态异常，将底部留言框和更多功能按钮给隐藏掉
                bottomlLyt.setVisibility(View.GONE);
                return;
            }
            // 当topic状态正常，下面的底部按钮和留言框可见
            refreshListView.setVisibility(View.VISIBLE);
            bottomlLyt.setVisibility(View.VISIBLE);
            emptylayout.setVisibility(View.GONE);
			if (TextUtils.equals(respModel.isReport(), "1")) {
				rightTextView.setText("");
				rightTextView.setEnabled(false);
			} else {
				rightTextView.setText("");
				rightTextView.setEnabled(true);
			}
            // 控制删除按钮显示隐藏
            if (TextUtils.equals(topicDetail.isOneself(), "0")) {
                deleteTv.setVisibility(View.GONE);
				rightTextView.setVisibility(View.VISIBLE);
            } else {
                deleteTv.setVisibility(View.VISIBLE);
				rightTextView.setVisibility(View.GONE);
            }
			// A muted user sees a muted hint on the disabled comment bar. Otherwise the bar's
			// draft text is cleared on each page-1 bind.
			if (TextUtils.equals(topicDetail.isBeBanned(), "1")) {
				reportTv.setHint("您已被管理员禁言");
				reportTv.setEnabled(false);
			} else {
				reportTv.setText("");
				reportTv.setHint("");
				reportTv.setEnabled(true);
			}
            this.updateLikeIcon();
			// With no share URL, the share icon is hidden and the bottom bar's right margin is set
			// to base_size_24 to take its place. isShare "0" shows the unshared icon, and a tap on
			// it then only shows a toast.
			if (TextUtils.isEmpty(topicDetail.getShareUrl())) {
				shareImg.setVisibility(View.GONE);
				// 分享入口不显示，调整留言的图标右边距
				if (bottomlLyt.getVisibility() == View.VISIBLE) {
					RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomlLyt.getLayoutParams();
					bottomParams.rightMargin = (int) getResources().getDimension(R.dimen.base_size_24);
					bottomlLyt.setLayoutParams(bottomParams);
				}
			} else {
				shareImg.setVisibility(View.VISIBLE);
				if (TextUtils.equals(topicDetail.isShare(), "0")) {
					shareImg.setImageResource(R.drawable.choice_icon_fenxiang_unshared);
				} else {
					shareImg.setImageResource(R.drawable.choice_icon_fenxiang);
				}
			}
			shareTitle = respModel.getShareTitle();
			shareUrl = respModel.getShareUrl();

			titleTv.setText(respModel.getTitle());
            String contentHtml = respModel.getTopicDetails();
            authorId = respModel.getOriginalUserId();
            if (TimeUtils.isEmpty(contentHtml)) {
                // 没有内容展示设为gone
                contentWebView.setVisibility(View.GONE);
                contentEmptyTv.setVisibility(View.GONE);
            } else {
				contentWebView.setVisibility(View.VISIBLE);
				// 适配图片
				String htmlData = formatContentHtml("<div style=\"word-wrap:break-word;\">" + contentHtml);
				contentWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
            }
        	// Loads the avatar with the circle options; if that fails, it falls back to the local
        	// image path derived from the same URL.
        	Glide.with(this).load(respModel.getHeadImgUrl())
					.apply(HomePageAty.optionsCircle)
					.error(Glide.with(this)
							.load(NavigationUtils.getLocalImagePath(this, respModel.getHeadImgUrl()))
							.apply(HomePageAty.optionsCircle))
					.into(headImg);
        	authorNameTv.setText(respModel.getIssueUserName());
            issueTimeTv.setText(TimeFormatUtils.formatTimeAgo(respModel.getIssueTime()));
			// 赞数量
			likeCount = respModel.getLikeCount();
			updateLikeCount(likeCount);
			// 评论数量
			commentCount = Integer.parseInt(respModel.getCommentCount());
			if (commentCount > 0) {
				bottomCommentCountTv.setVisibility(View.VISIBLE);
				bottomCommentCountTv.setText(respModel.getCommentCount());
			} else {
				bottomCommentCountTv.setVisibility(View.GONE);
			}
        }

		allComments = respModel.getAllList();
		hostComments = respModel.getHostList();
		if (allComments != null && !allComments.isEmpty()) {
			allCount = allComments.size();
		}
		if (hostComments != null && !hostComments.isEmpty()) {
			hostCount = hostComments.size();
		}
        // The two list sizes together decide whether the adapter shows its empty-state row.
        boolean isCommentEmpty = (allCount + hostCount) == 0;
        if (Integer.valueOf(currentReqModel.getPageNum()) == 1) {
            pageData = respModel;
		} else {
			// For a later page, allComments is re-pointed at pageData's list and the new page is
			// appended to it. For example, page 1 with 20 comments plus page 2 with 20 leaves 40
			// in pageData.
			if (allComments != null && !allComments.isEmpty()) {
				allComments = pageData.getAllList();
				allComments.addAll(respModel.getAllList());
			} else if (pageNum != 1) {
				// 弹出提示
				ToastUtils.showToast(this, getString(R.string.pull_to_refresh_nomore), false);
				loadFinished = true;
				return;
            }
        }
        // The adapter is created on the first bind that reaches here and reused afterwards. The
        // commentId from the intent is passed to it only at creation.
        if (commentAdapter == null) {
            commentAdapter = new TopicCommentAdapter(TopicDetailAty.this, pageData, topicId, commentListener,
                    isCommentEmpty, String.valueOf(commentCount), commentId);
            lv_list.setAdapter(commentAdapter);
        } else {
            commentAdapter.updateData(pageData, isCommentEmpty, String.valueOf(commentCount));
            commentAdapter.notifyDataSetChanged();
        }
        // Fewer comments than 20 per requested page means the last page has arrived. For example,
        // on page 2 a total of 35 ends paging (35 < 40), while 40 keeps it open.
        loadFinished = pageData.getAllList().size() < pageNum * 20;
    }

	/**
	 * Prepares topic HTML for the WebView. Colours first go through AppHelper.replaceHexColors.
	 * Jsoup then parses the markup, strips width and height from every img, and passes each img
	 * and section through fixImageStyle. doc.toString() returns the whole document, including the
	 * html, head and body wrapper that Jsoup adds.
	 */
	public static String formatContentHtml(String bodyHtml) {
		bodyHtml = AppHelper.replaceHexColors(bodyHtml);
		// 获取文档对象, 预处理Html
		Element doc = Jsoup.parse(bodyHtml);
		for (Element img : doc.select("img")) {
			removeAttributes(img, new String[]{"width", "height"});
			fixImageStyle(img);
		}
		for (Element section : doc.select("section")) {
			fixImageStyle(section);
		}
		return doc.toString();
	}

	public static String convertHexColorsToRgb(String text) {
		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(text);

		while (matcher.find()) {
			String hexColor = matcher.group();
			int colorInt = Integer.parseInt(hexColor.substring(1), 16);
			// Splits a 24-bit value into bytes, with the low byte as blue. For example, 0x1A2B3C
			// is 1715004, giving b=60, g=43 and r=26.
			int b = colorInt % 256;
			int g = (colorInt / 256) % 256;
			int r = (colorInt / (256 * 256)) % 256;
			String rgbColor = "rgb(" + r + "," + g + "," + b + ")";
			text = text.replace(hexColor, rgbColor);
		}
		return text;
	}

	// 适配图片
	private static void fixImageStyle(Element emt) {
		if (null == emt) return;
		Attributes map = emt.attributes();
		String tagName = emt.tagName();
		//		原有的style属性
        String oldStyle = map.get("style");
        // Only section tags whose style lacks "background: url(" get a rewritten style, and the
        // attribute is written only when the rewrite changed it.
        if (!TextUtils.isEmpty(oldStyle)) {
            String newStyle = null;
            switch (tagName) {
                case "section":
                    if (!oldStyle.contains("background: url(")) {
						newStyle = oldStyle.replaceAll("", "");
                    }
                    break;
            }
            if (newStyle != null && !newStyle.equals(oldStyle)) {
            	emt.attr("style", newStyle);
            }
        }
		// Every img ends with the style max-width:100%; height:auto, replacing any style it had,
		// so images scale down to the WebView width.
		if (tagName.equals("img")) {
            emt.attr("style", "max-width:100%; height:auto");
        }
	}

	/**
	 * Inflates the header layout, binds its views and click handlers, and adds it to the list. It
	 * runs in onCreate before any request, so the header views exist when bindTopicDetail fills
	 * them, and the header is added before bindTopicDetail sets the adapter.
	 */
	private void initHeaderViews() {
		// 添加HeaderView
		headerView = View.inflate(this, R.layout.topic_detail_aty_header, null);
		headImg = (ImageView) ViewUtils.getCachedView(headerView, R.id.head_img);
		authorNameTv = (TextView) ViewUtils.getCachedView(headerView, R.id.author_name_tv);
		issueTimeTv = (TextView) ViewUtils.getCachedView(headerView, R.id.issue_time_tv);
		titleTv = (TextView) ViewUtils.getCachedView(headerView, R.id.title_tv);
		contentWebView = (WebView) ViewUtils.getCachedView(headerView, R.id.content_webView);
        contentWebView.setOnLongClickListener(this);
		contentEmptyTv = (TextView) ViewUtils.getCachedView(headerView, R.id.content_empty_tv);
		deleteTv = (TextView) ViewUtils.getCachedView(headerView, R.id.delete_tv);
		deleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageStatistics.onEvent(TopicDetailAty.this, null, "click_myTopics_detail_delete");
				showDeleteDialog();
			}
		});
		headImg.setOnClickListener(new View.OnClickListener() {// 点击头像图标
					@Override
					public void onClick(View v) {
						if (topicDetail == null) {
							return;
						}
						PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_detail_allTopicsOfTheAuthor");
						Intent intent;
						// For a logged-in user's own topic, the tap opens that user's topic list;
						// for anyone else's topic, it opens the author page for the topic's
						// originalUserId.
						if (TextUtils.equals(topicDetail.isOneself(), "1")
								&& SettingsStore.isFlagOn(TopicDetailAty.this, "isLogin")) {
							intent = new Intent(TopicDetailAty.this, MyTopicAty.class);
						} else {
							intent = new Intent(TopicDetailAty.this, TopicAuthorAty.class);
							intent.putExtra("originalUserId", topicDetail.getOriginalUserId());
						}
						startActivity(intent);
					}
				});
        lv_list.addHeaderView(headerView);
        initContentWebView();
	}

	private void initContentWebView() {
        // Registers JsImageBridge under "imagelistener", the name the injected script calls.
        // JavaScript is enabled below so that the script can run at all.
        contentWebView.addJavascriptInterface(new JsImageBridge(), "imagelistener");
        contentWebView.setHorizontalScrollBarEnabled(false);
		contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				injectImageClickJs(view);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true for every URL, so link taps do not navigate the body WebView. http
                // and https links open in the app's web page screen, with extra arguments for URLs
                // containing the fundPracticeH5Index path. Links with other schemes do nothing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
					if (url.contains("/fundPractice/fundPracticeH5Index.action")){
						NavigationUtils.openWebview(TopicDetailAty.this, url, "", "0", "3");
					}else {
						NavigationUtils.openWebview(TopicDetailAty.this, url, "");
					}
				}
				return true;
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.topic_detail_aty;
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}

	protected int getCorrectionSize() {
		return NavigationUtils.dpToPx(this, 10);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Shows the filled icon when isLike is "1" and the white icon otherwise; it does nothing
	 * before the first response.
	 */
	private void updateLikeIcon() {
		if (topicDetail == null) {
			return;
		}
        if (TextUtils.equals(topicDetail.isLike(), "1")) {
            bottomLikeImg.setImageResource(R.drawable.choice_icon_dianzan);
        } else {
            bottomLikeImg.setImageResource(R.drawable.choice_icon_dianzan_white);
        }
    }

    /**
     * Hands the bitmap to SaveBitmapTask, which decodes it as a QR code and shows the result.
     */
    private void encodeAndShare(Bitmap bitmap) {
        new SaveBitmapTask(this, bitmap).execute();
    }

    private static void removeAttributes(Element emt, String[] names) {
        // A null element or name array does nothing; names the element lacks are skipped.
        if (emt == null || names == null) return;
        for (String attrName : names) {
            if (emt.hasAttr(attrName)) {
                emt.removeAttr(attrName);
            }
        }
    }

    @OnClick({R.id.btnRefresh, R.id.comment_tv, R.id.bottom_comment_lyt, R.id.bottom_like_img, R.id.share_img, R.id.reportLayout})
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the error page restarts at page 1 and drops the cached pages so the answer is
		// bound again.
		case R.id.btnRefresh:
			pageNum = 1;
			mPageCache.clear();
			requestTopicDetail();
			break;
		case R.id.comment_tv:
			if(topicDetail==null){
				return;
			}
			PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_detail_newComment");
			// An empty bar means there is no draft, so a stale reply target is dropped and a new
			// comment starts. A draft with a target resumes that reply.
			if(TextUtils.isEmpty(reportTv.getText().toString())){
				replyTarget = null;
			}
			if(replyTarget!=null){
				replyToComment(replyTarget);
			}else{
				showNewCommentInput();
			}
			break;
		case R.id.bottom_comment_lyt:
			PageStatistics.onEvent(TopicDetailAty.this, null, TextUtils.equals(sourceType, "1") ? "click_myTopics_detail_viewComments" : "click_topic_detail_viewComments");
			// Opens the comment editor only when there are no comments yet; otherwise the tap only
			// logs the event.
			if (commentCount == 0) {
				showNewCommentInput();
			}
			break;
		case R.id.bottom_like_img:
			// 赞当前的话题
			if (topicDetail == null) {
				return;
			}
			// 发送赞请求
			PageStatistics.onEvent(TopicDetailAty.this, null, TextUtils.equals(sourceType, "1") ? "click_myTopics_detail_like" : "click_topic_detail_likeTopic");
			// Sends the opposite of the current state: type "1" unlikes an already liked topic and
			// "0" likes it, matching how likeReceiver reads the request type. The result arrives
			// later through likeReceiver, not here.
			if (TextUtils.equals(topicDetail.isLike(), "1")) {
				LikeHelper.getInstance(this).sendLike(topicId, "", "1", authorId,
						topicDetail.getLikeCountReal());
			} else {
				LikeHelper.getInstance(this).sendLike(topicId, "", "0", authorId,
						topicDetail.getLikeCountReal());
			}
			break;
		case R.id.share_img:
			if (topicDetail == null) {
				return;
			}
			PageStatistics.onEvent(TopicDetailAty.this, null, TextUtils.equals(sourceType, "1") ? "click_myTopics_detail_share" : "click_topic_detail_share");
			// A topic marked isShare "0" cannot be shared until an administrator approves it; the
			// user only gets a toast saying so.
			if (TextUtils.equals(topicDetail.isShare(), "0")) {
				ToastUtils.showToast(TopicDetailAty.this, "暂无法分享，待管理员审核通过后才能分享", Toast.LENGTH_SHORT);
				return;
			}
			if (shareUrl != null) {
				if (TextUtils.equals(sourceType, "1")) {
					NavigationUtils.share(TopicDetailAty.this, shareTitle, "", shareUrl);
				} else {
					NavigationUtils.share(TopicDetailAty.this, shareTitle, "", shareUrl);
				}
			}
			break;
		case R.id.reportLayout:
            // Reporting the topic requires login (code 74) and a loaded topic. An empty comment id
            // marks the report as being about the topic rather than a comment.
            if (!SettingsStore.isFlagOn(TopicDetailAty.this, "isLogin")) {
                SessionManager.getInstance(TopicDetailAty.this).openLogin(TopicDetailAty.this, 74);
                return;
            }
			if (topicDetail == null) {
				return;
			}
			if (TextUtils.equals(topicDetail.isBeBanned(), "1")) {
				showBannedNotice();
			} else {
                PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_detail_reportTopic");
                showReportDialog("", authorId);
            }
            break;
		default:
			break;
		}
	}

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife binding must come before any view use. topicId and commentId are read from
		// the intent before the first request needs them.
		ButterKnife.bind(this);
		titleView.setText("");
		rightTextView.setText("");
		sourceType = getIntent().getStringExtra(getString(R.string.key_source_type));
        commentId = getIntent().getStringExtra(getString(R.string.key_commentId));
		topicId = getIntent().getStringExtra("topicId");
		initHeaderViews();
		// 下拉刷新
		refreshListView.setEnableRefresh(true);
		refreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				pageNum = 1;
				mPageCache.clear();
				requestTopicDetail();
			}
		});
		// 上拉加载
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires once the last row is visible. ListView counts the header row, so a header
				// plus 20 comments gives totalItemCount 21, which triggers at last visible
				// position 20. loading blocks repeat triggers while scroll events keep arriving.
				if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 && !loadFinished && !loading) {
					loading = true;
					// 判断是否拖动到了ListView的末尾
					pageNum++;
					requestMoreComments();
				}
			}
		});
		requestTopicDetail();
		// Registered after the first request is sent, and unregistered in onDestroy.
		registerReceiver(likeReceiver, new IntentFilter("like_operation_action"));// 注册广播，接受点赞通知
	}

	@Override
	protected void refreshData(boolean code) {
		// Closes the screen whenever the base class asks it to refresh.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		if (likeReceiver != null) {
			unregisterReceiver(likeReceiver);
		}
	}

	@Override
	public void onDbQueryDone(long reqId, DbCacheHandler option, DBAccessResult result) {
		super.onDbQueryDone(reqId, option, result);
	}

	@Override
	public void onDbUpdateDone(long reqId, DbCacheHandler option, DBAccessResult result) {
		super.onDbUpdateDone(reqId, option, result);
		option.getExtras().getInt("Type");
	}

	@Override
	public boolean onLongClick(View v) {
		// 获取当前选中的element
		WebView.HitTestResult result = contentWebView.getHitTestResult();
		if (result == null) return false;
		int type = result.getType();
		// Only presses on plain images or linked images go further; any other hit returns false.
		if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			String network = NetworkUtils.getNetworkType(this);
			// A network type of "unknown" counts as offline, so the press is consumed and a toast
			// is shown.
			if (network.equals("unknown")) {
				ToastUtils.showToast(TopicDetailAty.this, "当前没有网络连接", Toast.LENGTH_SHORT);
				return true;
			}
			imageUrl = result.getExtra();
			if (!TextUtils.isEmpty(imageUrl)) {
				// Glide's submit().get() blocks, so the download runs on a new thread, capped at
				// 500 by 500. The bitmap is then passed on for QR decoding, and failures are only
				// printed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							imageBitmap = Glide.with(TopicDetailAty.this).asBitmap().load(imageUrl).submit(500, 500).get();
							encodeAndShare(imageBitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
		// Returning false leaves the long press unconsumed for other handling.
		return false;
	}

	@Override
	public void onAccessResult(long reqId, RequestModel reqModel, AccessResult failMsg) {
		// 恢复刷新控件
		refreshListView.finishRefresh();
		if (reqModel instanceof TopicDetailReqModel) {
			// Only a network-type failure sets networkError and clears loading.
			if (failMsg instanceof NetAccessResult) {
				networkError = true;
				loading = false;
			}
            if (networkError) {
                // 如果列表还没有数据，就在空白页显示错误
                if (commentAdapter == null || commentAdapter.getCount() == 0) {
                    emptylayout.setVisibility(View.VISIBLE);
                    // 报错就把留言框和更多功能给隐藏掉
                    bottomlLyt.setVisibility(View.GONE);
					rightTextView.setVisibility(View.GONE);
                    NavigationUtils.setEmptyState(emptylayout, "network_error");
                } else {
                    pageNum--;
                }
            }
        } else if (reqModel instanceof TopicDetailCommentReqModel) {
            // A non-empty failure code is passed to the base handler and the method returns early,
            // so the base handler runs only once. Otherwise the muted notice appears, the bar is
            // disabled with a muted hint, and the topic is marked muted locally so later taps show
            // the notice too.
            String code = failMsg.getContent().toString();
            if (!TextUtils.equals(code, "")) {
                setRefreshPending(true);
                super.onAccessResult(reqId, reqModel, failMsg);
                return;
            } else {
                setRefreshPending(false);
                showBannedNotice();
                reportTv.setText("");
				reportTv.setHint("您已被管理员禁言");
				reportTv.setEnabled(false);
                topicDetail.setBeBanned("1");
            }
        } else if (reqModel instanceof TopicDetailReportReqModel) {
            // Report failures follow the same rule as comment failures: a non-empty code goes to
            // the base handler, and otherwise the screen switches to the muted state.
            String code = failMsg.getContent().toString();
            if (!TextUtils.equals(code, "")) {
                setRefreshPending(true);
                super.onAccessResult(reqId, reqModel, failMsg);
                return;
            } else {
                setRefreshPending(false);
                showBannedNotice();
                reportTv.setText("");
				reportTv.setHint("您已被管理员禁言");
				reportTv.setEnabled(false);
                topicDetail.setBeBanned("1");
            }
        }
        super.onAccessResult(reqId, reqModel, failMsg);
    }

	@Override
	public void onRequestFinished(long reqId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
		super.onRequestFinished(reqId, reqModel, respModel, isCache);
		// 恢复刷新控件
		refreshListView.finishRefresh();
		if (reqModel instanceof TopicDetailReqModel) {
			emptylayout.setVisibility(View.GONE);
			TopicDetailReqModel model = (TopicDetailReqModel) reqModel;
			if (!isCache) loading = false;
			// 获取第一页和更多页的数据逻辑都抽象到一个方法里管理
            if (mPageCache.get(model.getPageNum()) == null || !isCache) {
				// 更换引用
				topicDetail = (TopicDetailRespModel) respModel;
				mPageCache.put(model.getPageNum(), topicDetail);
                bindTopicDetail(model, topicDetail);
            }
        } else if (reqModel instanceof TopicDetailReportReqModel) {
            TopicDetailReportReqModel model = (TopicDetailReportReqModel) reqModel;
            // A report without a comment id was about the topic, so the top-right entry is
            // disabled and a type 2 update goes out. Otherwise the first matching comment in each
            // list is marked reported and the adapter is redrawn.
            if (TextUtils.isEmpty(model.getCommentId())) {
                rightTextView.setText("");
                rightTextView.setEnabled(false);
				broadcastUpdate(2, topicId, "1");
            } else {
                if (hostComments != null && !hostComments.isEmpty()) {
                    for (TopicDetailItemRespModel comment : hostComments) {
                        if (TextUtils.equals(comment.getCommentId(), model.getCommentId())) {
                            comment.setReport("1");
                            break;
                        }
                    }
                }
                if (allComments != null && !allComments.isEmpty()) {
                    for (TopicDetailItemRespModel comment : allComments) {
                        if (TextUtils.equals(comment.getCommentId(), model.getCommentId())) {
                            comment.setReport("1");
                            break;
                        }
                    }
                }
                pageData.setHostList(hostComments);
                pageData.setAllList(allComments);
                commentAdapter.notifyDataSetChanged();
            }
            ToastUtils.showToast(TopicDetailAty.this, "", Toast.LENGTH_SHORT);
        } else if (reqModel instanceof TopicDetailCommentReqModel) {
            // A posted comment shows the server message, clears the draft and reloads from page 1
            // so that the new comment and count appear.
            TopicDetailCommentRespModel resModel = (TopicDetailCommentRespModel) respModel;
            // 发布成功，toast提示
            ToastUtils.showToast(TopicDetailAty.this, resModel.getMsg(), Toast.LENGTH_SHORT);
			reportTv.setText("");
			pageNum = 1;
			mPageCache.clear();
			requestTopicDetail();
		} else if (reqModel instanceof DeleteReqModel) {
			// After a delete, the topic is reloaded from page 1, so the screen shows whatever
			// status the server now returns.
			PersonCenterBaseResponseModel resModel = (PersonCenterBaseResponseModel) respModel;
            ToastUtils.showToast(TopicDetailAty.this, resModel.getMsg(), Toast.LENGTH_SHORT);
			pageNum = 1;
			mPageCache.clear();
			requestTopicDetail();
		}
	}

    /**
     * Decodes a QR code from the bitmap off the main thread, then shows the result in a dialog
     * together with the image URL. It holds the activity weakly so the task does not keep a closed
     * screen alive, and it does nothing if the activity is gone.
     */
    static class SaveBitmapTask extends AsyncTask<String, Integer, String> {
        private final WeakReference<Activity> activityRef;
        private final Bitmap bitmap;

        public SaveBitmapTask(Activity activity, Bitmap bitmap) {
            this.activityRef = new WeakReference<>(activity);
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(String... params) {
            return ImageSaver.decodeQrCode(bitmap);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            TopicDetailAty view = (TopicDetailAty) activityRef.get();
            if (view != null) {
                NavigationUtils.showQrCodeDialog(view, s, view.imageUrl);
            }
        }
    }

    public class JsImageBridge {
        @JavascriptInterface
        public void openImage(String img, String[] imgs) {
            ArrayList<String> imgList = new ArrayList<>();
            Collections.addAll(imgList, imgs);
            int index = 0;
            for (int i = 0; i < imgs.length; i++) {
                if (TextUtils.equals(img, imgs[i])) {
                    index = i;
                    break;
                }
            }
            PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_detail_clickImg");
            Intent intent = new Intent(TopicDetailAty.this, GalleryActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("", index);
            intent.putExtra("type", "3");
            bundle.putSerializable("imgUrls", imgList);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

	/*回复评论*/
    private void replyToComment(TopicDetailItemRespModel item) {
        // A missing item or comment id falls back to a new comment. Otherwise the bar's draft is
        // kept only when replying again to the comment the last dialog targeted, and a different
        // target clears it. The hint is "@" plus the author's name, and the original text and
        // author id go along for the request.
        if (item == null || TextUtils.isEmpty(item.getCommentId())) {
            // 新评论
            showNewCommentInput();
        } else {
			String draft = "";
			if (TextUtils.equals(replyCommentId, item.getCommentId())) {
				draft = reportTv.getText().toString();
			}else{
				reportTv.setText("");
			}
			replyCommentId = item.getCommentId();
            // 评论
            showCommentDialog(item.getCommentId(), "@" + item.getUsername(), draft, item.getUsername(), item.getOrgComment(), item.getOriginalUserId());
        }
    }

    private void updateLikeCount(String likeCount) {
        // An empty or "0" count hides the label, so a zero count is not shown.
        if (TextUtils.isEmpty(likeCount) || TextUtils.equals(likeCount, "0")) {
            bottomlikeCountTv.setVisibility(View.GONE);
        } else {
            bottomlikeCountTv.setVisibility(View.VISIBLE);
            bottomlikeCountTv.setText(likeCount);
        }
	}

	/**
	 * Offers report reasons in a choice dialog. The choice at position p reads items[p + 1], logs
	 * an event and sends the report with that reason. An empty commentId reports the topic itself.
	 */
	private void showReportDialog(String commentId, String originalUserId) {
        final CharSequence[] items = new CharSequence[]{"", "", "", "", "", "", "", ""};
		AppHelper.showChoiceDialog(this, items, new OnItemSelectedListener() {
            @Override
            public void onSelect(int selectPosition) {
                String reportType = (String) items[selectPosition + 1];
                if (TextUtils.equals(reportType, "")) {
                    PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_report_ad");
                } else if (TextUtils.equals(reportType, "")) {
                    PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_report_eroticVulgarity");
                } else if (TextUtils.equals(reportType, "")) {
                    PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_report_reactionary");
                } else if (TextUtils.equals(reportType, "")) {
                    PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_report_rumor");
                } else if (TextUtils.equals(reportType, "")) {
                    PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_report_fraud");
                } else if (TextUtils.equals(reportType, "")) {
                    PageStatistics.onEvent(TopicDetailAty.this, null, "click_topic_report_abuse");
                }
                sendReport(reportType, commentId, originalUserId);
            }
        }, R.color.color_39a9ed);
    }

    /**
     * Despite its name, this places the dialog at the bottom, full width and with the menu
     * animation. The dialog is already showing when it is returned.
     */
    public Dialog createCenteredDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.BaseFramework_Theme_Dialog);
        View contentView = View.inflate(context, layoutId, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }
    private void showCommentDialog(final String commentId, String hint, String text, String originalName, String originalComment, String originalUserId) {
		commentDialog = createCenteredDialog(this, R.layout.base_topic_dialog_report_et);
		// If the soft keyboard is accepting input, the new dialog is cancelled and the keyboard is
		// hidden after 200 ms, so this tap only closes the keyboard and the next tap opens the
		// editor.
		if(((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText()){
			if(commentDialog.isShowing()){
				commentDialog.cancel();
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					KeyboardUtils.hideSoftInput(TopicDetailAty.this);
				}
			}, 200);
		}else{
			// Restores the draft and takes focus. The keyboard is requested 100 ms later, after
			// the dialog's window is up.
			commentEt = (EditText)commentDialog.findViewById(R.id.edit_et);
			commentEt.setText(text);
			commentEt.requestFocus();
			commentEt.addTextChangedListener(mCommentWatcher);
			commentEt.setHint(hint);
			TextView btnSubmits = (TextView)commentDialog.findViewById(R.id.submit_btn);

			commentDialog.getWindow().setGravity(Gravity.BOTTOM);
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) commentEt.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(commentEt, 0);
				}
			}, 100);

			btnSubmits.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = commentEt.getText().toString();
					if (TimeUtils.isEmpty(content)) {
						ToastUtils.showToast(TopicDetailAty.this, "评论内容不能为空！", Toast.LENGTH_SHORT);
						return;
					}
					if (Pattern.compile("(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE).matcher(content).find()) {
						ToastUtils.showToast(TopicDetailAty.this, "内容含有超链接,请删除后再发布", Toast.LENGTH_SHORT);
					} else {
						PageStatistics.onEvent(TopicDetailAty.this, null, TextUtils.equals(sourceType, "1") ? "click_myTopics_detail_commitComment" : "click_topic_detail_commitComment");
						sendComment(commentId, content, originalName, originalComment, originalUserId);
						// The dialog closes once the request is sent; success and failure are
						// handled in onRequestFinished and onAccessResult.
						commentDialog.cancel();
					}
				}
			});
		}
    }

	private void showNewCommentInput() {
		// The checks run in order: muted users get the notice before the login check. A logged-in
		// user gets a new-comment dialog addressed to the topic author, starting from the bar's
		// draft.
		if (topicDetail == null) {
			return;
		}
		if (TextUtils.equals(topicDetail.isBeBanned(), "1")) {
			showBannedNotice();
		} else if (!SettingsStore.isFlagOn(TopicDetailAty.this, "isLogin")) {
			SessionManager.getInstance(TopicDetailAty.this).openLogin(TopicDetailAty.this, 76);
		} else {
			showCommentDialog("", "", reportTv.getText().toString(), "", "", authorId);
		}
	}
    private void sendComment(String commentId, String content, String originalName, String originalComment, String originalUserId) {
		setRequestEnabled(false);
        // 评论请求model
        TopicDetailCommentReqModel reqModel = new TopicDetailCommentReqModel();
        reqModel.setTopicId(topicId);
        // The type is "1" for a new top-level comment when commentId is empty and "2" for a reply
        // to that comment. The answer is routed under TopicDetailCommentReqModel in the result
        // handlers.
        reqModel.setType(TextUtils.isEmpty(commentId) ? "1" : "2"); // 1:新建 2:回复
        reqModel.setClassify("0");
        reqModel.setCommentId(commentId);
        reqModel.setContent(content);
        // 被评论人姓名
        reqModel.setOriginalName(originalName);
        // 被评论人评论
        reqModel.setOriginalComment(originalComment);
        // 被评论人ID
        reqModel.setOriginalUserId(originalUserId);
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.base_pv_topic_add_comment), reqModel),
				ResponseParser.create(TopicDetailCommentRespModel.class, null));
	}

	// 网络请求

    private void sendDeleteTopic(String topicId) {
        // Its answer is parsed as PersonCenterBaseResponseModel and handled in the DeleteReqModel
        // branch of onRequestFinished.
        DeleteReqModel deleteReqModel = new DeleteReqModel();
        deleteReqModel.setTopicId(topicId);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.base_pv_topic_single_delete), deleteReqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

	private void sendReport(String type, String commentId, String originalUserId) {
        // Like the other topic requests it sends classify "0". An empty commentId makes it a topic
        // report, which onRequestFinished treats differently.
        TopicDetailReportReqModel reqModel = new TopicDetailReportReqModel();
        reqModel.setTopicId(topicId);
        reqModel.setCommentId(commentId);
        reqModel.setReportType(type);
        reqModel.setOriginalUserId(originalUserId);
        reqModel.setClassify("0");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.base_pv_topic_comment_report), reqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

	/**
	 * Only the OK button sends the delete. The dialog is shown centred on the window's decor view.
	 */
	public void showDeleteDialog() { // 显示删除提示
		CommonDialog commonDialog = new CommonDialog(this,
				null, R.drawable.topic_delete_statenotice);
		commonDialog.setMessage("确定要删除这条话题吗");
		commonDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
			@Override
			public void onNoticeBtnClick(int position, boolean isOK) {
				if (isOK) {
					sendDeleteTopic(topicId);
				}
			}
		});
		commonDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	/**
	 * @Title: requestTopicDetail
	 * 发送请求TopicDetailReqModel
	 */
	public void requestTopicDetail() {
		// 话题请求model
		TopicDetailReqModel reqModel = new TopicDetailReqModel();
		// Asks for the page that pageNum holds, so callers reset it to 1 first for a full reload.
		// Unlike requestMoreComments, it uses the detail endpoint and gives the parser a
		// ParamsBuilder.
		reqModel.setTopicId(topicId);
        reqModel.setCommentId(commentId);
		reqModel.setClassify("0");

		reqModel.setPageNum(String.valueOf(pageNum));
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.base_pv_topic_detail), reqModel),
				ResponseParser.create(TopicDetailRespModel.class, new ParamsBuilder()));
	}

	/**
	 * @Title: requestMoreComments
	 * @Description: 请求评论更多数据
	 */
	public void requestMoreComments() {
		// Called from the scroll listener after pageNum was incremented. Its answer also comes
		// back under TopicDetailReqModel, so bindTopicDetail treats it as a later page and appends
		// it.
		TopicDetailReqModel reqModel = new TopicDetailReqModel();
		reqModel.setTopicId(topicId);
		reqModel.setClassify("0");
        reqModel.setCommentId(commentId);
		reqModel.setPageNum(String.valueOf(pageNum));
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.base_pv_topic_comment), reqModel),
				ResponseParser.create(TopicDetailRespModel.class, null));
	}

}
