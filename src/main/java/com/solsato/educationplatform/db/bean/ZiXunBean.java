/*
 * Caches two lists, gonggao items and news items, in one table and tells them apart by type 0 or
 * 1. save calls g() on the DAO from i.a().b().e(), then passes gonggao entries to H() with type 0
 * and news entries with type 1. load reads all rows through y() and splits them back into the two
 * lists by that type.
 */
package com.solsato.educationplatform.db.bean;

import com.solsato.educationplatform.b.i;
import com.solsato.educationplatform.net.resp.ZixunResponseModel;

import f.b.a.a;

import java.util.ArrayList;
import java.util.List;

public class ZiXunBean extends BaseBean<Object, ZixunResponseModel> {
	
	/**
	 * Long key, left null by the three-argument constructor that save uses.
	 */
	private Long pid;
	private String id;
	private String title;
	/**
	 * 0 marks a gonggao row and 1 a news row. load ignores a row with any other value.
	 */
	private int type;
	public ZiXunBean() {
	}
	
	public ZiXunBean(Long pid, String id, String title, int type) {
		this.pid = pid;
		this.id = id;
		this.title = title;
		this.type = type;
	}
	public ZiXunBean(String id, String title, int type) {
		this.id = id;
		this.title = title;
		this.type = type;
	}
	public String getId() {
		return this.id;
	}
	public Long getPid() {
		return this.pid;
	}
	public String getTitle() {
		return this.title;
	}
	public int getType() {
		return this.type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPid(Long pid) {
		this.pid = pid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * requestModel is unused. Returns null when the DAO is null or f() is not positive. Otherwise
	 * both lists are set, and either may be empty.
	 */
	@Override
	public ZixunResponseModel load(Object requestModel) {
          a mDao = i.a().b().e();
          if(mDao != null && mDao.f() > 0){
        	  List<ZiXunBean> mList =  mDao.y();
        	  ZixunResponseModel responseModel = new ZixunResponseModel();
        	  List<ZixunResponseModel.GonggaoBean> gonggaoList = new  ArrayList<ZixunResponseModel.GonggaoBean>();
        	  List<ZixunResponseModel.NewsBean> newBeanList = new  ArrayList<ZixunResponseModel.NewsBean>();
        	  for (ZiXunBean entity : mList) {
        		  if(entity.getType() == 0){
        			  ZixunResponseModel.GonggaoBean gonggaobean = new ZixunResponseModel.GonggaoBean();
                	  gonggaobean.setId(entity.getId());
                	  gonggaobean.setMissive_title(entity.getTitle());
                	  gonggaoList.add(gonggaobean);
        		  }else if (entity.getType() == 1) {
        			  ZixunResponseModel.NewsBean newsobean = new ZixunResponseModel.NewsBean();
        			  newsobean.setId(entity.getId());
        			  newsobean.setNews_title(entity.getTitle());
        			  newBeanList.add(newsobean);
				}
        	  }
        	  responseModel.setGonggao(gonggaoList);
        	  responseModel.setNews(newBeanList);
        	  return responseModel;
          }
		return null;
	}
	@Override
	public boolean save(Object requestModel, ZixunResponseModel response) {
		// 清空表后重新写入
        a mDao = i.a().b().e();
         // Both lists must be non-null. The loops below throw a NullPointerException on a null
         // list, after g() has already run.
         mDao.g();
        List<ZixunResponseModel.GonggaoBean> gonggaoList =  response.getGonggao();
        List<ZixunResponseModel.NewsBean> newBeanList  = response.getNews();
        for (ZixunResponseModel.GonggaoBean entity : gonggaoList) {
        	// The gonggao title is stored from getMissive_title into the shared title field, and
        	// load reads it back the same way.
        	ZiXunBean st = new ZiXunBean(entity.getId(), entity.getMissive_title(), 0);
        	mDao.H(st);
		}
        for (ZixunResponseModel.NewsBean entity : newBeanList) {
        	// News titles share the title field with gonggao titles. Only the type value 1
        	// separates them.
        	ZiXunBean st = new ZiXunBean(entity.getId(), entity.getNews_title(), 1);
        	mDao.H(st);
		}
		return true;
	}
	
	
	
}
