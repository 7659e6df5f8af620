/*
 * Describes one page of a paged list: total item count, whether pages remain, current index, page
 * size and page count, each with a getter and setter. Values are stored as given, and page_total
 * is not derived from item_total and page_size here. In the sample, 802 items at 20 per page come
 * to 40.1 pages, and rounding up gives the 41 shown.
 */
package com.solsato.educationplatform.net.resp;

public final class PageDTO {
    /**
     * item_total : 802
     * page_has : 1
     * page_index : 1
     * page_size : 20
     * page_total : 41
     */

    private int item_total;
    private boolean page_has;
    private int page_index;
    private int page_size;
    private int page_total;

    public final int getItem_total() {
        return item_total;
    }

    public final boolean getPage_has() {
        return page_has;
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

    public final void setItem_total(int item_total) {
        this.item_total = item_total;
    }

    public final void setPage_has(boolean page_has) {
        this.page_has = page_has;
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
