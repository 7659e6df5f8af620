/*
 * Lists course question-and-answer entries and opens the answer page for the tapped entry.
 * loadQuestions first reads a bundled asset model from "question_manager.txt", then sends a list
 * request with the stored uids through a database cache handler, giving the asset model to the
 * NetAccessResult. onRequestFinished keeps a response only if none is held yet or it is not from
 * cache, so a cached list can show first and a network list replaces it. onAccessResult hides the
 * title's right text when no entries are held and sets the empty view on a NetAccessResult.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.ResponseParser;
import request.RequestBuilder2;
import app.util.AssetJsonLoader;
import app.cachedb.DbCacheHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.codec.SettingsStore;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.QandAManageRespModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.bumptech.glide.Glide;

public class QueAnswerManageAty extends BaseActivity {
    @BindView(R.id.list_qanda)
    ListView list_qanda;
    @BindView(R.id.lLyt_shopcart_empty)
    View lLyt_shopcart_empty;
    /**
     * Latest accepted response; both the adapter and the item-click handler read entries from it.
     */
    private QandAManageRespModel manageResp;
    private QandAAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_and_answer;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    private void initView() {
        titleView.setText("课程答疑");
        loadQuestions();
    }

    private void loadQuestions() {
        // The asset model is built before the request so it can be passed along as the
        // NetAccessResult's data.
        QandAManageRespModel assetModel = (QandAManageRespModel) AssetJsonLoader.loadModel(this, "question_manager.txt", QandAManageRespModel.class);
        {
            {
                setRefreshPending(true);
                FaceListReqModel faceListReqModel = new FaceListReqModel();
                //获取uids
                faceListReqModel.setUids(SettingsStore.getStringOrDefault(QueAnswerManageAty.this, "uids"));
                RequestBuilder2 mRequestBuilder2 = RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.interface_findFaceList), faceListReqModel);
                trackRequest(mRequestBuilder2, ResponseParser.create(QandAManageRespModel.class, new DbCacheHandler(), new NetAccessResult(1, assetModel)));
            }
        }
    }

    @Override
    public void onRequestFinished(final long taskId, RequestModel reqBaseModel,
                                  ResponseModel respBaseModel, boolean isCache) {
        super.onRequestFinished(taskId, reqBaseModel, respBaseModel, isCache);
        if (reqBaseModel instanceof FaceListReqModel) {
            // A cached response is ignored once any response is held, so a cache hit arriving
            // after the network result cannot overwrite it.
            if (manageResp == null || !isCache) {
                manageResp = (QandAManageRespModel) respBaseModel;
                setupList(isCache);
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel reqBaseModel, AccessResult accResult) {
        super.onAccessResult(taskId, reqBaseModel, accResult);
        if (reqBaseModel instanceof FaceListReqModel) {
            // Hides the title's right-hand text when no response, no list or an empty list is held
            // at the time of this result.
            if (manageResp == null || manageResp.getList() == null || manageResp.getList().isEmpty()) {
                rightTextView.setVisibility(View.GONE);
            }
            // The empty view is set here when the result is a NetAccessResult, so an empty list
            // still shows its placeholder.
            if (accResult instanceof NetAccessResult) {
                //接口请求不成功
                list_qanda.setEmptyView(lLyt_shopcart_empty);
            }

        }
    }

    private void setupList(boolean isCache) {
        // A new adapter is created on every accepted response instead of updating the old one.
        adapter = new QandAAdapter(this, manageResp);
        // The empty view is set only for a non-cached response, so an empty cached list does not
        // show the placeholder before the network answers.
        if (!isCache) {
            //接口请求成功
            list_qanda.setEmptyView(lLyt_shopcart_empty);
        }
        list_qanda.setAdapter(adapter);
        list_qanda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QueAnswerManageAty.this, QueAnswerAty.class);
                //传递问答itemId
                intent.putExtra("itemId", manageResp.getList().get(position).getItemId());
                startActivity(intent);
            }
        });
    }


    /**
     * Draws each entry with a title and an image; it reads only the response model given at
     * construction.
     */
    public class QandAAdapter extends BaseAdapter {
        private Context context;
        private QandAManageRespModel manageResp;

        public QandAAdapter(Context context, QandAManageRespModel manageResp) {
            this.context = context;
            this.manageResp = manageResp;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows rather than an error.
            return manageResp.getList() != null ? manageResp.getList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values, so row data is always taken from
            // manageResp by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view without a holder tag is inflated again rather than cast.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_good, parent, false);
                holder = new ViewHolder();
                holder.titleTv = (TextView) convertView.findViewById(R.id.item_shopcart_name_tv);
                holder.imageIv = (ImageView) convertView.findViewById(R.id.item_shopcart_good_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleTv.setText(manageResp.getList().get(position).getTitle());
            // Loads the entry's image URL and, if that load fails, tries the local image path that
            // NavigationUtils derives from the same URL, both with the same display options.
            Glide.with(context).load(manageResp.getList().get(position).getImgUrl()).apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context,manageResp.getList().get(position).getImgUrl())).apply(HomePageAty.optionsNoCrop))
                    .into(holder.imageIv);

            return convertView;
        }

        class ViewHolder {
            TextView titleTv;
            ImageView imageIv;
        }
    }
}
