/*
 * Shows a course's catalogue as a tree below a trial video player. launch packs the goods detail,
 * an optional item to play and two coupon lists into the intent, and onCreate reads them back.
 * onCreate then sizes the player, starts the catalogue request and, if an item was passed, starts
 * playing it. For goods not yet bought, controller callbacks become PlayerHandler messages that
 * drive the VideoView, and playback stops once the free preview time is reached. For bought goods,
 * pressing play or clicking a leaf opens CjkcStudyDetailActivity instead. The controller's
 * settings button collects any uncollected coupons and then shows OrderConfirmDialog.
 */
package com.solsato.educationplatform.models.choose.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.base.BaseActivity;
import app.course3.CatalogueNodeHolder;
import app.course3.OrderConfirmDialog;
import app.player.ui.TrialPlayerController;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.solsato.educationplatform.net.resp.CollectCouponseBatchResponse;
import com.solsato.educationplatform.net.resp.GetContentCouponsResponse;
import com.solsato.educationplatform.net.resp.GetGoodsDetailResponse;
import com.solsato.educationplatform.net.resp.GetUseableCouponsResponse;
import com.bumptech.glide.Glide;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import app.util.UrlUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtils;
import mode.UserType;

public class CatelogueListActivity extends BaseActivity {
    private LinearLayout catalogueContainer;
    private VideoView videoView;
    private ImageView coverImage;
    private TrialPlayerController playerController;
    /**
     * INIT means the next start must go through startPlayback to set the video URI. PREPARE means
     * onPrepared has run, so start only sends message 1. It goes back to INIT on completion and
     * when the free preview ends.
     */
    private PlayStatus playStatus = PlayStatus.PLAY_STATUS_INIT;
    /**
     * The item being previewed. It is null when launched without one and stays null until a leaf
     * is clicked; it is also matched by video id to find the played node.
     */
    private CatelogueResponseModel.CatelogueItemBean currentItem;
    private int playerHeight;
    private GetGoodsDetailResponse goodsDetail;
    private List<GetContentCouponsResponse.CouponInfoDTO> allCoupons;
    private List<GetUseableCouponsResponse.ListDTO> useableCoupons;

    /**
     * Every VideoView action requested by the controller is queued here as a message instead of
     * running inside the controller callback.
     */
    private final PlayerHandler handler = new PlayerHandler(this);

    private TrialPlayerController.PlaybackControl playerListener = new TrialPlayerController.PlaybackControl() {
        @Override
        public void start() {
            // An item with no video URL makes play do nothing.
            if(TextUtils.isEmpty(currentItem.getVideo_url())){
                return;
            }
            // Bought goods skip the trial and open the study page with a video id of 0; the
            // leaf-click path passes the clicked item's video id instead.
            if(goodsDetail.is_buy()==1){
                CjkcStudyDetailActivity.launch(CatelogueListActivity.this,goodsDetail.getId(),goodsDetail.getName(),goodsDetail.getPicture(),"https://m.courseshop.example/goods/"+goodsDetail.getId()+"/",1,goodsDetail.getAvg_score(),0);
            }else {
                // After a new item or a finished preview, the URI must be set again. Playback then
                // begins only when onPrepared sends message 1.
                if (playStatus == PlayStatus.PLAY_STATUS_INIT) {
                    startPlayback();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }

        @Override
        public void pause() {
            handler.sendEmptyMessage(2);
        }

        @Override
        public int getCurrentPosition() {
            // Every position query also checks the free limit. free_hours is multiplied by 1000
            // and compared with the position in milliseconds, so 30 gives 30000. At or past that
            // point, message 4 stops playback and the controller layouts are shown.
            if(videoView.getCurrentPosition() >= currentItem.getFree_hours() * 1000){
                handler.sendEmptyMessage(4);
                playerController.setLayoutsVisible(true);
            }
            return videoView.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return videoView.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }

        @Override
        public void seekTo(int pos) {
            Bundle bundle = new Bundle();
            // Handler case 5 reads this key back, defaulting to 0.
            bundle.putInt("seek_to_key", pos);
            Message msg = new Message();
            msg.what = 5;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @Override
        public void onSettingsClick() {
            collectCoupons();
        }
    };
    /**
     * The leaf whose holder is marked played. addTreeNodes sets it by video id match, and
     * onItemClicked replaces it.
     */
    private TreeNode currentNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("课程大纲");
        // 16:9
        playerHeight = (int) (ScreenUtils.getScreenWidth(this) / 1.777777);
        // The extra keys here must match the ones written in launch.
        goodsDetail = (GetGoodsDetailResponse) getIntent().getSerializableExtra("goods_bean_key");
        Bundle extras = getIntent().getExtras();
        // Unchecked casts. The lists are whatever launch put in the bundle.
        allCoupons = (List<GetContentCouponsResponse.CouponInfoDTO>) extras.getSerializable("ALL_COUPONSE_KEY");
        useableCoupons = (List<GetUseableCouponsResponse.ListDTO>) extras.getSerializable("useable_couponse_key");
        currentItem = (CatelogueResponseModel.CatelogueItemBean)getIntent().getSerializableExtra("playing_video_KEY");
        catalogueContainer = findViewById(R.id.catalogue_container);

        TextView lessonCount = findViewById(R.id.tv_lesson_count);
        TextView validityDuration = findViewById(R.id.tv_validity_duration);
        videoView = findViewById(R.id.demo_video);
        coverImage = findViewById(R.id.cover_image);
        lessonCount.setText("共" + goodsDetail.getVideo_number() + "节");
        // An effective_days of 0 picks one label; any other value picks the single fixed
        // alternative.
        validityDuration.setText("·购买后" + (goodsDetail.getEffective_days() == 0 ? "永久有效" : "24个月有效"));
        Glide.with(this)
                .load(UrlUtils.ensureHttps(goodsDetail.getPicture()))
                .into(coverImage);
        // The catalogue arrives asynchronously, so the tree is built after initPlayer and possibly
        // after playback has already started.
        loadCatelogue();
        // This must run before startPlayback, which uses playerController.
        initPlayer();
        if(currentItem!=null){
            startPlayback();
        }
    }

    private void layoutPlayer(){
        // Runs about 100 ms after startPlayback through a posted runnable. It places the
        // controller using the screen width, playerHeight and rootView's current height.
        playerController.showAt(videoView, 0, rootView.getHeight(), ScreenUtils.getScreenWidth(this),playerHeight);
        playerController.show(0);
    }

    /**
     * Setting the URI makes the VideoView prepare the video. The actual start happens later in
     * onPrepared, not here.
     */
    private void startPlayback() {
        playerController.setControllerListener(playerListener);
        playerController.setFreeLookTime(currentItem.getFree_hours());
        new Handler().postDelayed(this::layoutPlayer,100);
        this.coverImage.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(UrlUtils.ensureHttps(currentItem.getVideo_url())));
    }

    /**
     * Auto toggle is off, so a click does not expand or collapse a node by itself; onItemClicked
     * handles leaves only.
     */
    private void buildCatelogueTree(List<CatelogueResponseModel.CatelogueItemBean> list) {
        TreeNode root = TreeNode.root();
        addTreeNodes(root, list);
        root.setExpanded(true);
        AndroidTreeView tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        tView.setDefaultViewHolder(CatalogueNodeHolder.class);
        tView.setUseAutoToggle(false);
        tView.setDefaultNodeClickListener(this::onItemClicked);
        this.catalogueContainer.addView(tView.getView());
        // currentNode is set only when currentItem matched a leaf. Its holder is marked once
        // getView has built the node views.
        if(currentNode!=null){
            ((CatalogueNodeHolder)currentNode.getViewHolder()).setPlayed(true);
        }
    }

    /**
     * Walks the list depth first, so the index i is a position within its own parent's list.
     * Branch nodes are expanded. Leaves are compared with currentItem by video id, and if several
     * match, the last one wins.
     */
    private void addTreeNodes(TreeNode parent, List<CatelogueResponseModel.CatelogueItemBean> list) {
        for (int i = 0; i < list.size(); i++) {
            TreeNode current =
                    new TreeNode(new CatalogueNodeHolder.CatalogueNodeData(list.get(i), i,goodsDetail.is_buy()==1));
            parent.addChild(current);
            if (hasChildren(list.get(i))) {
                addTreeNodes(current, list.get(i).getSon());
                current.setExpanded(true);
            } else {
                if(currentItem!=null) {
                    if (list.get(i).getVideo_id() == currentItem.getVideo_id()) {
                        currentNode = current;
                    }
                }
            }
        }
    }

    /**
     * Joins the ids of coupons not yet collected with commas, for example ids 3 and 7 give "3,7".
     * With none to collect, the dialog opens at once.
     */
    private void collectCoupons(){
        List<GetContentCouponsResponse.CouponInfoDTO> uncollected = new ArrayList<>();
        StringBuilder couponIds;
        for(int i=0;i<allCoupons.size();i++){
            GetContentCouponsResponse.CouponInfoDTO coupon = allCoupons.get(i);
            if(!coupon.isCollected()){
                uncollected.add(coupon);
            }
        }
        if(uncollected.size()>0){
            couponIds = new StringBuilder();
            for(int i=0;i<uncollected.size();i++){
                couponIds.append(uncollected.get(i).getCoupon_id());
                // A comma is added only between ids, never after the last one.
                if(i<uncollected.size()-1)
                    couponIds.append(",");
            }
            BaseNetRepository.getInstance().collectCouponseBatch(this,couponIds.toString(), new BaseCallBack<CollectCouponseBatchResponse>() {
                @Override
                public void success(CollectCouponseBatchResponse response, boolean isLoadCache) {
                    // The useable coupon reload is asynchronous, so the dialog opens without
                    // waiting for it.
                    loadUseableCoupons(allCoupons);
                    new OrderConfirmDialog(CatelogueListActivity.this,goodsDetail).showPopup();
                }

                @Override
                public void fail(int errCode, String errMsg) {

                }
            });
        }else {
            new OrderConfirmDialog(CatelogueListActivity.this,goodsDetail).showPopup();
        }
    }

    /**
     * playVideo may be null; onCreate then skips playback. Both lists are cast to Serializable, so
     * the instances passed must actually implement it, or the cast throws ClassCastException.
     */
    public static void launch(Context context, GetGoodsDetailResponse bean,CatelogueResponseModel.CatelogueItemBean playVideo,List<GetContentCouponsResponse.CouponInfoDTO> allCoupons,List<GetUseableCouponsResponse.ListDTO> useableCoupons) {
        Intent intent = new Intent(context, CatelogueListActivity.class);
        intent.putExtra("playing_video_KEY",playVideo);
        intent.putExtra("goods_bean_key", bean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ALL_COUPONSE_KEY", (Serializable) allCoupons);
        bundle.putSerializable("useable_couponse_key", (Serializable) useableCoupons);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Gives the cover and the video the same playerHeight so they fill one 16:9 box, and registers
     * the player callbacks.
     */
    private void initPlayer(){
        playerController = new TrialPlayerController(this);
        ViewGroup.LayoutParams coverLayoutParams = coverImage.getLayoutParams();
        coverLayoutParams.height = playerHeight;
        coverImage.setLayoutParams(coverLayoutParams);
        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
        videoParams.height = playerHeight;
        videoView.setLayoutParams(videoParams);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(this::onCompletion);
        // Returning false leaves the error to VideoView's own handling.
        videoView.setOnErrorListener(CatelogueListActivity::onError);
    }

    private void onItemClicked(TreeNode node, Object value) {
        if (node.isLeaf()) { // 只有叶子节点才响应
            CatalogueNodeHolder holder = (CatalogueNodeHolder) node.getViewHolder();
            CatalogueNodeHolder.CatalogueNodeData data = (CatalogueNodeHolder.CatalogueNodeData) node.getValue();
            if(goodsDetail.is_buy()==1){
                CjkcStudyDetailActivity.launch(CatelogueListActivity.this,goodsDetail.getId(),goodsDetail.getName(),goodsDetail.getPicture(),"https://m.courseshop.example/goods/"+goodsDetail.getId()+"/",1,goodsDetail.getAvg_score(),data.item.getVideo_id());
            }else {
                // Clicking the item already playing does nothing. A new item switches currentItem,
                // starts it, and moves the played mark from the old node to this one.
                if (currentItem == null || currentItem.getVideo_id() != data.item.getVideo_id()) {
                    currentItem = data.item;
                    startPlayback();
                    holder.setPlayed(true);
                    if (currentNode != null) {
                        CatalogueNodeHolder oldHolder = (CatalogueNodeHolder) currentNode.getViewHolder();
                        oldHolder.setPlayed(false);
                    }
                    currentNode = node;
                }
            }
        }
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        this.videoView.stopPlayback();
        // The next start goes back through startPlayback, which sets the URI again.
        playStatus = PlayStatus.PLAY_STATUS_INIT;
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        playStatus = PlayStatus.PLAY_STATUS_PREPARE;
        // This is what actually starts the video after setVideoURI.
        handler.sendEmptyMessage(1);
    }

    private static boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    private void loadCatelogue(){
        BaseNetRepository.getInstance().getCatelogue(this, goodsDetail.getId(), new BaseCallBack<CatelogueResponseModel>() {
            @Override
            public void success(CatelogueResponseModel response, boolean isLoadCache) {
                // A null response or a failed request leaves the tree container empty.
                if(response==null){
                    return;
                }
                buildCatelogueTree(response.getList());
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * The parameter shadows the field. Every coupon whose id equals the id of any useable coupon
     * is marked collected, and the list is then stored back into the field.
     */
    private void loadUseableCoupons(List<GetContentCouponsResponse.CouponInfoDTO> allCoupons){
        BaseNetRepository.getInstance().getUseableCoupons(this, goodsDetail.getId()+"", "video", new BaseCallBack<GetUseableCouponsResponse>() {
            @Override
            public void success(GetUseableCouponsResponse response, boolean isLoadCache) {
                useableCoupons = response.getList();
                for(int i=0;i<allCoupons.size();i++){
                    for(int j=0;j<useableCoupons.size();j++){
                        if(allCoupons.get(i).getCoupon_id()==(useableCoupons.get(j).getCoupon_id())){
                            allCoupons.get(i).setCollected(true);
                        }
                    }
                }
                CatelogueListActivity.this.allCoupons = allCoupons;
            }
            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }
    /**
     * A null or empty son list makes the item a leaf.
     */
    private boolean hasChildren(CatelogueResponseModel.CatelogueItemBean item) {
        return item.getSon() != null && item.getSon().size() > 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the controller callback and the prepared callback when the activity is destroyed.
        playerListener = null;
        videoView.setOnPreparedListener(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_catelogue_list;
    }

    @Override
    protected void refreshData(boolean isRefresh) {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    private enum PlayStatus {
         PLAY_STATUS_INIT,
        PLAY_STATUS_PREPARE
    }

    // 1 play, 2 pause, 3 resume, 4 free preview ended, 5 seek
    private static class PlayerHandler extends Handler {
        /**
         * The handler holds the activity through a weak reference, and each case reads it back
         * with get().
         */
        WeakReference<CatelogueListActivity> activityRef;

        public PlayerHandler(CatelogueListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Case 1 also hides the cover and shows the controller. Case 4 resets playStatus, so
            // the next play call goes through startPlayback again.
            switch (msg.what) {
                case 1:
                    activityRef.get().videoView.start();
                    activityRef.get().playerController.postUpdatePlayButton();
                    activityRef.get().playerController.setLayoutsVisible(false);
                    activityRef.get().playerController.show(3000);
                    activityRef.get().coverImage.setVisibility(View.GONE);
                    break;
                case 2:
                    activityRef.get().videoView.pause();
                    break;
                case 3:
                    activityRef.get().videoView.resume();
                    break;
                case 4:
                    activityRef.get().videoView.stopPlayback();
                    activityRef.get().coverImage.setVisibility(View.VISIBLE);
                    activityRef.get().playStatus = PlayStatus.PLAY_STATUS_INIT;
                    break;
                case 5:
                    activityRef.get().videoView.seekTo(msg.getData().getInt("seek_to_key", 0));
                    break;
            }
        }
    }
}
