/*
 * Holds a list of gonggao entries, each a String id and a String missive_title. Getters and
 * setters exist on both levels, so the list and each entry can be replaced or edited after
 * loading.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GongGaoResponseModel {

    private List<GonggaoBean> gonggao;

    public final List<GonggaoBean> getGonggao() {
        return this.gonggao;
    }

    public final void setGonggao(List<GonggaoBean> gonggao) {
        this.gonggao = gonggao;
    }

    public static final class GonggaoBean {
        private String missive_title;
        /**
         * The id is a String, so compare it with equals rather than as a number.
         */
        private String id;

        public final String getId() {
            return this.id;
        }

        public final String getMissive_title() {
            return this.missive_title;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setMissive_title(String missive_title) {
            this.missive_title = missive_title;
        }
    }
}
