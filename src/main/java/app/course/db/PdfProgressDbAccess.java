/*
 * Records the last PDF page read for each parents and itemId pair, taking every input from
 * getExtras(). For Type 1, updateLocal updates the matching rows, or inserts a new row when none
 * match. Any other Type falls back to the superclass's updateLocal.
 */
package app.course.db;

import android.content.ContentValues;
import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.respmodel.PdfRecordRespModel;

import org.litepal.LitePal;

public class PdfProgressDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(Context context) {
        int type = getExtras().getInt("Type", -1);//1 : 更新PDF阅读记录
        String parents = getExtras().getString("key_parents");
        String itemId = getExtras().getString("key_item_id");
        if (type == 1) {
            ContentValues cv = new ContentValues();
            cv.put("lastPdfPage", getExtras().getInt("key_last_pdf"));
            // A null parents or itemId is bound as "" in the match condition. The insert below
            // stores the raw values instead.
            int updateNum = LitePal.updateAll(PdfRecordRespModel.class,cv,"parents=? and itemid=?",parents!=null?parents:"",itemId!=null?itemId:"");
            // updateAll returns the number of rows it changed, so every duplicate row gets the new
            // page. A count of zero leads to the insert branch.
            if (updateNum>0){
                return new DBAccessResult(10,"更新PDF进度成功！");
            }else {
                PdfRecordRespModel model = new PdfRecordRespModel();
                model.setParents(parents);
                model.setItemId(itemId);
                model.setLastPdfPage(getExtras().getInt("key_last_pdf"));
                model.save();
                return new DBAccessResult(10,"新增PDF进度成功！");
            }
        }
        return super.updateLocal(context);
    }
}
