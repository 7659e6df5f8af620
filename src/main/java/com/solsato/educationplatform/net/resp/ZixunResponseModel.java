/*
 * Response holding two lists: gonggao items with id and missive_title, and news items with id and
 * news_title. Each list is null until its setter runs. Getters return the stored list object
 * itself, so changes made by callers show up here.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

/**
 * 
 * 获取资讯响应
 * 
 */
public final class ZixunResponseModel {

	private List<GonggaoBean> gonggao;

	private List<NewsBean> news;

	public final List<GonggaoBean> getGonggao() {
		return gonggao;
	}

	public final List<NewsBean> getNews() {
		return news;
	}

	public final void setGonggao(List<GonggaoBean> gonggao) {
		this.gonggao = gonggao;
	}

	public final void setNews(List<NewsBean> news) {
		this.news = news;
	}

	/**
	 * An entry of the gonggao list, with a string id and a string missive_title.
	 */
	public static final class GonggaoBean {
		private String id;
		private String missive_title;

		public final String getId() {
			return id;
		}

		public final String getMissive_title() {
			return missive_title;
		}

		public final void setId(String id) {
			this.id = id;
		}

		public final void setMissive_title(String missive_title) {
			this.missive_title = missive_title;
		}

	}

	/**
	 * An entry of the news list, with the same id field as GonggaoBean but news_title as its
	 * title.
	 */
	public static final class NewsBean {

		private String id;
		private String news_title;

		public final String getId() {
			return id;
		}

		public final String getNews_title() {
			return news_title;
		}

		public final void setId(String id) {
			this.id = id;
		}

		public final void setNews_title(String news_title) {
			this.news_title = news_title;
		}

	}
}
