/*
 * Caches invoice history pages in the LitePal database. queryLatest finds a page row by page
 * number and user id and attaches that page's invoice rows. saveModel clears older rows and stores
 * a fresh reply. updateLocal edits or deletes invoice rows by invoice id. The request and response
 * arguments must be the invoice history models, because each method casts them.
 */
package com.solsato.educationplatform.app.business.db;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.InvoiceHistoryReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * Local cache of the invoice history list, one row per user and page with its invoices.
 * Type 1 changes one cached invoice's state (extras key_invoiceId, key_invoiceState); state "-2"
 * (revoked) removes it.
 */
public class InvoiceHistoryCacheOption extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(Context context) {
        Bundle arg = getExtras();
        // A Type other than 1, or a missing Type (read as -1), is refused with code 103 before the
        // database is touched.
        if (arg.getInt("Type", -1) != 1) {
            return new DBAccessResult(103, "非法操作类型！");
        }
        // If the extra is missing, String.valueOf turns it into the text "null", and that text is
        // then used as the id to match.
        String invoiceId = String.valueOf(arg.getSerializable("key_invoiceId"));
        String state = String.valueOf(arg.getSerializable("key_invoiceState"));
        int sum;
        if (TextUtils.equals(state, "-2")) {
            sum = LitePal.deleteAll(InvoiceHistoryItemRespModel.class, "invoiceid=?", invoiceId);
        } else {
            ContentValues values = new ContentValues();
            values.put("state", state);
            sum = LitePal.updateAll(InvoiceHistoryItemRespModel.class, values, "invoiceid=?", invoiceId);
        }
        // sum counts the rows deleted or updated. Zero means no cached invoice had this id, which
        // is reported as 103.
        if (sum > 0) {
            return new DBAccessResult(10, "更新成功！");
        }
        return new DBAccessResult(103, "更新失败！");
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        InvoiceHistoryReqModel reqModel = (InvoiceHistoryReqModel) request;
        // Both values are passed in as strings. If more than one row matches, only the first is
        // used.
        List<InvoiceHistoryRespModel> pages = LitePal.where("pagenum=? and uids=?",
                String.valueOf(reqModel.getPageNum()), String.valueOf(reqModel.getUids())).find(InvoiceHistoryRespModel.class);
        if (pages == null || pages.isEmpty()) {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
        InvoiceHistoryRespModel page = pages.get(0);
        // Invoice rows are linked to their page through LitePal's association column, so they are
        // loaded separately and set on the page before it is returned.
        List<InvoiceHistoryItemRespModel> items = LitePal.where("invoicehistoryrespmodel_id=?",
                String.valueOf(page.getId())).find(InvoiceHistoryItemRespModel.class);
        page.setOrders(items);
        return new DBAccessResult(1, page);
    }

    /**
     * Page 1 replaces everything cached for the user; a later page replaces only itself.
     */
    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        if (responseModel == null) {
            return new DBAccessResult(0, "没有数据需要保存！");
        }
        InvoiceHistoryReqModel reqModel = (InvoiceHistoryReqModel) request;
        InvoiceHistoryRespModel page = (InvoiceHistoryRespModel) responseModel;
        String pageNum = String.valueOf(reqModel.getPageNum());
        String uids = String.valueOf(reqModel.getUids());
        // Example: page "1" for uids "7" deletes every cached page row of user 7, while page "3"
        // deletes only user 7's page 3 row and keeps pages 1 and 2.
        if (TextUtils.equals(pageNum, "1")) {
            LitePal.deleteAll(InvoiceHistoryRespModel.class, "uids=?", uids);
        } else {
            LitePal.deleteAll(InvoiceHistoryRespModel.class, "pagenum=? and uids=?", pageNum, uids);
        }
        if (page.getOrders() != null) {
            for (InvoiceHistoryItemRespModel item : page.getOrders()) {
                item.save();
            }
        }
        // The page number and user id are written onto the model so that queryLatest's where
        // clause can find this row later.
        page.setPageNum(pageNum);
        page.setUids(uids);
        page.save();
        return new DBAccessResult(1, page);
    }
}
