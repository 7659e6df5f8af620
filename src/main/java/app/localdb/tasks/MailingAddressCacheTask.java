/*
 * Keeps the user's mailing addresses in the LitePal database across three tables: one list row per
 * user, address rows linked to it through mailingaddressrespmodel_id, and one location row per
 * address linked through mailingAddressListRespModel_id. Every row also carries the user id in
 * uids, which every query here filters on. saveModel replaces all three tables' rows for a user
 * from a network response and queryLatest rebuilds the list from them, while updateLocal inserts,
 * edits, deletes or reads single addresses according to the Type extra.
 */
package app.localdb.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressLocationResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * @description 我的地址列表数据库操作句柄
 */
public class MailingAddressCacheTask extends DbCacheHandler {
    @Override
    protected DBAccessResult updateLocal(Context context) {
        Bundle extras = getExtras();
        // 0: insert, 1: update, 2: delete, 3: query
        switch (extras.getInt("Type", -1)) {
            case 0: {
                MailingAddressListRespModel mailingAddressListRespModelInsert = (MailingAddressListRespModel) extras.getSerializable("mailingAddressListRespModel");
                // The location takes the address's uids so later lookups by uids find it, and it
                // is saved before the address so that LitePal can link it to the new address row.
                if (mailingAddressListRespModelInsert != null) {
                    MailingAddressLocationResModel location = mailingAddressListRespModelInsert.getLocation();
                    location.setUids(mailingAddressListRespModelInsert.getUids());
                    mailingAddressListRespModelInsert.getLocation().save();
                    mailingAddressListRespModelInsert.save();
                    return new DBAccessResult(10, "插入数据库成功！");
                } else {
                    return new DBAccessResult(103, "插入数据库失败！");
                }
            }
            case 1: {
                MailingAddressListRespModel mailingAddressListRespModel = (MailingAddressListRespModel) extras.getSerializable("mailingAddressListRespModel");
                if (mailingAddressListRespModel != null) {
                    ContentValues values = new ContentValues();
                    values.put("name", mailingAddressListRespModel.getName());
                    values.put("mobile", mailingAddressListRespModel.getMobile());
                    values.put("adressdetail", mailingAddressListRespModel.getAdressDetail());
                    // Only name, mobile and adressdetail are copied; rows are matched by address
                    // id and user id, and sum counts changed address rows only, not location rows.
                    int sum = LitePal.updateAll(MailingAddressListRespModel.class, values, "addressID = ? and uids=?",
                            mailingAddressListRespModel.getAddressID(), mailingAddressListRespModel.getUids());
                    ContentValues valuesLocation = new ContentValues();
                    MailingAddressLocationResModel location = mailingAddressListRespModel.getLocation();
                    valuesLocation.put("name", location.getName());
                    valuesLocation.put("code", mailingAddressListRespModel.getLocation().getCode());
                    // Location rows are keyed by their address's row id, so the matching address
                    // rows are loaded to get those ids for the location update below.
                    List<MailingAddressListRespModel> rows = LitePal.where("addressID = ? and uids=?",
                            mailingAddressListRespModel.getAddressID(), mailingAddressListRespModel.getUids()).find(MailingAddressListRespModel.class);
                    for (MailingAddressListRespModel row : rows) {
                        // Only the location's name and code are written, on each location linked
                        // to a matched address row with the same uids.
                        LitePal.updateAll(MailingAddressLocationResModel.class, valuesLocation, "mailingAddressListRespModel_id=? and uids=?",
                                String.valueOf(row.getId()), row.getUids());
                    }
                    return new DBAccessResult(10, "更新本地数据，共" + sum + "条！");
                } else {
                    return new DBAccessResult(10000, "没有数据需要更新！");
                }
            }
            case 2: {
                MailingAddressListRespModel mailingAddressListRespModel = (MailingAddressListRespModel) extras.getSerializable("mailingAddressListRespModel");
                if (mailingAddressListRespModel != null) {
                    // Deletes address rows matching the address id and user id; sum is the count
                    // deleted, and a count of 0 still returns code 10.
                    int sum = LitePal.deleteAll(MailingAddressListRespModel.class, "addressID = ? and uids=?", mailingAddressListRespModel.getAddressID(), mailingAddressListRespModel.getUids());
                    return new DBAccessResult(10, "删除本地收藏成功，共" + sum + "条！");
                } else {
                    return new DBAccessResult(103, "删除本地收藏失败，待删除数据非法！");
                }
            }
            case 3: {
                // Reads every address stored for the "uids" extra and wraps them in a new, unsaved
                // list model.
                List<MailingAddressListRespModel> models = LitePal.where("uids=?", extras.getString("uids")).find(MailingAddressListRespModel.class);
                if (models != null && !models.isEmpty()) {
                    for (MailingAddressListRespModel mailingAddress : models) {
                        // findFirst gives null when no location row exists, so an address may come
                        // back with a null location.
                        MailingAddressLocationResModel location = LitePal.where("mailingAddressListRespModel_id=? and uids=?", String.valueOf(mailingAddress.getId()), mailingAddress.getUids()).findFirst(MailingAddressLocationResModel.class);
                        mailingAddress.setLocation(location);
                    }
                    MailingAddressRespModel mailingAddressRespModel = new MailingAddressRespModel();
                    mailingAddressRespModel.setList(models);
                    return new DBAccessResult(1, mailingAddressRespModel);
                } else {
                    return new DBAccessResult(10000, "没有本地数据！");
                }
            }
            default:
                return new DBAccessResult(103, "非法操作类型！");
        }
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        PersonCenterGetDataReqModel reqModel = (PersonCenterGetDataReqModel) request;
        // Uses the first list row stored for the request's user and returns 101 when there is
        // none.
        List<MailingAddressRespModel> models = LitePal.where("uids=?", reqModel.getUids()).find(MailingAddressRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
        } else {
            MailingAddressRespModel mailingAddressRespModel = models.get(0);
            // Addresses are limited to that list row's id as well as to uids, and each then gets
            // its location looked up the same way as in the Type 3 query.
            List<MailingAddressListRespModel> list = LitePal.where("uids=? and mailingaddressrespModel_id=?", mailingAddressRespModel.getUids(), String.valueOf(mailingAddressRespModel.getId())).find(MailingAddressListRespModel.class);
            for (MailingAddressListRespModel mailingAddressListRespModel : list) {
                mailingAddressListRespModel.setLocation(LitePal.where("mailingAddressListRespModel_id=? and uids=?", String.valueOf(mailingAddressListRespModel.getId()), mailingAddressListRespModel.getUids()).findFirst(MailingAddressLocationResModel.class));
            }
            mailingAddressRespModel.setList(list);
            return new DBAccessResult(1, mailingAddressRespModel);
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        if (responseModel != null) {
            String uids = ((PersonCenterGetDataReqModel) request).getUids();
            MailingAddressRespModel mailingAddressRespModel = (MailingAddressRespModel) responseModel;
            mailingAddressRespModel.setUids(uids);
            // The user's rows in all three tables are deleted before saving, so a refresh fully
            // replaces the cached addresses instead of merging with them.
            LitePal.deleteAll(MailingAddressRespModel.class, "uids=?", uids);
            LitePal.deleteAll(MailingAddressListRespModel.class, "uids=?", uids);
            LitePal.deleteAll(MailingAddressLocationResModel.class, "uids=?", uids);
            List<MailingAddressListRespModel> list = mailingAddressRespModel.getList();
            if (list != null && !list.isEmpty()) {
                for (MailingAddressListRespModel mailingAddressListRespModel : list) {
                    MailingAddressLocationResModel location = mailingAddressListRespModel.getLocation();
                    // Each location gets the request's uids and is saved before its address, which
                    // lets the address save link it; the address then takes the same uids.
                    location.setUids(uids);
                    mailingAddressListRespModel.getLocation().save();
                    mailingAddressListRespModel.setUids(uids);
                    mailingAddressListRespModel.save();
                }
            }
            // The list row is saved even when the list is empty, so queryLatest then returns code
            // 1 with an empty list instead of 101.
            mailingAddressRespModel.save();
            return new DBAccessResult(1, mailingAddressRespModel);
        } else {
            // A null response deletes nothing and returns code 0 with the no-network-data message.
            return new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
