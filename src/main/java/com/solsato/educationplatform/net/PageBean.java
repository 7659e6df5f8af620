/*
 * Paging data for a list: total pages, page size, current page index, total item count and a flag.
 * There are only getters and setters, with no checks between values, so page_total is not worked
 * out from item_total and page_size.
 */
package com.solsato.educationplatform.net;

public final class PageBean {
	private int page_total;
	private int page_size;
	private int page_index;
	private int item_total;
	private boolean isPage_has;

	public final int getItem_total() {
		return item_total;
	}

	public final int getPage_index() {
		return page_index;
	}

	public final int getPage_size() {
		return page_size;
	}

	public final int getPage_total() {
		return page_total;
	}

	public final boolean isPage_has() {
		return isPage_has;
	}

	public final void setItem_total(int item_total) {
		this.item_total = item_total;
	}

	/**
	 * The setter drops the "is" of the field name and pairs with isPage_has.
	 */
	public final void setPage_has(boolean isPage_has) {
		this.isPage_has = isPage_has;
	}

	public final void setPage_index(int page_index) {
		this.page_index = page_index;
	}

	public final void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public final void setPage_total(int page_total) {
		this.page_total = page_total;
	}

}
