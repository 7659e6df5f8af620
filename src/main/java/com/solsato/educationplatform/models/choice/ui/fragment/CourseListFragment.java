/*
 * Shows the paged course list of one certificate module, read from the fragment arguments, inside
 * a ChoiceFragmentAty host, and routes taps on courses by their item type. loadCourseList posts
 * the module fields with pageNum. onRequestFinished takes the reply and showCourseList adds it to
 * the adapter, while the scroll listener raises pageNum for the next page. A tap stores
 * currentItem and either opens a screen at once or sends a can-test request. The answer to that
 * request, again in onRequestFinished, reads currentItem to pick a screen or an error dialog.
 * Three broadcasts close the host, reload the list, or record a last-studied id that onResume
 * applies.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CanTestReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CertificateCourseReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CanTestRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.HomeWorkWebAty;
import com.solsato.educationplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.educationplatform.models.choice.ui.adapter.CertificateCourseAdapter;
import com.solsato.educationplatform.models.recommend.ui.activity.FaceListAty;

import app.naming.PayCodes;

import java.util.List;
import java.util.Objects;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.course2.CourseRefundManager;
import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.images.NavigationUtils;

import app.course.db.CertificateCourseDbAccess;

/**
 * 课程列表
 */
public class CourseListFragment extends BaseFragment implements CertificateCourseAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView rv_list;

    /**
     * Module chosen on the previous level, read from the arguments in onCreate. Every list request
     * and initViews read it, so it must be set before either runs.
     */
    protected CertificateModuleItemRespModel moduleItem;    //上一级模块的信息
    /**
     * Latest accepted list reply; onResume re-marks the last-study flag on the items of this
     * reply.
     */
    protected CertificateCourseRespModel courseResp;
    protected CertificateCourseAdapter adapter;

    /**
     * Page to request next, starting at 1. showCourseList counts 20 items per page when it decides
     * isLastPage.
     */
    protected int pageNum = 1;
    /**
     * Set by showCourseList; while true the scroll listener stops asking for further pages.
     */
    private boolean isLastPage = false;
    /**
     * Item from the most recent tap. The can-test reply handler reads it, so the answer is applied
     * to whichever item was tapped last when the reply arrives.
     */
    private CertificateCourseItemRespModel currentItem; //当前选中的课程
    /**
     * Host activity cast in onCreate; its refundInfo, itemId, extraOne, extraTwo and other fields
     * feed the dialogs and intent extras below.
     */
    private ChoiceFragmentAty choiceAty;
    /**
     * Reused dialog for can-test errors; only its content text changes between shows.
     */
    private BasePopupWindow errorDialog;
    /**
     * Two-button dialog that offers the old or new homework for type 12 items that have a new
     * homework URL.
     */
    private BasePopupWindow noticeDialog;
    /**
     * Item id stored by lastStudyReceiver and applied to the list on the next onResume.
     */
    private String lastStudyId;


    public CourseListFragment() {
    }

    @Override
    protected void initViews(View view) {
        // Binding must come first so rv_list is set before the layout manager and adapter are
        // attached to it.
        ButterKnife.bind(this, view);
        adapter = new CertificateCourseAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(mLinearLayoutManager);
        rv_list.setAdapter(adapter);
        // Loads the next page when the user drags to the end of the list. pageNum is raised before
        // loadCourseList, so the request carries the new page number.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds whether the most recent onScrolled delta was positive. The next page is
            // requested only when this is true at the moment scrolling goes idle.
            boolean scrolledUp = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // All three must hold: scrolling stopped, the last item is fully visible, and the
                // last move had dy > 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1
                        && scrolledUp) {
                    // An empty adapter means no page has been shown yet, so no further page is
                    // requested.
                    if (adapter.getItemCount() > 0) {
                        if (!isLastPage) {
                            pageNum++;
                            loadCourseList();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledUp = dy > 0;
            }
        });
        // Both dialogs are built once per view creation and are only shown later from the can-test
        // reply handler.
        errorDialog = new BasePopupWindow(getActivity());
        errorDialog.setTitle("温馨提示");
        errorDialog.setButtons("", "知道了");

        noticeDialog = new BasePopupWindow(getActivity());
        noticeDialog.setTitle("温馨提示");
        noticeDialog.setContent("《CFP认证教学与考试大纲(2019)》将于2019年8月实施，认证考试的变化突出表现为《个人税务与遗产筹划》和《综合案例分析》将依据截止2019年3月底的有效税收法律及政策进行考查。\n" +
                "若您参加2019年8月1日前的CFP《个人税务与遗产筹划》认证考试，请进行老版结业考试。\n" +
                "若您参加2019年8月1日后的CFP《个人税务与遗产筹划》认证考试，请进行新版结业考试。");
        // Lets the long notice text run to 15 lines at 14sp inside the dialog.
        noticeDialog.getContentText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        noticeDialog.getContentText().setMaxLines(15);
        noticeDialog.showCloseButton();
        noticeDialog.setButtons("老版结业考试", "新版结业考试");
        // Needs choiceAty and moduleItem, both set in onCreate. It passes the pay type derived
        // from the host's parents together with the host and module ids.
        PayCodes.bindPopWinExtra(choiceAty, PayCodes.getPayType(choiceAty.parents), choiceAty.itemId, moduleItem.getItemType(), moduleItem.getItemId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certificate_course_list;
    }

    /**
     * Closes the host activity on action_change_course. It is registered as not exported, so only
     * broadcasts from this app reach it.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };
    /**
     * Re-requests the list with the current pageNum on refresh_action; the reply goes through the
     * same onRequestFinished path as any page.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCourseList();
        }
    };

    /**
     * Only stores the id; the visible list is updated in onResume, when the fragment is shown
     * again.
     */
    private final BroadcastReceiver lastStudyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lastStudyId = intent.getStringExtra(choiceAty.getString(R.string.param_last_study));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToastEnabled(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_change_course");
        getActivity().registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("refresh_action"));
        getActivity().registerReceiver(lastStudyReceiver, new IntentFilter("action_refresh_last"));
        // The cast ties this fragment to ChoiceFragmentAty; any other host throws
        // ClassCastException here.
        choiceAty = (ChoiceFragmentAty) getActivity();
        Bundle bundle = getArguments();
        // The arguments must carry the module under param_moduleItem; with no arguments bundle
        // this line throws NullPointerException.
        moduleItem = (CertificateModuleItemRespModel) bundle.getSerializable(getResources().getString(R.string.param_moduleItem));
        // The first request goes out here with pageNum still 1.
        loadCourseList();
    }

    @Override
    public void onDestroy() {
        // An unregister call throws if its receiver is not registered. The catch lets
        // super.onDestroy still run, but a throw skips the unregister calls after it.
        try {
            getActivity().unregisterReceiver(finishReceiver);
            getActivity().unregisterReceiver(refreshReceiver);
            getActivity().unregisterReceiver(lastStudyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResume() {
        super.onResume();
        // Nothing happens until lastStudyReceiver has stored an id. Then items in the latest reply
        // whose id matches get "1" and all the others get "0".
        if (!TextUtils.isEmpty(lastStudyId)) {
            if (courseResp != null) {
                List<CertificateCourseItemRespModel> list = courseResp.getList();
                // Throws NullPointerException when the reply carries no list.
                Objects.requireNonNull(list);
                for (CertificateCourseItemRespModel model : list) {
                    if (TextUtils.equals(lastStudyId, model.getItemId())) {
                        model.setLastStudy("1");
                    } else {
                        model.setLastStudy("0");
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    /**
     * 加载课程列表
     */
    protected void loadCourseList() {
        // Builds the request from the module's fields, the stored uids setting and the current
        // page. This parser gets a CertificateCourseDbAccess, while the can-test parser gets none.
        CertificateCourseReqModel reqModel = new CertificateCourseReqModel();
        reqModel.setItemId(moduleItem.getItemId());
        reqModel.setItemType(moduleItem.getItemType());
        reqModel.setParents(moduleItem.getParents());
        reqModel.setTitle(moduleItem.getTitle());
        reqModel.setRegion(moduleItem.getRegion());
        reqModel.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        reqModel.setPageNum(String.valueOf(pageNum));
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_certificateCourse), reqModel), ResponseParser.create(CertificateCourseRespModel.class, new CertificateCourseDbAccess()));
    }

    @Override
    public void onRequestFinished(long requestUid, RequestModel reqModel, ResponseModel respObj, boolean cached) {
        super.onRequestFinished(requestUid, reqModel, respObj, cached);
        if (reqModel instanceof CertificateCourseReqModel) {
            // A cached reply is shown only while nothing has been shown yet. A fresh reply always
            // replaces courseResp, so cached data can fill the screen first and later network data
            // overwrites it.
            if (null == courseResp || !cached) {
                courseResp = (CertificateCourseRespModel) respObj;
                showCourseList((CertificateCourseReqModel) reqModel, courseResp);
            }
        } else if (reqModel instanceof CanTestReqModel) {
            // Replies whose canTest is neither "1" nor "0" do nothing.
            CanTestRespModel model = (CanTestRespModel) respObj;

            if (TextUtils.equals(model.getCanTest(), "1")) {//1直接进入
                // Type 9 opens the coaching H5 page when the item has one, otherwise the
                // face-to-face list for the item.
                if (TextUtils.equals(currentItem.getItemType(), "9")) {
                    if (!TextUtils.isEmpty(currentItem.getCoachingH5Url())) {
                        NavigationUtils.openWebview(getActivity(), currentItem.getCoachingH5Url(), "");
                    } else {
                        Intent intent = new Intent(getActivity(), FaceListAty.class);
                        intent.putExtra(getString(R.string.param_extra_string), currentItem.getItemId());
                        intent.putExtra(getString(R.string.param_parents), currentItem.getParents());
                        intent.putExtra(getString(R.string.param_region), currentItem.getRegion());
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(currentItem.getItemType(), "12") || TextUtils.equals(currentItem.getItemType(), "14")) {

                    // For type 12, a new homework URL brings up the old/new choice dialog. Without
                    // one, a refund limit of type "2" shows its message instead of opening the
                    // homework.
                    if (TextUtils.equals(currentItem.getItemType(), "12")) {
                        if (!TextUtils.isEmpty(currentItem.getNewHomeworkUrl()) && noticeDialog != null) {
                            noticeDialog.setClickListener((type, isOld) -> openHomeworkByType(type, isOld));
                            noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        } else {
                            if (choiceAty.refundInfo != null && TextUtils.equals(choiceAty.refundInfo.getLimitType(), "2")) {
                                BasePopupWindow popupWindow = new BasePopupWindow(choiceAty);
                                popupWindow.setContent(choiceAty.refundInfo.getLimitMsg());
                                popupWindow.setButtons("", "知道了");
                                popupWindow.showAtLocation(choiceAty.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                            } else {
                                openHomeworkWeb(currentItem.getHomeworkUrl());
                            }
                        }
                    } else {
                        // Type 14 opens the homework page directly.
                        openHomeworkWeb(currentItem.getHomeworkUrl());
                    }
                } else if (TextUtils.equals(currentItem.getItemType(), "13")) {
                    Intent intent = new Intent(getActivity(), OneToOneAty.class);
                    intent.putExtra(getString(R.string.param_parents), currentItem.getParents());
                    intent.putExtra(getString(R.string.param_region), currentItem.getRegion());
                    startActivity(intent);
                }
            } else if (TextUtils.equals(model.getCanTest(), "0")) {  //0显示错误信息
                // The server's error message is shown in the shared error dialog.
                errorDialog.setContent(model.getErrorMessage());
                errorDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 显示不同页面的课程列表
     *
     * @param reqModel  当前请求的数据
     * @param respModel 接口返回的数据
     */
    @SuppressLint("NotifyDataSetChanged")
    protected void showCourseList(CertificateCourseReqModel reqModel, CertificateCourseRespModel respModel) {
        // Only a non-empty page touches the adapter: page 1 clears it first and later pages
        // append. isLastPage compares the total to pageNum * 20. With pageNum 2 and 35 items, 35 <
        // 40, so this is the last page; with 40 items another page may be requested.
        List<CertificateCourseItemRespModel> list = respModel.getList();
        if (list != null && !list.isEmpty()) {
            if (Integer.parseInt(reqModel.getPageNum()) == 1) {
                adapter.clearItems();
            }
            adapter.addItems(list);
            adapter.notifyDataSetChanged();
            int count = adapter.getItemCount();
            if (count >= pageNum * 20) {
                isLastPage = false;
            } else {
                isLastPage = true;
            }
        }
        // Toast choice: if nothing is loaded at all, the no-live text is shown. If items exist but
        // this reply brought none, the no-more text is shown.
        if (adapter == null || adapter.getItemCount() == 0) {
            ToastUtils.showToast(getActivity(), getString(R.string.text_no_available_live), Toast.LENGTH_SHORT);
        } else if (list == null || list.isEmpty()) {
            ToastUtils.showToast(getActivity(), getString(R.string.text_no_more_info), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onItemClick(int position) {
        // A switch on a String throws NullPointerException when the item type is null.
        currentItem = adapter.getItem(position);
        switch (currentItem.getItemType()) {
            case "5":
                // Type 5 opens only when the pay type derived from the item's parents is in
                // PayCodes' list; otherwise a coming-soon toast is shown.
                if (PayCodes.getInstance().getPayCodes().contains(PayCodes.getPayType(currentItem.getParents()))) {
                    // A refundInfo whose validTimeout is not "0" sends the user to the certificate
                    // state screen instead of the course.
                    if (choiceAty.refundInfo != null && !TextUtils.equals(choiceAty.refundInfo.getValidTimeout(), "0")) {
                        openCertificateState(choiceAty.refundInfo);
                    } else {
                        // Limit type "1" blocks entry and shows its message; the return skips
                        // starting the course.
                        if (choiceAty.refundInfo != null && TextUtils.equals(choiceAty.refundInfo.getLimitType(), "1")) {
                            BasePopupWindow popupWindow = new BasePopupWindow(choiceAty);
                            popupWindow.setContent(choiceAty.refundInfo.getLimitMsg());
                            popupWindow.setButtons("", "知道了");
                            popupWindow.showAtLocation(choiceAty.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            return;
                        }
                        // Opens a new ChoiceFragmentAty for the chosen course with the item's
                        // fields, the host's extras and its refundInfo. param_last_study carries
                        // the item's last-study flag.
                        Intent intent = new Intent(getActivity(), ChoiceFragmentAty.class);
                        intent.putExtra(getString(R.string.param_parents), currentItem.getParents());
                        intent.putExtra(getString(R.string.param_extra_string), currentItem.getItemId());
                        intent.putExtra(getString(R.string.param_two_extra_string), currentItem.getItemType());
                        intent.putExtra(getString(R.string.param_class_Title), moduleItem.getTitle());
                        intent.putExtra(getString(R.string.param_id), choiceAty.extraOne);
                        intent.putExtra(getString(R.string.param_course_name), choiceAty.itemId);
                        intent.putExtra(getString(R.string.param_agreement_url), ((ChoiceFragmentAty) getActivity()).agreementUrl);
                        intent.putExtra(getString(R.string.param_extra_string_paste), currentItem.getTitle());
                        intent.putExtra(getString(R.string.param_paste_html), ((ChoiceFragmentAty) getActivity()).extraTwo);
                        intent.putExtra(getString(R.string.param_homeworkUrl), currentItem.getHomeworkUrl());//作业地址
                        intent.putExtra(getString(R.string.param_pdf_url), currentItem.getPdfUrl());
                        intent.putExtra(getString(R.string.param_pdf_md5), currentItem.getPdfMD5Digest());
                        intent.putExtra(getString(R.string.param_pdf_size), currentItem.getPdfLength());
                        intent.putExtra(getString(R.string.param_video_delete_message), currentItem.getDeleteKey());
                        intent.putExtra(getString(R.string.param_region), currentItem.getRegion());
                        intent.putExtra(getString(R.string.param_extra_string_free), ((ChoiceFragmentAty) getActivity()).freeFlag);
                        intent.putExtra(getString(R.string.param_userType), choiceAty.refundInfo);
                        intent.putExtra(getString(R.string.param_last_study), currentItem.getLastStudy());
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "即将上线，敬请期待", Toast.LENGTH_SHORT);
                }
                break;
            case "9":
                // Type 9 only shows an informational dialog here; no request is sent.
                BasePopupWindow alertDialog = new BasePopupWindow(getActivity());
                alertDialog.setTitle("温馨提示");
                alertDialog.setContent("请您在电脑浏览器访问“示例学堂（www.course-portal.example）”，完成综合案例面授班的报名");
                alertDialog.setButtons("", "知道了");
                alertDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case "11":
                ToastUtils.showToast(getActivity(), "案例", Toast.LENGTH_SHORT);
                break;
            case "13"://一对一
                // Access for one-to-one is decided by the server; the reply opens OneToOneAty.
                checkCanTest(currentItem);
                break;
            case "12":
            case "14":
                // Same timeout rule as type 5; otherwise the server decides access through
                // checkCanTest.
                if (choiceAty.refundInfo != null && !TextUtils.equals(choiceAty.refundInfo.getValidTimeout(), "0")) {
                    openCertificateState(choiceAty.refundInfo);
                } else {
                    checkCanTest(currentItem);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Besides the URL under web_key, the homework page gets the host's extraOne and courseParam,
     * not the item's fields.
     */
    private void openHomeworkWeb(String url) {
        Intent intent = new Intent(getActivity(), HomeWorkWebAty.class);
        intent.putExtra("web_key", url);
        intent.putExtra(getString(R.string.param_extra_string_paste), choiceAty.extraOne);
        intent.putExtra(getString(R.string.param_region), choiceAty.courseParam);
        startActivity(intent);
    }

    /**
     * When oldVersion is true, the current item's homework URL is opened; otherwise its new
     * homework URL is opened.
     */
    private void openHomeworkByType(int type, boolean oldVersion) {
        if (oldVersion) {
            openHomeworkWeb(currentItem.getHomeworkUrl());
        } else {
            openHomeworkWeb(currentItem.getNewHomeworkUrl());
        }
    }

    /**
     * Copies the item's ids, product and server fields plus the stored uids into a can-test
     * request. The reply is handled in onRequestFinished against currentItem.
     */
    private void checkCanTest(CertificateCourseItemRespModel item) {
        CanTestReqModel model = new CanTestReqModel();
        model.setItemId(item.getItemId());
        model.setItemType(item.getItemType());
        model.setParents(item.getParents());
        model.setRegion(item.getRegion());
        model.setServerId(item.getServerId());
        model.setProductId(item.getProductId());
        model.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_can_test), model), ResponseParser.create(CanTestRespModel.class, null));
    }

    /**
     * Passes the refund model's study status, mail and renewal flags, and the host's itemId. It
     * also passes a section record built from the host's extraOne and extraTwo, with the other
     * fields left empty.
     */
    private void openCertificateState(CourseRefundRespModel model) {
        Intent intent = new Intent(choiceAty, CertificateStateAty.class);
        intent.putExtra(getString(R.string.param_state), model.getStudyStatus());
        intent.putExtra(getString(R.string.param_need_mail), model.getNeedMail());
        intent.putExtra(getString(R.string.param_has_address), model.getHasMailAddress());
        intent.putExtra(getString(R.string.param_can_renew), model.getCanRenew());
        intent.putExtra(getString(R.string.param_extra_string), choiceAty.itemId);
        SerializableRecord sectionInfo = CourseRefundManager.getInstance(choiceAty).createSectionInfo("", choiceAty.extraOne, choiceAty.extraTwo, "", "", "", "");
        intent.putExtra(getString(R.string.param_sectionInfo), sectionInfo);
        startActivity(intent);
    }
}
