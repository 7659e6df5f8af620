/*
 * Fetches the course catalogue for the host activity's cjkcId, builds an expandable tree of it
 * with AndroidTreeView, and tracks one selected leaf. While addNodes builds the tree, it chooses
 * the initial leaf either by the activity's videoId or by the is_play flag, and loadCatalogue then
 * reports that leaf to ChapterCallback. restoreSelection moves the selection to the next leaf in
 * depth-first order, and selectPrevious moves it to the previous one. Download completion arrives
 * both by broadcast and by EventBus, and each route walks the tree to update the matching leaf.
 * The listener should be set before the catalogue response arrives, because loadCatalogue calls it
 * directly when a leaf is preselected.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.event.ValueBox;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.view.MyTreeViewHolder;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.download2.DownloadVideoCache;

import app.course2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import mode.UserType;

/**
 * Description: 根据课程id获取页面课程目录
 */
public class StudyCourseChapterListFragment extends BaseFragment implements TreeNode.TreeNodeClickListener, MyTreeViewHolder.CatalogueClickListener {

    /**
     * buildTree adds the tree's root view as a child of this layout.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Set by loadCatalogue and onClick. setSelectedNode reports its item to the listener without
     * storing it here.
     */
    public CatelogueResponseModel.CatelogueItemBean selectedChapter;
    /**
     * The currently selected leaf. It is null until addNodes finds a match or a leaf is clicked.
     */
    TreeNode selectedNode;
    List<CatelogueResponseModel.CatelogueItemBean> catalogue;
    /**
     * Replaced by each buildTree call. It is null before the first successful load, and
     * restoreSelection and onVideoDownloaded walk it.
     */
    private TreeNode rootNode;
    private WeakReference<CjkcStudyDetailActivity> activityRef;
    private ChapterCallback chapterListener;

    @OnClick({R.id.page_failed_refresh_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.page_failed_refresh_tv:
                loadCatalogue();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_course_chapter_list;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // The cast requires that the host is a CjkcStudyDetailActivity, whose cjkcId and videoId
        // are read throughout.
        activityRef = new WeakReference<>((CjkcStudyDetailActivity) getActivity());
        IntentFilter localIntentFilter = new IntentFilter();
        // The receiver is registered on the activity and unregistered in onDestroy, and it listens
        // for this one action.
        localIntentFilter.addAction("demo.service.downloaded");
        if (getActivity() != null) {
            getActivity().registerReceiver(downloadReceiver, localIntentFilter);
        }
    }

    @Override
    protected void initViews(View v) {
        ButterKnife.bind(this, v);
        // The load starts only after binding, so container exists when the success callback builds
        // the tree.
        loadCatalogue();
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds a new root, attaches every node before creating the tree view, and expands the root
     * so the top level is visible. Leaf clicks are routed to onNodeClicked.
     */
    private void buildTree(List<CatelogueResponseModel.CatelogueItemBean> rootList) {
        rootNode = TreeNode.root();
        // 为根节点添加子节点
        addNodes(rootNode, rootList);
        rootNode.setExpanded(true);
        AndroidTreeView treeView = new AndroidTreeView(getContext(), rootNode);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided);
        treeView.setDefaultViewHolder(MyTreeViewHolder.class);
        treeView.setDefaultNodeClickListener((node, value) -> onNodeClicked(node, value));
        container.addView(treeView.getView());
    }

    /**
     * 添加节点
     **/
    private void addNodes(TreeNode parent, @Nullable List<CatelogueResponseModel.CatelogueItemBean> children) {
        // A null list adds nothing, so a catalogue without a list gives an empty root.
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            // Each NodeData carries the item, the cjkcId and this fragment, so the holder can call
            // back into onCatalogueClick.
            MyTreeViewHolder.NodeData data = new MyTreeViewHolder.NodeData(children.get(i), activityRef.get().cjkcId, this);
            TreeNode childNode = new TreeNode(data);
            parent.addChild(childNode);
            // A branch is expanded once its children have been added. For a leaf, a nonzero
            // activity videoId selects by matching video_id, and otherwise the is_play flag
            // decides. A later match overwrites an earlier one, so if two leaves have is_play set,
            // the second one is selected.
            if (hasChildren(children.get(i))) {
                if (children.get(i) != null) {
                    addNodes(childNode, children.get(i).getSon());
                }
                childNode.setExpanded(true);
            } else {
                if (activityRef.get().videoId != 0) {
                    if (children.get(i).getVideo_id() == activityRef.get().videoId) {
                        selectedNode = childNode;
                    }
                } else if (children.get(i).is_play()) {
                    selectedNode = childNode;
                }
            }
        }
    }

    /**
     * 节点是否有子节点
     **/
    private boolean hasChildren(CatelogueResponseModel.CatelogueItemBean item) {
        // True only when son is non-null and non-empty. An empty son list counts as a leaf.
        return (item.getSon() == null || item.getSon().size() <= 0) ? false : true;
    }

    /**
     * Search state for findSelectedNode. restoreSelection resets all three fields before each
     * search.
     */
    TreeNode pendingNode = null;
    boolean foundSelected = false;
    boolean searchDone = false;

    /**
     * 查找已选中叶子节点之后的下一个叶子节点
     */
    private void findSelectedNode(TreeNode node) {
        // Walks depth-first in child order and compares leaves by path. After the selected leaf is
        // seen, the next leaf becomes pendingNode and searchDone stops further recursion. With
        // leaves A, B and C and B selected, pendingNode is C. With C selected, pendingNode stays
        // null. selectedNode must be non-null before any leaf is reached.
        if (searchDone)
            return;
        if (node.isLeaf()) {
            if (TextUtils.equals(node.getPath(), selectedNode.getPath())) {
                foundSelected = true;
            } else if (foundSelected) {
                pendingNode = node;
                searchDone = true;
            }
        } else {
            for (int i = 0; i < node.getChildren().size(); i++) {
                if (!searchDone) {
                    findSelectedNode(node.getChildren().get(i));
                }
            }
        }
    }

    /**
     * 树节点点击叶子
     */
    private void onNodeClicked(TreeNode node, Object value) {
        // Only leaves change the selection. Clicks on branches are ignored here.
        if (node.isLeaf()) {
            setSelectedNode(node);
        }
    }

    /**
     * Recurses to every leaf and builds each leaf's key with DownloadVideoCache.buildVideoKey from
     * the activity's cjkcId and the leaf's video_id. Every leaf whose key equals videoId refreshes
     * its holder's download state.
     */
    private void updateDownloadStatus(TreeNode parent, String videoId) {
        if (parent.isLeaf()) {
            MyTreeViewHolder holder = (MyTreeViewHolder) parent.getViewHolder();//获取绑定的treeViewHolder
            MyTreeViewHolder.NodeData data = (MyTreeViewHolder.NodeData) parent.getValue();
            if (TextUtils.equals(DownloadVideoCache.buildVideoKey(activityRef.get().cjkcId + "", data.item.getVideo_id() + ""), videoId)) {
                holder.setDownloadStatus();
            }
        } else {
            for (int i = 0; i < parent.getChildren().size(); i++) {
                updateDownloadStatus(parent.getChildren().get(i), videoId);
            }
        }
    }

    /**
     * 选中节点
     */
    private void selectNode(TreeNode target, TreeNode parent) {
        // Marks only the holder whose path equals target's as selected and clears all the others.
        // It changes neither selectedNode nor the nodes' own selected flags.
        if (parent.isLeaf()) {
            MyTreeViewHolder holder = (MyTreeViewHolder) parent.getViewHolder();//获取绑定的treeViewHolder
            if (TextUtils.equals(parent.getPath(), target.getPath())) {
                holder.setSelected(true);
            } else {
                holder.setSelected(false);
            }
        } else {
            List<TreeNode> children = parent.getChildren();
            for (int i = 0; i < children.size(); i++) {
                selectNode(target, children.get(i));
            }
        }
    }

    /**
     * Clears the flag and the holder of the previous leaf, marks the new one, and reports its item
     * through onChapterPlay when a listener is set. The node's view holder must already exist for
     * the cast and the call.
     */
    private void setSelectedNode(TreeNode node) {
        if (selectedNode != null) {
            selectedNode.setSelected(false);
            MyTreeViewHolder holder = (MyTreeViewHolder) selectedNode.getViewHolder();//获取绑定的treeViewHolder
            holder.setSelected(false);
        }
        selectedNode = node;
        selectedNode.setSelected(true);
        MyTreeViewHolder holder = (MyTreeViewHolder) selectedNode.getViewHolder();//获取绑定的treeViewHolder
        MyTreeViewHolder.NodeData data = (MyTreeViewHolder.NodeData) selectedNode.getValue();
        holder.setSelected(true);
        if (chapterListener != null) {
            chapterListener.onChapterPlay(data.item);
        }
    }

    /**
     * Advances to the leaf after the current one. On the last leaf, pendingNode stays null and the
     * selection is unchanged. rootNode and selectedNode must both be set.
     */
    public void restoreSelection() {
        pendingNode = null;
        foundSelected = false;
        searchDone = false;
        findSelectedNode(rootNode);
        if (pendingNode != null) {
            setSelectedNode(pendingNode);
        }
    }

    /**
     * 选中已选叶子节点之前的一个叶子节点；已是第一个或没有选中时不变。
     */
    public void selectPrevious() {
        // Does nothing before the tree is built or while no leaf is selected.
        if (rootNode == null || selectedNode == null) {
            return;
        }
        List<TreeNode> leaves = new ArrayList<>();
        collectLeaves(rootNode, leaves);
        // The loop starts at 1 because the first leaf has no predecessor. With leaves A, B and C,
        // a selected C moves to B, and a selected A stays put.
        for (int i = 1; i < leaves.size(); i++) {
            if (TextUtils.equals(leaves.get(i).getPath(), selectedNode.getPath())) {
                setSelectedNode(leaves.get(i - 1));
                return;
            }
        }
    }

    /**
     * Uses the same depth-first order as findSelectedNode, so selectPrevious undoes one
     * restoreSelection step.
     */
    private void collectLeaves(TreeNode node, List<TreeNode> leaves) {
        if (node.isLeaf()) {
            leaves.add(node);
        } else {
            for (TreeNode child : node.getChildren()) {
                collectLeaves(child, leaves);
            }
        }
    }

    public void loadCatalogue() {
        BaseNetRepository.getInstance().getCatelogue(getActivity(), activityRef.get().cjkcId, new BaseCallBack<CatelogueResponseModel>() {
            @Override
            public void success(CatelogueResponseModel model, boolean cacheData) {
                // The cacheData flag is not checked, so cached and fresh responses both build a
                // tree.
                catalogue = model.getList();
                buildTree(catalogue);
                // selectedNode may have been set by addNodes during the buildTree call just above.
                // It is reported first, and only then is its holder highlighted.
                if (selectedNode != null) {//有默认选择目录数据
                    MyTreeViewHolder.NodeData data = (MyTreeViewHolder.NodeData) selectedNode.getValue();
                    selectedChapter = data.item;
                    chapterListener.onChapterPlay(selectedChapter);
                    ((MyTreeViewHolder) selectedNode.getViewHolder()).setSelected(true);
                }
            }

            @Override
            public void fail(int errorCode, String msg) {

            }
        });
    }

    /**
     * videoId must be in the key format that DownloadVideoCache.buildVideoKey produces, or no leaf
     * will match.
     */
    public void onVideoDownloaded(String videoId) {
        updateDownloadStatus(rootNode, videoId);
    }

    /**
     * EventBus Message Handler
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ValueBox event) {
        // The MAIN thread mode keeps the walk over tree views on the UI thread.
        onVideoDownloaded(event.getValue());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity in onCreate, so it is removed from the
        // activity here.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the status strings "2" and "5" lead to an update. Any other status, and a missing or
     * empty id, are ignored.
     */
    protected final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra(getString(R.string.download_status_key));
            if (TextUtils.equals(status, "2") || TextUtils.equals(status, "5")) {
                String videoId = intent.getStringExtra("videoUniqueIdentification");
                if (!TextUtils.isEmpty(videoId)) {
                    onVideoDownloaded(videoId);
                }
            }
        }
    };

    /**
     * Called by a tree holder. An item whose download status is 400 shows a toast instead of being
     * forwarded, and without a listener nothing happens.
     */
    @Override
    public void onCatalogueClick(CatelogueResponseModel.CatelogueItemBean data) {
        if (chapterListener != null) {
            if (data.getDownloadStatus() == 400) {
                ToastUtils.showToast(getActivity(), "该课程已下载", Toast.LENGTH_SHORT);
            } else {
                chapterListener.onChapterSelected(data);
            }
        }
    }

    /**
     * Highlights the clicked leaf through selectNode, marks its item as playing, and reports it.
     * Unlike setSelectedNode, it does not change selectedNode.
     */
    @Override
    public void onClick(TreeNode node, Object createdToken) {
        MyTreeViewHolder.NodeData data = (MyTreeViewHolder.NodeData) createdToken;
        if (data != null && data.item != null) {
            if (node.isLeaf()) {
                selectNode(node, rootNode);
                data.item.set_play(true);
                selectedChapter = data.item;
                chapterListener.onChapterPlay(selectedChapter);
            }
        }
    }

    public void setChapterListener(ChapterCallback chapterListener) {
        this.chapterListener = chapterListener;
    }

    /**
     * onChapterSelected receives items forwarded by onCatalogueClick, and onChapterPlay receives
     * the leaf item that becomes current.
     */
    public interface ChapterCallback {
        void onChapterSelected(CatelogueResponseModel.CatelogueItemBean item);

        void onChapterPlay(CatelogueResponseModel.CatelogueItemBean item);
    }
}
