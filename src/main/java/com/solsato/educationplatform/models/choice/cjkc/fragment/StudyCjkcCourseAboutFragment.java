/*
 * Lists goods related to the current course and opens a tapped item's detail page in a web view.
 * initViews sets up the list and adapter, then starts loadAboutGoods, which asks the network
 * repository using the host's cjkcId. Success and failure both end in showGoods, which refills the
 * adapter and shows either the list or the empty text. A failed request therefore looks the same
 * as an empty result.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetAboutGoodsResponseModel;

import java.util.List;

import app.base.BaseFragment;
import app.images.NavigationUtils;
import app.ui.adapter.AboutGoodsAdapter;
import mode.UserType;

/**
 * Description: 相关课程（继续教育视频课的“相关”选项卡）。列出与当前课程相关的商品，点击打开商品详情页。
 * 宿主必须是 CjkcStudyDetailActivity，按其 cjkcId 取数据。
 */
public class StudyCjkcCourseAboutFragment extends BaseFragment {
    private ListView aboutList;
    private TextView emptyTv;
    private AboutGoodsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cjkc_course_about;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View view) {
        aboutList = view.findViewById(R.id.cjkc_about_list);
        emptyTv = view.findViewById(R.id.cjkc_about_empty_tv);
        adapter = new AboutGoodsAdapter(getActivity());
        aboutList.setAdapter(adapter);
        aboutList.setOnItemClickListener(this::onAboutClick);
        loadAboutGoods();
    }

    @Override
    protected void initData() {
    }

    private void loadAboutGoods() {
        // The cast throws if the host is another activity. A null host (fragment detached) skips
        // the request, leaving both views as the layout set them.
        CjkcStudyDetailActivity activity = (CjkcStudyDetailActivity) getActivity();
        if (activity == null) {
            return;
        }
        BaseNetRepository.getInstance().getAboutGoods(activity, activity.cjkcId, new BaseCallBack<List<GetAboutGoodsResponseModel>>() {
            @Override
            public void success(List<GetAboutGoodsResponseModel> body, boolean isCache) {
                // isCache is ignored, so a cached body is shown like a fresh one, and each call
                // replaces what is on screen.
                showGoods(body);
            }

            @Override
            public void fail(int code, String message) {
                // The error code and message are dropped; passing null clears the list and shows
                // the empty text.
                showGoods(null);
            }
        });
    }

    private void showGoods(List<GetAboutGoodsResponseModel> goods) {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        if (goods != null) {
            adapter.addGoods(goods);
        }
        adapter.notifyDataSetChanged();
        // Emptiness is read from the adapter after the refill. For example, null or a list of zero
        // goods gives a count of 0, so emptyTv is shown and the list hidden.
        boolean empty = adapter.getCount() == 0;
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        aboutList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void onAboutClick(AdapterView<?> parent, View view, int position, long id) {
        GetAboutGoodsResponseModel item = adapter.getItem(position);
        NavigationUtils.openWebview(getActivity(), item.getDetail_url(), item.getName());
    }
}
