/*
 * Caches topic detail pages in the LitePal database and patches the cached rows when the user acts
 * on a topic, as a DbCacheHandler whose three hooks keep no fields of their own. saveModel writes
 * a fetched page with its comments, and queryLatest reads one back by the topic id and page number
 * of the request. updateLocal rewrites like or report columns from the extras bundle. Requests
 * that carry a comment id are neither written to nor served from this cache.
 */
package com.solsato.educationplatform.core.topic.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.topic.network.reqmodel.TopicDetailReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * Local cache of topic detail pages: one row per topic and page with its comments (allList; the
 * host comments are not cached). updateLocal mirrors the detail screen's changes on the cached
 * rows of topic key_topicId, from key_zan_content:
 * Type 1 the topic's like "isLike;likeCount;likeCountReal"; Type 2 the topic reported ("1");
 * Type 3 a comment's like "isLike;commentId;likeCount;likeCountReal;pageNum".
 */
public class ParamsBuilder extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(Context context) {
        String topicId = getExtras().getString("key_topicId", "");
        String content = getExtras().getString("key_zan_content", "");
        // The split runs for every type; type 2 ignores the parts and stores the whole string as
        // given.
        String[] parts = content.split(";");
        int sum = 0;
        // A missing or unknown Type returns code 103 at once, without touching the database.
        switch (getExtras().getInt("Type", -1)) {
            case 1:
                // For example "1;12;13" gives three parts and updates the topic; a shorter string
                // skips the update, leaves sum at 0 and so returns code 103.
                if (parts.length >= 3) {
                    ContentValues values = new ContentValues();
                    values.put("islike", parts[0]);
                    values.put("likecount", parts[1]);
                    values.put("likecountreal", parts[2]);
                    // Every cached page row of the topic gets the same values, since pages 1, 2
                    // and so on of one topic share the same topicid.
                    sum = LitePal.updateAll(TopicDetailRespModel.class, values, "topicid=?", topicId);
                }
                break;
            case 2: {
                ContentValues values = new ContentValues();
                values.put("isreport", content);
                sum = LitePal.updateAll(TopicDetailRespModel.class, values, "topicid=?", topicId);
                break;
            }
            case 3:
                if (parts.length >= 4) {
                    ContentValues values = new ContentValues();
                    values.put("islike", parts[0]);
                    values.put("likecount", parts[2]);
                    values.put("likecountreal", parts[3]);
                    // The match is on the comment id alone, so the same comment cached under
                    // several page rows is updated in all of them.
                    sum = LitePal.updateAll(TopicDetailItemRespModel.class, values, "commentid=?", parts[1]);
                }
                break;
            default:
                return new DBAccessResult(103, "非法操作类型！");
        }
        // sum is the number of rows that updateAll changed; a topic or comment that is not cached
        // yet also gives code 103.
        if (sum > 0) {
            return new DBAccessResult(10, "更新成功！");
        }
        return new DBAccessResult(103, "更新失败！");
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        TopicDetailReqModel reqModel = (TopicDetailReqModel) request;
        // A request for one comment's replies gets the same 101 result as a cache miss.
        if (!TextUtils.isEmpty(reqModel.getCommentId())) {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
        List<TopicDetailRespModel> pages = LitePal.where("topicid=? and pagenum=?",
                String.valueOf(reqModel.getTopicId()), String.valueOf(reqModel.getPageNum())).find(TopicDetailRespModel.class);
        if (pages == null || pages.isEmpty()) {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
        // Only the first row is used; saveModel deletes the row for the same topic and page before
        // it saves, so there is normally just one.
        TopicDetailRespModel page = pages.get(0);
        // Comments are linked through LitePal's association column to the page row, which is
        // filled when the page is saved after its allList. The hostList is not restored, so a page
        // read from the cache has no hot comments.
        page.setAllList(LitePal.where("topicdetailrespmodel_id=?", String.valueOf(page.getId())).find(TopicDetailItemRespModel.class));
        return new DBAccessResult(1, page);
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        if (responseModel == null) {
            return new DBAccessResult(0, "没有数据需要保存！");
        }
        TopicDetailReqModel reqModel = (TopicDetailReqModel) request;
        TopicDetailRespModel page = (TopicDetailRespModel) responseModel;
        // Only the plain detail pages are cached, not the replies to one comment.
        if (!TextUtils.isEmpty(reqModel.getCommentId())) {
            return new DBAccessResult(1, page);
        }
        String topicId = String.valueOf(reqModel.getTopicId());
        String pageNum = String.valueOf(reqModel.getPageNum());
        // Deleting first keeps one page row per topic and page; only the page row is deleted here.
        LitePal.deleteAll(TopicDetailRespModel.class, "topicid=? and pagenum=?", topicId, pageNum);
        if (page.getAllList() != null) {
            // The items are saved before the page because LitePal records the association only for
            // objects that are already saved when page.save() runs.
            for (TopicDetailItemRespModel item : page.getAllList()) {
                item.save();
            }
        }
        // The keys come from the request, not the response, so they match what queryLatest will
        // look up for the same request.
        page.setTopicId(topicId);
        page.setPageNum(pageNum);
        page.save();
        return new DBAccessResult(1, page);
    }
}
