/*
 * Caches paged course-answer data: one header per parents, itemId and page number, holding a list
 * of answers, each answer with its own list of further answers, plus a separate list of answer
 * types. Reading rebuilds this tree from the header down, using each row's database id to find the
 * rows linked to it. Writing deletes the header for the same key and saves the tree bottom-up:
 * nested answers, then each answer, then the types, then the header. Because both sides include
 * the page number in the key, each page is cached and replaced on its own.
 */
package app.course.db;

import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseAnswerReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerMoreItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;

import java.util.List;

import org.litepal.LitePal;

public class CourseAnswerDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel reqModel, Class<? extends ResponseModel> aClass) {
        CourseAnswerReqModel requestModel = (CourseAnswerReqModel) reqModel;
        DBAccessResult result;
        // Parents and itemId are checked for null; the page number is passed to the where clause
        // without a check.
        if (null == requestModel || null == requestModel.getParents() ||  null == requestModel.getItemId()) {
            result = new DBAccessResult(103, "请求参数为null");
        } else {
            // "itemId" and "pagenum" match the lower-case columns used in the delete below, since
            // SQLite column names ignore case.
            List<CourseAnswerRespModel> list = LitePal.where("parents=? and itemId=? and pagenum=?", requestModel.getParents(),
                    requestModel.getItemId(), requestModel.getPageNum()).find(CourseAnswerRespModel.class);
            if (null == list || list.size() == 0) {
                result = new DBAccessResult(101, "CourseAnswerRespModel 无本地数据");
            } else {
                CourseAnswerRespModel answerModel = list.get(0);
                if (answerModel != null) {
                    //查询问题列表
                    List<CourseAnswerItemRespModel> courseAnswerItemRespModels = LitePal.where("courseanswerrespmodel_id=?", String.valueOf(answerModel.getId())).find(CourseAnswerItemRespModel.class);
                    //查询问题类型
                    List<CourseAnswerTypeItemRespModel> courseAnswerTypeItemRespModels = LitePal.where("courseanswerrespmodel_id=?", String.valueOf(answerModel.getId())).find(CourseAnswerTypeItemRespModel.class);
                    // Nested answers are attached only to answers that have some; an answer with
                    // none keeps the model's default list.
                    if (null != courseAnswerItemRespModels && !courseAnswerItemRespModels.isEmpty()){
                        for (CourseAnswerItemRespModel item : courseAnswerItemRespModels) {
                            // One query per answer, so a page with n answers costs n + 3 queries
                            // in all: header, answers, types, then one per answer. For example, 20
                            // answers take 23 queries.
                            List<CourseAnswerMoreItemRespModel> moreItemRespModels = LitePal.where("courseansweritemrespmodel_id=?", String.valueOf(item.getId())).find(CourseAnswerMoreItemRespModel.class);
                            if (null != moreItemRespModels && !moreItemRespModels.isEmpty()){
                                item.setMoreAnswerList(moreItemRespModels);
                            }
                        }
                        answerModel.setList(courseAnswerItemRespModels);
                    }
                    // Types are attached independently of the answer list, so a page can come back
                    // with types but no answers.
                    if (null != courseAnswerTypeItemRespModels && !courseAnswerTypeItemRespModels.isEmpty()){
                        answerModel.setTypeList(courseAnswerTypeItemRespModels);
                    }
                    // Code 1 is returned even when neither answers nor types were found, with just
                    // the header.
                    result = new DBAccessResult(1, answerModel);
                } else {
                    result = new DBAccessResult(101, "CourseAnswerRespModel 无本地数据");
                }
            }
        }
        return result;
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        CourseAnswerReqModel requestModel = (CourseAnswerReqModel) reqModel;
        DBAccessResult result;
        if (null != respModel) {

            // Deleting before saving keeps one header per parents, itemId and page, so the query
            // above never has to choose between copies.
            LitePal.deleteAll(CourseAnswerRespModel.class, "parents=? and itemid=? and pagenum=?", requestModel.getParents(),
                    requestModel.getItemId(),requestModel.getPageNum());

            CourseAnswerRespModel courseAnswerRespModel = (CourseAnswerRespModel) respModel;
            List<CourseAnswerItemRespModel>  answerItemList = courseAnswerRespModel.getList();
            List<CourseAnswerTypeItemRespModel>  answerTypeList = courseAnswerRespModel.getTypeList();
            if (null != answerItemList && !answerItemList.isEmpty()){
                for (CourseAnswerItemRespModel item : answerItemList) {
                    // Each answer's nested answers are saved before the answer itself, and all
                    // answers and types before the header.
                    List<CourseAnswerMoreItemRespModel> moreAnswerList = item.getMoreAnswerList();
                    if ( null != moreAnswerList && !moreAnswerList.isEmpty()){
                        for ( CourseAnswerMoreItemRespModel moreItemRespModel : moreAnswerList) {
                            moreItemRespModel.save();
                        }
                    }
                    item.save();
                }
            }
            if ( null != answerTypeList && !answerTypeList.isEmpty()){
                for (CourseAnswerTypeItemRespModel item : answerTypeList ) {
                    item.save();
                }
            }
            // Stamps the request's parents and itemId onto the header, which the query above
            // filters on.
            courseAnswerRespModel.setParents(requestModel.getParents());
            courseAnswerRespModel.setItemId(requestModel.getItemId());
            courseAnswerRespModel.save();
            result = new DBAccessResult(1, courseAnswerRespModel);
        } else {
            // A null response writes nothing and returns code 0.
            result = new DBAccessResult(0, "CourseAnswerRespModel-responseModel返回数据为空.");
        }
        return result;
    }

}
