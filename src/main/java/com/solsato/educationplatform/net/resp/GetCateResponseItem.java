/*
 * Category entry with a String id and a name, both settable; ChooseListItemTypeResponse holds the
 * same pair with an int id instead.
 */
package com.solsato.educationplatform.net.resp;

public final class GetCateResponseItem {
    private String cate_name;
    private String id;

    public final String getCate_name() {
        return this.cate_name;
    }

    public final String getId() {
        return this.id;
    }

    public final void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
