/*
 * Shows a list of frequently asked questions fetched from the server, and opens customer service
 * from the title bar. onCreate binds the views, sets the title and the right-hand title icon, then
 * calls loadProblems. loadProblems sends the request through the base activity with a cache
 * handler. Replies arrive in onRequestFinished. Only a network reply with a non-null list replaces
 * problemList and reaches refreshList, which creates the adapter once and later just notifies it.
 * Each row is numbered from its list position.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.cachedb.DbCacheHandler;
import app.images.NavigationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ProblemBaseRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ProblemItemRespModel;

import java.util.ArrayList;
import java.util.List;

import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

/**
 * 常见问题
 */
public class CommonProblemAty extends BaseActivity {

    /**
     * Filled by CommonProblemAty_ViewBinding when ButterKnife.bind runs in onCreate; it is null
     * before that.
     */
    @BindView(R.id.lv_common_problem)
    @SuppressLint("NonConstantResourceId")
    ListView problemListView;

    private ProblemAdapter adapter;
    /**
     * Starts empty so the adapter can count zero rows; a network reply replaces the reference
     * rather than adding to it.
     */
    private List<ProblemItemRespModel> problemList = new ArrayList<>();

    private void loadProblems() {
        // Both base-activity flags are set before the request is tracked.
        setRefreshPending(true);
        setRequestEnabled(false);
        // The endpoint is the application's base URL joined with a path from a string resource.
        String url = MainApplication.baseUrl + getString(R.string.knowledge_sprite_get);
        trackRequest(RequestBuilder2.create(url, new BaseRequestModel()),
                ResponseParser.create(ProblemBaseRespModel.class, new DbCacheHandler()));
    }

    /**
     * Holds a row's three text views, so a recycled row skips the findViewById lookups.
     */
    static class ProblemViewHolder {
        TextView questionTv,answerTv,numberTv;
    }

    @Override
    public void onRequestFinished(long requestID, RequestModel requestModel, ResponseModel responseModel, boolean isFromDB) {
        super.onRequestFinished(requestID, requestModel, responseModel, isFromDB);
        if (responseModel instanceof ProblemBaseRespModel) {
            // Cached replies (isFromDB) are skipped, so rows appear only after the network
            // answers; a null list leaves the current rows as they are.
            if (!isFromDB) {
                ProblemBaseRespModel problemBaseRespModel = (ProblemBaseRespModel) responseModel;
                if (problemBaseRespModel.getList() != null){
                    problemList = problemBaseRespModel.getList();
                    refreshList();
                }
            }
        }
    }

    private void refreshList() {
        // The first result creates the adapter around the current problemList and attaches it;
        // later calls only ask the existing adapter to redraw.
        if (adapter == null) {
            adapter = new ProblemAdapter(this,problemList);
            problemListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static class ProblemAdapter extends BaseAdapter{
        private final Context mContext;
        private final List<ProblemItemRespModel> mList;

        public ProblemAdapter(Context context,List<ProblemItemRespModel> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than throwing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint({"SetTextI18n", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProblemViewHolder holder;
            if (convertView == null) {
                // The row is inflated without a parent, so the ListView does not apply the layout
                // parameters from the item's root element.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_problem, null);
                holder = new ProblemViewHolder();
                holder.questionTv = convertView.findViewById(R.id.tv_question);
                holder.answerTv = convertView.findViewById(R.id.tv_answer);
                holder.numberTv = convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            }else {
                holder = (ProblemViewHolder) convertView.getTag();
            }
            // Numbering is one-based: position 0 shows "Q1" and position 4 shows "Q5".
            holder.numberTv.setText("Q"+(position+1));
            holder.questionTv.setText(mList.get(position).getQuestion());
            holder.answerTv.setText(mList.get(position).getAnswer());
            return convertView;
        }
    }

    /**
     * The only bound id is the right-hand title button, which opens customer service.
     */
    @OnClick({R.id.rl_title_right_second})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_right_second:
                NavigationUtils.openCustomerService(this);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The light-status-bar flag is OR-ed into uiMode before super.onCreate, so it is already
        // set when the base activity's onCreate runs.
        uiMode |= lightStatusBarFlag;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("常见问题");
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.ic_customer_service);
        loadProblems();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes this screen instead of reloading the list.
        finish();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_common_problem;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
}
