/*
 * Caches one page of the course list for one category in a local table and rebuilds the network
 * response from those rows. Each row holds one course plus a copy of that page's paging fields and
 * the category id. save writes the page from a ChooseListResponse, and load queries rows by page
 * index and type and folds them back into a ChooseListResponse with a PageBean. The score list is
 * kept as one String: save takes it from j.a, and load hands it to j.b with a Gson TypeToken. Both
 * methods reach the DAO through i.a().b().b().
 */
package com.solsato.educationplatform.db.bean;

import com.solsato.educationplatform.b.i;
import com.solsato.educationplatform.b.j;
import com.solsato.educationplatform.db.dao.ChooseListBeanDao;
import com.solsato.educationplatform.net.PageBean;
import com.solsato.educationplatform.net.req.ChooseListRequestModel;
import com.solsato.educationplatform.net.resp.ChooseListResponse;
import com.google.gson.reflect.TypeToken;

import f.b.a.a;
import f.b.a.j.f_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChooseListBean extends BaseBean<ChooseListRequestModel, ChooseListResponse>{
        /**
         * Long key. It is null in every row built by save, which uses the constructor without
         * p_id.
         */
        private Long p_id;
        private String id;//课程id
        /**
         * Copied unchanged to and from ChooseListResponse.ListBean, like the other course fields.
         * The counts and prices are kept as Strings and are never parsed here.
         */
        private String free_level;
        private String name;//课程名
        private String goods_price;//课程价格
        private String holder_price;
        private String picture;//封面地址
        private String buy_number;//购买或报名人数
        private String total_duration;//课程时长
        private String play_number; //试听播放次数
        private String user_number;//试听人数
        private String video_number; //视频数
        private String chapter_number;//试听章节数
        /**
         * The only course field held as an int. It goes through getJob_proportion and
         * setJob_proportion like the rest.
         */
        private int job_proportion;
        private String comment_number;//评论数
        private String avg_score;//平均分
        private String view_number; //播放数量
        private String int_total_duration;//总试听时长
        /**
         * Passed straight through in both directions. Nothing in this class reads or checks it.
         */
        private String goods_url;
        /**
         * A single String per course, filled by save from j.a applied to the entity's score list.
         * load gives it to j.b to get the list back.
         */
        private String score_info; //评分信息，JSON格式
        /**
         * The five paging fields come from the response's one PageBean. So every row written by
         * one save call holds the same five values, and load matches on page_index to find a
         * page's rows.
         */
        private int page_index;//第几页
        private int page_size;//本页参数
        private int page_total;//总页数
        private int item_total;//总参数
        private boolean page_has;//是否有下一页
        /**
         * Set from requestModel.getType_id(), not from the course entity. Together with page_index
         * it selects one cached page.
         */
        private int type;//分类id
        /**
         * Leaves every field at its default: null Strings, zero ints and a false page_has.
         */
        public ChooseListBean() {
        }
        /**
         * The only constructor that sets p_id. save does not use it.
         */
        public ChooseListBean(Long p_id, String id, String free_level, String name, String goods_price,
                        String holder_price, String picture, String buy_number, String total_duration,
                        String play_number, String user_number, String video_number, String chapter_number,
                        int job_proportion, String comment_number, String avg_score, String view_number,
                        String int_total_duration, String goods_url, String score_info, int page_index, int page_size,
                        int page_total, int item_total, boolean page_has, int type) {
                this.p_id = p_id;
                this.id = id;
                this.free_level = free_level;
                this.name = name;
                this.goods_price = goods_price;
                this.holder_price = holder_price;
                this.picture = picture;
                this.buy_number = buy_number;
                this.total_duration = total_duration;
                this.play_number = play_number;
                this.user_number = user_number;
                this.video_number = video_number;
                this.chapter_number = chapter_number;
                this.job_proportion = job_proportion;
                this.comment_number = comment_number;
                this.avg_score = avg_score;
                this.view_number = view_number;
                this.int_total_duration = int_total_duration;
                this.goods_url = goods_url;
                this.score_info = score_info;
                this.page_index = page_index;
                this.page_size = page_size;
                this.page_total = page_total;
                this.item_total = item_total;
                this.page_has = page_has;
                this.type = type;
        }
        /**
         * Used by save for each course, so p_id stays null.
         */
        public ChooseListBean(String id, String free_level, String name, String goods_price,
                        String holder_price, String picture, String buy_number, String total_duration,
                        String play_number, String user_number, String video_number, String chapter_number,
                        int job_proportion, String comment_number, String avg_score, String view_number,
                        String int_total_duration, String goods_url, String score_info, int page_index, int page_size,
                        int page_total, int item_total, boolean page_has, int type) {
                this.id = id;
                this.free_level = free_level;
                this.name = name;
                this.goods_price = goods_price;
                this.holder_price = holder_price;
                this.picture = picture;
                this.buy_number = buy_number;
                this.total_duration = total_duration;
                this.play_number = play_number;
                this.user_number = user_number;
                this.video_number = video_number;
                this.chapter_number = chapter_number;
                this.job_proportion = job_proportion;
                this.comment_number = comment_number;
                this.avg_score = avg_score;
                this.view_number = view_number;
                this.int_total_duration = int_total_duration;
                this.goods_url = goods_url;
                this.score_info = score_info;
                this.page_index = page_index;
                this.page_size = page_size;
                this.page_total = page_total;
                this.item_total = item_total;
                this.page_has = page_has;
                this.type = type;
        }
        public String getAvg_score() {
                return this.avg_score;
        }
        public String getBuy_number() {
                return this.buy_number;
        }
        public String getChapter_number() {
                return this.chapter_number;
        }
        public String getComment_number() {
                return this.comment_number;
        }
        public String getFree_level() {
                return this.free_level;
        }
        public String getGoods_price() {
                return this.goods_price;
        }
        public String getGoods_url() {
                return this.goods_url;
        }
        public String getHolder_price() {
                return this.holder_price;
        }
        public String getId() {
                return this.id;
        }
        public String getInt_total_duration() {
                return this.int_total_duration;
        }
        public int getItem_total() {
                return this.item_total;
        }
        public int getJob_proportion() {
                return this.job_proportion;
        }
        public String getName() {
                return this.name;
        }
        public Long getP_id() {
                return this.p_id;
        }
        public boolean getPage_has() {
                return this.page_has;
        }
        public int getPage_index() {
                return this.page_index;
        }
        public int getPage_size() {
                return this.page_size;
        }
        public int getPage_total() {
                return this.page_total;
        }
        public String getPicture() {
                return this.picture;
        }
        public String getPlay_number() {
                return this.play_number;
        }
        public String getScore_info() {
                return this.score_info;
        }
        public String getTotal_duration() {
                return this.total_duration;
        }
        public int getType() {
                return this.type;
        }
        public String getUser_number() {
                return this.user_number;
        }
        public String getVideo_number() {
                return this.video_number;
        }
        public String getView_number() {
                return this.view_number;
        }
        /**
         * Returns the same field as getPage_has. load reads it through getPage_has.
         */
        public boolean isPage_has() {
                return this.page_has;
        }
        public void setAvg_score(String avg_score) {
                this.avg_score = avg_score;
        }
        public void setBuy_number(String buy_number) {
                this.buy_number = buy_number;
        }
        public void setChapter_number(String chapter_number) {
                this.chapter_number = chapter_number;
        }
        public void setComment_number(String comment_number) {
                this.comment_number = comment_number;
        }
        public void setFree_level(String free_level) {
                this.free_level = free_level;
        }
        public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
        }
        public void setGoods_url(String goods_url) {
                this.goods_url = goods_url;
        }
        public void setHolder_price(String holder_price) {
                this.holder_price = holder_price;
        }
        public void setId(String id) {
                this.id = id;
        }
        public void setInt_total_duration(String int_total_duration) {
                this.int_total_duration = int_total_duration;
        }
        public void setItem_total(int item_total) {
                this.item_total = item_total;
        }
        public void setJob_proportion(int job_proportion) {
                this.job_proportion = job_proportion;
        }
        public void setName(String name) {
                this.name = name;
        }
        public void setP_id(Long p_id) {
                this.p_id = p_id;
        }
        public void setPage_has(boolean page_has) {
                this.page_has = page_has;
        }
        public void setPage_index(int page_index) {
                this.page_index = page_index;
        }
        public void setPage_size(int page_size) {
                this.page_size = page_size;
        }
        public void setPage_total(int page_total) {
                this.page_total = page_total;
        }
        public void setPicture(String picture) {
                this.picture = picture;
        }
        public void setPlay_number(String play_number) {
                this.play_number = play_number;
        }
        public void setScore_info(String score_info) {
                this.score_info = score_info;
        }
        public void setTotal_duration(String total_duration) {
                this.total_duration = total_duration;
        }
        public void setType(int type) {
                this.type = type;
        }
        public void setUser_number(String user_number) {
                this.user_number = user_number;
        }
        public void setVideo_number(String video_number) {
                this.video_number = video_number;
        }
        public void setView_number(String view_number) {
                this.view_number = view_number;
        }
        /**
         * Returns null in three cases: mDao is null, mDao.f() is not positive, or the query gives
         * a null or empty list. BaseBean documents null as the no-cache result. Otherwise every
         * matching row becomes one list item.
         */
        @Override
        public ChooseListResponse load(ChooseListRequestModel requestModel) {
                a mDao = i.a().b().b();
                if(mDao != null && mDao.f() > 0){
                        f_2 queryBuilder = mDao.E();
                        // Both conditions compare against Strings made by appending "" to ints,
                        // e.g. page 2 and type id 15 become "2" and "15". save stores page_index
                        // from the response's PageBean, so a page is found again only if that
                        // value equals requestModel.getPage().
                        queryBuilder.i(ChooseListBeanDao.Properties.Page_index.a( requestModel.getPage()+""), ChooseListBeanDao.Properties.Type.a(requestModel.getType_id()+""));
                       List<ChooseListBean> mList =  queryBuilder.h();
                       // A null or empty result falls through to the null return below, the same
                       // as no DAO.
                       if(mList != null && mList.size() != 0){
                               ChooseListResponse infoList = new ChooseListResponse();
                               PageBean pageBean = new PageBean();
                               List<ChooseListResponse.ListBean> list = new ArrayList<ChooseListResponse.ListBean>();
                               // Items keep the order in which the query returns rows.
                               for (ChooseListBean bean : mList) {
                                       ChooseListResponse.ListBean tltle = new ChooseListResponse.ListBean();
                                       tltle.setId(bean.getId());
                                       tltle.setFree_level(bean.getFree_level());
                                       tltle.setName(bean.getName());
                                       tltle.setGoods_price(bean.getGoods_price());
                                       tltle.setHolder_price(bean.getHolder_price());
                                       tltle.setPicture(bean.getPicture());
                                       tltle.setBuy_number(bean.getBuy_number());
                                       tltle.setTotal_duration(bean.getTotal_duration()); 
                                       tltle.setPlay_number(bean.getPlay_number());
                                       tltle.setUser_number(bean.getUser_number());
                                       tltle.setVideo_number(bean.getVideo_number());
                                       tltle.setChapter_number(bean.getChapter_number());
                                       tltle.setJob_proportion(bean.getJob_proportion());
                                       tltle.setComment_number(bean.getComment_number());
                                       tltle.setAvg_score(bean.getAvg_score());
                                       tltle.setView_number(bean.getView_number());
                                       tltle.setInt_total_duration(bean.getInt_total_duration());
                                       tltle.setGoods_url(bean.getGoods_url());
                                       // A TypeToken subclass carries the full generic type
                                       // List<ScoreInfo>, which a plain Class object cannot
                                       // express because of erasure. It is rebuilt on every pass,
                                       // though it never changes.
                                       Type type = new TypeToken<List<ChooseListResponse.ScoreInfo>>(){}.getType();
                                       List<ChooseListResponse.ScoreInfo> list2 = j.b(bean.getScore_info(), type);
                                       tltle.setScore_info(list2);
                                       list.add(tltle);
                                       // pageBean is overwritten on every pass, so the last row's
                                       // paging values remain. Rows written by one save share
                                       // identical values, so the order does not matter for them.
                                       pageBean.setItem_total(bean.getItem_total());
                                       pageBean.setPage_has(bean.getPage_has());
                                       pageBean.setPage_index(bean.getPage_index());
                                       pageBean.setPage_size(bean.getPage_size());
                                       pageBean.setPage_total(bean.getPage_total());   
                               }
                               infoList.setList(list);
                               infoList.setPage(pageBean);
                               return infoList;
                       }
                       
                }
                // Reached when no cache could be read.
                return null;
        }
        /**
         * Writes one page. It first queries rows with the same page and type id conditions as load
         * and passes any found to mDao.i. Then it builds one bean per list entry and passes each
         * to mDao.H. response.getList() must be non-null, and getPage() must be non-null whenever
         * the list has entries, or a NullPointerException is thrown.
         */
        @Override
        public boolean save(ChooseListRequestModel requestModel, ChooseListResponse response) {
                List<ChooseListResponse.ListBean> mList =  response.getList();
                PageBean page = response.getPage();
                // Unlike load, there is no null check on mDao, so a null DAO throws here.
                a mDao = i.a().b().b();
                f_2 queryBuilder = mDao.E();
                // Must stay identical to the condition in load, so that save finds exactly the
                // rows load would return for this request.
                queryBuilder.i(ChooseListBeanDao.Properties.Page_index.a( requestModel.getPage()+""), ChooseListBeanDao.Properties.Type.a(requestModel.getType_id()+""));
               List<ChooseListBean> mListBean =  queryBuilder.h();
              // mDao.i is called only with a non-empty match. An empty or null result skips it.
              if(mListBean != null && mListBean.size() > 0){
                      mDao.i(mListBean);
              }
               for (ChooseListResponse.ListBean entity : mList) {
                       // Worked case: with page index 3 in the response and type id 7 in the
                       // request, every course is stored with page_index 3 and type 7. A later
                       // load with getPage() 3 and type id 7 then queries "3" and "7" and finds
                       // them. score_info is the String that j.a returns for the entity's score
                       // list.
                       ChooseListBean st = new ChooseListBean(entity.getId(), entity.getFree_level(), entity.getName(), entity.getGoods_price(), entity.getHolder_price(), entity.getPicture(), entity.getBuy_number(), entity.getTotal_duration(), entity.getPlay_number(), entity.getUser_number(), entity.getVideo_number(), entity.getChapter_number(), entity.getJob_proportion(), entity.getComment_number(), entity.getAvg_score(), entity.getView_number(), entity.getInt_total_duration(), entity.getGoods_url(), j.a(entity.getScore_info()), page.getPage_index(), page.getPage_size(), page.getPage_total(), page.getItem_total(), page.isPage_has(), requestModel.getType_id());
                       mDao.H(st);
               }
                // Returns true on every path that does not throw. Failures show up as exceptions,
                // not as false.
                return true;
        }
        
}
