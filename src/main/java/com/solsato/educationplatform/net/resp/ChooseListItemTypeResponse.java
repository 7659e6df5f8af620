/*
 * Category entry with an int id and a name, each readable and settable; an unset id reads 0 and an
 * unset name reads null.
 */
package com.solsato.educationplatform.net.resp;

public final class ChooseListItemTypeResponse {
    private String cate_name;

    private int id;

    public final String getCate_name() {
        return cate_name;
    }

    public final int getId() {
        return id;
    }

    public final void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
