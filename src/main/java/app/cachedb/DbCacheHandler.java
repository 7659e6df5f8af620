/*
 * Default cache policy for LitePal models: keep one latest row per model class. Saving deletes the
 * existing rows of the class and, recursively, of any ResponseModel types held in its List fields,
 * then inserts the new model and its list items. Reading loads the last row and refills those list
 * fields by foreign key. Relations are found by reflection on declared List fields with exactly
 * one type argument. Subclasses override updateLocal and can set the NO_DEL extra to keep old
 * rows.
 */
package app.cachedb;

import android.content.Context;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.litepal.LitePal;

public class DbCacheHandler implements Serializable {
    /**
     * Options shared with subclasses; saveModel reads NO_DEL, and an absent key reads as false, so
     * rows are deleted by default.
     */
    private Bundle extras = new Bundle();

    /**
     * 逆序删除整个Class成员变量关连的表
     */
    protected void deleteWithRelations(Class clz) {
        // Locks on the class being cleared, the same lock CacheTask takes for that type; each
        // child class is locked in turn as the recursion descends.
        synchronized (clz) {
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                if (List.class.isAssignableFrom(field.getType())) {
                    Type gType = field.getGenericType();
                    if (gType instanceof ParameterizedType) {
                        Type[] types = ((ParameterizedType) gType).getActualTypeArguments();
                        if (types.length == 1) {
                            String cls = types[0].toString();
                            try {
                                // A type argument's toString has the form "class a.b.Item", and
                                // the text after the first space is the name loaded here; a
                                // wildcard or type variable fails to load, and the error is only
                                // logged.
                                Class<?> relatedClass = Class.forName(cls.substring(cls.indexOf(" ") + 1));
                                if (ResponseModel.class.isAssignableFrom(relatedClass)) {
                                    deleteWithRelations(relatedClass);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Child tables are cleared before the parent, so the deletes run from the leaves
            // upward.
            LitePal.deleteAll(clz);
        }
    }


    /**
     * 同步更新对象本身的关联关系数据
     *
     * @param beModel ：当前对象
     * @param isDb    ：是加载从db查询出来的数据，还是从网络负责包装的数据
     */
    private void syncRelations(final ResponseModel beModel, final boolean isDb) {
        // Only fields declared on the model's own class are inspected, not inherited ones.
        Field[] fields = beModel.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (List.class.isAssignableFrom(field.getType())) {//判断集合类型
                Type gType = field.getGenericType();
                if (gType instanceof ParameterizedType) {
                    Type[] types = ((ParameterizedType) gType).getActualTypeArguments();
                    if (types.length == 1) {
                        String cls = types[0].toString();
                        try {
                            Class<?> relatedClass = Class.forName(cls.substring(cls.indexOf(" ") + 1));
                            if (ResponseModel.class.isAssignableFrom(relatedClass)) {
                                if (isDb) {//从数据库查询出来的实例，需要递归从其他表搜索关连的数据
                                    // The parent class must declare a field named id, or this
                                    // throws and the field is skipped with a logged error.
                                    Field idField = beModel.getClass().getDeclaredField("id");
                                    idField.setAccessible(true);
                                    // Children are matched on a column named after the parent's
                                    // simple class name plus _id; for example, a parent class Shop
                                    // with id 5 queries Shop_id=? with "5".
                                    List relatedItems = LitePal.where(beModel.getClass().getSimpleName().concat("_id=?"),
                                            String.valueOf(idField.get(beModel))).find(relatedClass);
                                    field.setAccessible(true);
                                    field.set(beModel, relatedItems);
                                    for (ResponseModel item : (List<ResponseModel>) relatedItems) {
                                        syncRelations(item, true);
                                    }
                                } else {//从网络返回，需要递归入库
                                    field.setAccessible(true);
                                    // Each child is saved before its own children are walked, so
                                    // the recursion inserts from the top down.
                                    for (ResponseModel relateEntity : (List<ResponseModel>) field.get(beModel)) {
                                        relateEntity.save();//insert
                                        syncRelations(relateEntity, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * 当有修改本地数据库数据的接口服务请求时，必须实现此回调方法
     */
    protected DBAccessResult updateLocal(final Context ctx) {
        // Default result is code 103 with a message; CacheTask sends every remove-mode task here,
        // so any handler used that way overrides this.
        return new DBAccessResult(103, "尚未添加本地修改数据库数据的具体逻辑!");
    }


    /**
     * 默认缓存策略：取出最新的一条缓存数据，
     * 未找到时返回错误码(101)和提示语句
     */
    protected DBAccessResult queryLatest(final Context ctx, final RequestModel requestModel, final Class<? extends ResponseModel> cls) {
        // findLast returns the row with the highest id for the class; requestModel is not used in
        // the query.
        ResponseModel oldEntity = LitePal.findLast(cls);
        if (oldEntity != null) {
            syncRelations(oldEntity, true);
            return new DBAccessResult<>(1, oldEntity);
        } else {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
    }


    /**
     * 默认缓存策略：每次只缓存一条最新缓存数据，
     * 默认：用最新的响应数据refresh数据库！
     */
    protected DBAccessResult saveModel(final Context ctx, final RequestModel requestModel, final ResponseModel responseModel) {
        // Old rows are deleted before the insert so that the new row is the only one left; with
        // NO_DEL set, rows pile up and queryLatest still returns the newest.
        if (!extras.getBoolean("NO_DEL")) { //加入此参数，是为了判断数据库表数据是否全部删除，展示修改数据！
            deleteWithRelations(responseModel.getClass());
        }
        responseModel.save();
        syncRelations(responseModel, false);
        return new DBAccessResult(1, responseModel);
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
