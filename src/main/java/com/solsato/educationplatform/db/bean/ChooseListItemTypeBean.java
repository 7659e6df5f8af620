/*
 * Caches the list of course categories as rows of type_id and type_name. save calls g() on the DAO
 * from i.a().b().c() and then passes each response entry to H() as a new row. load reads all rows
 * through y() and maps them back to ChooseListItemTypeResponse objects. It returns null when the
 * DAO is null or f() is not positive.
 */
package com.solsato.educationplatform.db.bean;

import com.solsato.educationplatform.b.i;
import com.solsato.educationplatform.net.req.ChooseListItemTypeRequestModel;
import com.solsato.educationplatform.net.resp.ChooseListItemTypeResponse;

import f.b.a.a;

import java.util.ArrayList;
import java.util.List;

public class ChooseListItemTypeBean extends BaseBean<ChooseListItemTypeRequestModel, List<ChooseListItemTypeResponse>> {
        /**
         * Long key, left null by the constructor without id that save uses.
         */
        private Long id;
        private int type_id;//分类id
         private String type_name; //分类名称
         public ChooseListItemTypeBean() {
         }
        public ChooseListItemTypeBean(Long id, int type_id, String type_name) {
                this.id = id;
                this.type_id = type_id;
                this.type_name = type_name;
        }
        public ChooseListItemTypeBean(int type_id, String type_name) {
                this.type_id = type_id;
                this.type_name = type_name;
        }
        public Long getId() {
                return this.id;
        }
        public int getType_id() {
                return this.type_id;
        }
        public String getType_name() {
                return this.type_name;
        }
        public void setId(Long id) {
                this.id = id;
        }
        public void setType_id(int type_id) {
                this.type_id = type_id;
        }
        public void setType_name(String type_name) {
                this.type_name = type_name;
        }
        /**
         * requestModel is never read, so every request gets the same list, in the order y()
         * returns the rows.
         */
        @Override
        public List<ChooseListItemTypeResponse> load(ChooseListItemTypeRequestModel requestModel) {
                a mDao = i.a().b().c();
                if(mDao != null && mDao.f() > 0){ 
                   List<ChooseListItemTypeBean> mListBean =  mDao.y();
                   List<ChooseListItemTypeResponse> list = new ArrayList<ChooseListItemTypeResponse>();
                   for (ChooseListItemTypeBean bean : mListBean) {
                           ChooseListItemTypeResponse tltle = new ChooseListItemTypeResponse();
                           tltle.setType_id(bean.getType_id());
                           tltle.setType_name(bean.getType_name());
                           list.add(tltle);
                   }
                   return list;
                }
                return null;
        }
        @Override
        public boolean save(ChooseListItemTypeRequestModel requestModel, List<ChooseListItemTypeResponse> response) {
                // 清空表后重新写入
                a mDao = i.a().b().c();
                mDao.g();
                // A null response throws a NullPointerException here. An empty one still returns
                // true after g() has run.
                for (ChooseListItemTypeResponse entity : response) {
                        ChooseListItemTypeBean st = new ChooseListItemTypeBean(entity.getType_id(), entity.getType_name());
                        mDao.H(st);
                }
                return true;
        }
        
}
