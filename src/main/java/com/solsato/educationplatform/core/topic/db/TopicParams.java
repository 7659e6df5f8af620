/*
 * Caches topic list pages in LitePal, keyed by page number, list type and user ids, and patches or
 * removes single cached topics. saveModel writes a fetched page with its topics, and queryLatest
 * reads a page back by the same three keys taken from the request. updateLocal works on the topic
 * rows directly, driven by the Type and key_item_id extras.
 */
package com.solsato.educationplatform.core.topic.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicListRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * Local cache of the topic lists: one row per list type, page and user, with its topics.
 * Type 1 sets a cached topic's comment count (extras key_item_id, key_commentcount); type 3
 * removes a deleted topic (key_item_id).
 */
public class TopicParams extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(Context context) {
        // A missing id becomes the empty string in the queries below, so it matches only topics
        // that were stored with an empty topicid.
        String topicId = getExtras().getString("key_item_id");
        int sum;
        switch (getExtras().getInt("Type", -1)) {
            case 1: {
                ContentValues values = new ContentValues();
                // The count is stored as given; a missing key_commentcount puts null into the
                // column.
                values.put("commentnum", getExtras().getString("key_commentcount"));
                // Every row with this topicid changes, so a topic cached under several list types
                // or pages is updated in all of them.
                sum = LitePal.updateAll(TopicItemRespModel.class, values, "topicid=?", topicId == null ? "" : topicId);
                break;
            }
            case 3:
                // deleteAll returns the number of rows removed; removing a topic that is not
                // cached gives zero and so code 103.
                sum = LitePal.deleteAll(TopicItemRespModel.class, "topicid=?", topicId == null ? "" : topicId);
                break;
            default:
                return new DBAccessResult(103, "非法操作类型！");
        }
        if (sum > 0) {
            return new DBAccessResult(10, "更新成功！");
        }
        return new DBAccessResult(103, "更新失败！");
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        CourseListReqModel reqModel = (CourseListReqModel) request;
        // All three keys are the String.valueOf forms of the request fields, the same forms
        // saveModel stores, so a request matches its own saved page.
        List<TopicListRespModel> pages = LitePal.where("pagenum=? and typevalue=? and uids=?",
                String.valueOf(reqModel.getPageNum()), String.valueOf(reqModel.getTypeValue()),
                String.valueOf(reqModel.getUids())).find(TopicListRespModel.class);
        if (pages == null || pages.isEmpty()) {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
        TopicListRespModel page = pages.get(0);
        // Topics are found through LitePal's association column to the page row; this depends on
        // saveModel having saved the items before the page.
        page.setList(LitePal.where("topiclistrespmodel_id=?", String.valueOf(page.getId())).find(TopicItemRespModel.class));
        return new DBAccessResult(1, page);
    }

    /**
     * Page 1 replaces every cached page of that list type for the user; a later page replaces
     * only itself.
     */
    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        if (responseModel == null) {
            return new DBAccessResult(0, "没有数据需要保存！");
        }
        CourseListReqModel reqModel = (CourseListReqModel) request;
        TopicListRespModel page = (TopicListRespModel) responseModel;
        String pageNum = String.valueOf(reqModel.getPageNum());
        String typeValue = String.valueOf(reqModel.getTypeValue());
        String uids = String.valueOf(reqModel.getUids());
        // For example, refreshing page 1 of one type for a user deletes that type's cached pages
        // 1, 2 and 3, so older later pages do not outlive the refresh. Loading page 3 deletes only
        // the old page 3.
        if (TextUtils.equals(pageNum, "1")) {
            LitePal.deleteAll(TopicListRespModel.class, "typevalue=? and uids=?", typeValue, uids);
        } else {
            LitePal.deleteAll(TopicListRespModel.class, "pagenum=? and typevalue=? and uids=?", pageNum, typeValue, uids);
        }
        if (page.getList() != null) {
            for (TopicItemRespModel item : page.getList()) {
                item.save();
            }
        }
        // The keys are stored as the request strings so that queryLatest finds this row with the
        // same values.
        page.setPageNum(pageNum);
        page.setTypeValue(typeValue);
        page.setUids(uids);
        page.save();
        return new DBAccessResult(1, page);
    }
}
