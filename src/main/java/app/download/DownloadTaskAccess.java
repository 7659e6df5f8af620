/*
 * Serves as a local-database dispatcher over LitePal tables. updateLocal reads an integer "Type"
 * from the extras bundle and switches to one query, update, insert or delete, mostly on
 * DownloadVideoModel rows. Each case reads its parameters from the same bundle under its own keys.
 * Results are wrapped in DBAccessResult: code 10 on success, 10000 when a lookup finds nothing,
 * and 103 when a batch input is missing or invalid. Some paths return null instead. Many cases
 * skip rows whose downloadStatus is 400.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyProjectItemRespModel;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * Each branch reads its inputs from getExtras(). A missing string key arrives as null in the SQL
 * arguments, and a missing int key arrives as 0.
 */
public class DownloadTaskAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(Context context) {
        // A bundle without "Type" yields 0, so the per-course summary query below runs by default.
        int updateType = getExtras().getInt("Type");
        switch (updateType) {
            case 0:
                //按下载状态和媒体类型查询课程列表
            {
                String downloadStatusSpace = getExtras().getString("downloadStatus");
                String mediaTypeSpace = getExtras().getString("mediaType");
                // Grouping by courseid gives one row per course. Six columns are selected, but
                // only the title (stored as belongsTitle) and the media type are copied, so each
                // result model is a summary rather than a full download record.
                Cursor cursor = LitePal.findBySQL("select courseid,courseimageurl,coursetitle,coursesubTitle,coursedescription,mediaType from DownloadVideoModel where downloadstatus = ? and mediatype = ? group by courseid",
                        downloadStatusSpace, mediaTypeSpace);
                ArrayList<DownloadVideoModel> list = new ArrayList<DownloadVideoModel>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DownloadVideoModel downloadVideoModel = new DownloadVideoModel();
                        downloadVideoModel.setBelongsTitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                        downloadVideoModel.setMediaType(cursor.getString(cursor.getColumnIndex("mediatype")));
                        list.add(downloadVideoModel);
                    }
                    cursor.close();
                }
                // The payload type depends on the code: a list comes with 10, and a message String
                // comes with 10000 when nothing matched.
                if (!list.isEmpty()) {
                    return new DBAccessResult<ArrayList<DownloadVideoModel>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }
            }
            case 2:
                //查询“全部课程”列表
            {
                // Gives the same per-course summary as case 0, but without parameters. It spans
                // every media type and drops rows whose status is 400.
                Cursor cursor = LitePal.findBySQL("select courseid,courseimageurl,coursetitle,mediatype from DownloadVideoModel where downloadstatus != 400 group by courseid");
                ArrayList<DownloadVideoModel> list = new ArrayList<DownloadVideoModel>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DownloadVideoModel downloadVideoModel = new DownloadVideoModel();
                        downloadVideoModel.setBelongsTitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                        downloadVideoModel.setMediaType(cursor.getString(cursor.getColumnIndex("mediatype")));
                        list.add(downloadVideoModel);
                    }
                    cursor.close();
                }
                if (!list.isEmpty()) {
                    return new DBAccessResult<ArrayList<DownloadVideoModel>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }
            }

            case 3:
            //查询下载状态不为400的全部下载列表
            {
                // Returns complete DownloadVideoModel rows, not summaries. Only a null list counts
                // as no data, so an empty list comes back with code 10.
                List<DownloadVideoModel> list = LitePal
                        .where(" downloadStatus != 400 ")
                        .find(DownloadVideoModel.class);
                if (list != null) {
                    return new DBAccessResult<List<DownloadVideoModel>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }

            }

            case 4:
            //根据下载状态、媒体类型和课程id查询下载列表
            {
                // Status, media type and course id are all read as strings and bound in that order
                // to the three placeholders. An empty match returns 10000.
                List<DownloadVideoModel> list = LitePal.where("downloadStatus = ? and mediaType = ? and courseId = ? ",
                        getExtras().getString("downloadStatus"), getExtras().getString("mediaType"), getExtras().getString("courseId"))
                        .find(DownloadVideoModel.class);
                if (list != null && !list.isEmpty()) {
                    return new DBAccessResult<List<DownloadVideoModel>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }
            }

            case 5:
            //根据课程Id查询下载状态不为400的列表
            {
                // Lists every download of one course except rows at status 400. An empty match
                // returns 10000.
                List<DownloadVideoModel> list = LitePal.where("downloadStatus != 400 and courseId = ?",
                        getExtras().getString("courseId"))
                        .find(DownloadVideoModel.class);
                if (list != null && !list.isEmpty()) {
                    return new DBAccessResult<List<DownloadVideoModel>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }
            }
            case 13:
            //根据mediaType和downloadStatus查询下载列表
            {
                // Unlike case 4, only a null list counts as no data, so an empty match still
                // returns code 10.
                List<DownloadVideoModel> list = LitePal.where("downloadStatus = ? and mediaType = ? ",
                        getExtras().getString("downloadStatus"), getExtras().getString("mediaType"))
                        .find(DownloadVideoModel.class);
                if (list != null) {
                    return new DBAccessResult<List<DownloadVideoModel>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }

            }

            case 12:

            //根据userid更新下载状态
            {
                // The update cases read downloadStatus with getInt, while the query cases above
                // read the same key with getString. The value's type in the bundle therefore
                // depends on Type.
                int downloadStatus = getExtras().getInt("downloadStatus");
                String uid = getExtras().getString("uids");
                ContentValues contentValues = new ContentValues();
                contentValues.put("downloadStatus", downloadStatus);
                // Rows already at status 400 are excluded from the match, so this update never
                // moves a row out of 400.
                String sqlWhere = " downloadStatus != 400 AND uids = ? ";
                int num = LitePal.updateAll(DownloadVideoModel.class, contentValues, sqlWhere, uid);
                String successMsg = "更新本地数据，共" + num + "条！";
                // Code 10 is returned even when no row matched; the count appears only inside the
                // message text.
                return new DBAccessResult<String>(10, successMsg);
            }
            case 10:
            //根据视频唯一标识更新下载状态
            {
                int downloadStatus = getExtras().getInt("downloadStatus", 0);
                // The bundle key videoUniqueIdentify is matched against the column
                // videoUniqueIdentification.
                String videoUniqueIdentify = getExtras().getString("videoUniqueIdentify");
                ContentValues contentValues = new ContentValues();
                contentValues.put("downloadStatus", downloadStatus);
                String sqlWhere = " downloadStatus != 400 and videoUniqueIdentification = ? ";
                int num = LitePal.updateAll(DownloadVideoModel.class, contentValues, sqlWhere, videoUniqueIdentify);
                String successMsg = "更新本地数据，共" + num + "条！";
                return new DBAccessResult<String>(10, successMsg);
            }

            case 18:
            //根据视频唯一标识更新下载进度
            {
                String videoUniqueIdentify = getExtras().getString("videoUniqueIdentify");
                // Writes only the progress column; status and the other fields of matched rows are
                // left as they are.
                int progress = getExtras().getInt("key_download_progress", 0);
                ContentValues contentValues = new ContentValues();
                contentValues.put("progress", progress);
                String sqlWhere = " downloadStatus != 400 and videoUniqueIdentification = ? ";
                int num = LitePal.updateAll(DownloadVideoModel.class, contentValues, sqlWhere, videoUniqueIdentify);
                String successMsg = "更新本地数据，共" + num + "条！";
                return new DBAccessResult<String>(10, successMsg);
            }

            case 11:
            //根据Id更新下载状态
            {
                // Rows are located by key columns taken from the deserialized item, not by a row
                // id. A missing item returns 10000.
                DownloadVideoModel downloadVideoModel = (DownloadVideoModel) getExtras()
                        .getSerializable("Item");
                if (downloadVideoModel != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("progress", downloadVideoModel.getProgress());
                    contentValues.put("progressText", downloadVideoModel.getProgressText());
                    contentValues.put("downloadstatus", downloadVideoModel.getDownloadStatus());
                    contentValues.put("downloadbytes", downloadVideoModel.getDownloadBytes());
                    // A taskId of 0 is left out of the update, so an item without a task id does
                    // not erase the one already stored.
                    if (downloadVideoModel.getTaskId() != 0) {
                        contentValues.put("taskId", downloadVideoModel.getTaskId());
                    }

                    int num;
                    // Items whose region equals jinku, ignoring case, are keyed by itemId and
                    // videoId; a null or any other region is keyed by itemId and parents.
                    // Appending "" turns the numeric itemId into a string argument, e.g. 42
                    // becomes "42".
                    if ("jinku".equalsIgnoreCase(downloadVideoModel.getRegion())) {
                        num = LitePal.updateAll(DownloadVideoModel.class, contentValues,
                                "itemId = ? and videoId = ? ", downloadVideoModel.getItemId() + ""
                                , downloadVideoModel.getVideoId());
                    } else {
                        num = LitePal.updateAll(DownloadVideoModel.class, contentValues,
                                "itemId = ? and parents = ? ", downloadVideoModel.getItemId() + ""
                                , downloadVideoModel.getParents());
                    }
                    String successMsg = "更新本地数据，共" + num + "条！";
                    return new DBAccessResult<String>(10, successMsg);
                } else {
                    return new DBAccessResult<String>(10000, "没有数据需要更新！");
                }
            }

            case 14:
            //根据Id更新下载视频大小
            {
                DownloadVideoModel downloadVideoModel = (DownloadVideoModel) getExtras()
                        .getSerializable("Item");
                if (downloadVideoModel != null) {
                    ContentValues contentValues = new ContentValues();
                    // Only videoSize is written. Rows are matched by itemId and parents for every
                    // item, without the region split used in case 11.
                    contentValues.put("videoSize", downloadVideoModel.getVideoSize());
                    int num = LitePal.updateAll(DownloadVideoModel.class, contentValues,
                            "itemId = ? and parents = ? ", downloadVideoModel.getItemId() + ""
                            , downloadVideoModel.getParents());
                    String successMsg = "更新本地数据，共" + num + "条！";
                    return new DBAccessResult<String>(10, successMsg);
                } else {
                    return new DBAccessResult<String>(10000, "没有数据需要更新！");
                }
            }

            case 16:
            //删除全部本地收藏
            {
                // Deletes every DownloadVideoModel row with no condition, whatever its status or
                // user.
                LitePal.deleteAll(DownloadVideoModel.class);
                String successMsg = "删除本地全部收藏成功！";
                return new DBAccessResult<String>(10, successMsg);
            }

            case 7:
            //批量删除本地收藏
            {
                ArrayList<DownloadVideoModel> listItems = (ArrayList<DownloadVideoModel>) getExtras()
                        .getSerializable("ListItems");
                // A null or empty list returns code 103 without touching the database.
                if (listItems != null && listItems.size() != 0) {
                    // Builds one WHERE clause with a parenthesised group per item, joined by OR,
                    // and collects the arguments in the same order. For example, a jinku item
                    // followed by another item gives (itemId=? AND videoId=?) OR (itemId=? AND
                    // parents=? AND uids = ?) with five arguments.
                    StringBuilder whereSb = new StringBuilder();
                    List<String> args = new LinkedList<>();
                    int length = listItems.size();
                    for (int i = 0; i < length; i++) {
                        DownloadVideoModel item = listItems.get(i);
                        if ("jinku".equalsIgnoreCase(item.getRegion())) {
                            whereSb.append("(itemId=? AND videoId=?)");
                            args.add(item.getItemId() + "");
                            args.add(item.getVideoId());
                        } else {
                            whereSb.append("(itemId=? AND parents=? AND uids = ?)");
                            args.add(item.getItemId() + "");
                            args.add(item.getParents());
                            args.add(item.getUids());
                        }
                        // The separator is skipped after the last item so the clause does not end
                        // with a dangling OR.
                        if (i != length - 1) {
                            whereSb.append(" OR ");
                        }
                    }

                    // LitePal.deleteAll expects the clause as the first condition string, followed
                    // by its arguments. The clause is therefore put at the head only after all the
                    // arguments are gathered.
                    args.add(0, whereSb.toString());
                    int count = LitePal.deleteAll(DownloadVideoModel.class, args.toArray(new String[args.size()]));
                    String successMsg = "删除本地收藏成功，共" + count + "条！";
                    return new DBAccessResult<String>(10, successMsg);
                } else {
                    String errorMsg = "删除本地收藏失败，待删除数据非法！";
                    return new DBAccessResult<String>(103, errorMsg);
                }
            }

            case 6:
            //批量添加本地数据库
            {
                ArrayList<DownloadVideoModel> listItems = (ArrayList<DownloadVideoModel>) getExtras()
                        .getSerializable("ListItems");
                // Items are saved one at a time; an empty list still returns code 10.
                if (listItems != null) {
                    for (DownloadVideoModel item : listItems) {
                        item.save();
                    }
                    String successMsg = "插入数据库成功！";
                    return new DBAccessResult<String>(10, successMsg);
                } else {
                    String errorMsg = "插入数据库失败！";
                    return new DBAccessResult<String>(103, errorMsg);
                }
            }

            case 1004:
            //查询全部课程章节
            {
                // Cases 1004, 1006 to 1009 and 1003 return the whole table with code 10 and no
                // emptiness check.
                List<CourseSectionItemRespModel> list = LitePal.findAll(CourseSectionItemRespModel.class);
                return new DBAccessResult<List<CourseSectionItemRespModel>>(
                        10, list);
            }

            case 10010:
            //根据taskId删除下载记录
            {
                long taskId = getExtras()
                        .getLong("key_task_id");
                // taskId is a long, so concatenating it into the condition yields only digits,
                // e.g. taskId=17.
                LitePal.deleteAll(DownloadVideoModel.class, "taskId=" + taskId);
            }

            // Case 10010 falls out of its block to this return. Its caller gets null rather than a
            // DBAccessResult, just as an unknown Type does.
            return null;

            case 1005:
            //根据parents、itemtype和itemid批量查询课程章节
            {
                // Each entry is parents_itemtype_itemid split on underscores; e.g. p1_2_35 gives
                // parents p1, itemtype 2 and itemid 35. An entry with fewer than three parts
                // throws, and a null list throws at the loop.
                ArrayList<String> itemIds = getExtras().getStringArrayList("key_find_course");
                ArrayList<List<CourseSectionItemRespModel>> lists = new ArrayList<>();
                for (String model : itemIds) {
                    List<CourseSectionItemRespModel> list = LitePal.where(" parents= ? and itemtype=? and itemid=?"
                            , model.split("_")[0], model.split("_")[1], model.split("_")[2])
                            .find(CourseSectionItemRespModel.class);
                    // An entry with no match still adds an empty inner list, which keeps the
                    // results aligned with the input order.
                    lists.add(list);
                }

                // lists is empty only when the input list was empty.
                if (!lists.isEmpty()) {
                    return new DBAccessResult<ArrayList<List<CourseSectionItemRespModel>>>(
                            10, lists);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }
            }

            case 1006:
            //查询全部课程产品
            {
                List<CourseProductItemRespModel> list = LitePal.findAll(CourseProductItemRespModel.class);
                return new DBAccessResult<List<CourseProductItemRespModel>>(
                        10, list);
            }

            case 1007:
            //查询全部系列课程
            {
                List<SeriesItemModel> list = LitePal.findAll(SeriesItemModel.class);
                return new DBAccessResult<List<SeriesItemModel>>(
                        10, list);
            }

            case 1008:
            //查询全部证书课程
            {
                List<CertificateCourseItemRespModel> list = LitePal.findAll(CertificateCourseItemRespModel.class);
                return new DBAccessResult<List<CertificateCourseItemRespModel>>(
                        10, list);
            }

            case 1009:
            //查询全部学习项目
            {
                List<StudyProjectItemRespModel> list = LitePal.findAll(StudyProjectItemRespModel.class);
                return new DBAccessResult<List<StudyProjectItemRespModel>>(
                        10, list);
            }
            case 1003:
            //查询全部下载记录
            {
                List<DownloadVideoModel> list = LitePal.findAll(DownloadVideoModel.class);
                return new DBAccessResult<List<DownloadVideoModel>>(
                        10, list);
            }

            case 1:
            //按下载状态和媒体类型查询playstate为0的课程id
            {
                String downloadStatusSpace = getExtras().getString("downloadStatus");
                String mediaTypeSpace = getExtras().getString("mediaType");
                // Returns the distinct course ids that have at least one matching row with
                // playstate 0.
                Cursor cursor = LitePal.findBySQL("select courseid from DownloadVideoModel where downloadstatus = ? and mediatype = ? and playstate = 0 group by courseid", downloadStatusSpace, mediaTypeSpace);
                ArrayList<String> list = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(cursor.getColumnIndex("courseid")));
                    }
                    cursor.close();
                }
                // Unlike case 0, an empty id list is still returned with code 10.
                return new DBAccessResult<ArrayList<String>>(
                        10, list);
            }

            case 15:
            //更新videoUrl
            {
                String oldUrl = getExtras().getString("key_video_old_url");
                String newUrl = getExtras().getString("key_video_new_url");
                ContentValues contentValues = new ContentValues();
                contentValues.put("videoUrl", newUrl);
                // Every row not at status 400 whose videoUrl equals the old value gets the new
                // one. Several rows can share a URL, as case 17 reports.
                String sqlWhere = " downloadStatus != 400 and videoUrl = ? ";
                int num = LitePal.updateAll(DownloadVideoModel.class, contentValues, sqlWhere, oldUrl);
                String successMsg = "更新本地数据，共" + num + "条！";
                return new DBAccessResult<String>(10, successMsg);
            }

            case 17:
            //查询重复视频下载
            {
                // Keeps each videourl shared by more than one row, listed once per URL. No status
                // filter applies here, so rows at 400 count too.
                Cursor cursor = LitePal.findBySQL("select videourl from DownloadVideoModel group by videourl having count(1)>1 ");
                ArrayList<String> list = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(cursor.getColumnIndex("videourl")));
                    }
                    cursor.close();
                }
                if (!list.isEmpty()) {
                    return new DBAccessResult<ArrayList<String>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }
            }

            case 1001:
            //查询指定用户或未关联用户的下载列表
            {
                // Matches rows of the given user plus rows whose uids is an empty string. Rows
                // with NULL uids match neither test under SQL comparison rules.
                List<DownloadVideoModel> list = LitePal.where("uids = ? or uids = \"\" ", getExtras().getString("uids"))
                        .find(DownloadVideoModel.class);
                if (list != null) {
                    return new DBAccessResult<List<DownloadVideoModel>>(
                            10, list);
                } else {
                    return new DBAccessResult<String>(10000, "没有本地数据！");
                }
            }

            // Any Type without a case breaks out here and returns null.
            default:
            break;
        }
        return null;
    }
}
