/*
 * Wraps a list of goods entries, each with an id, a name, a picture, a price, and play and video
 * counts. Courseware_form and total_duration are carried but have no getters. The list is null
 * until it is assigned from outside.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetThemesResponse {

    private List<ListDTO> list;

    public static final class ListDTO {
        private String name;
        /**
         * An int, matching the int goods_price of GetGoodsDetailResponse rather than the float one
         * in GetRecommendResponse.
         */
        private int goods_price;
        private String picture;
        private int play_number;
        private int goods_id;
        private int video_number;
        private int courseware_form;
        private String total_duration;

        public final int getGoods_id() {
            return this.goods_id;
        }

        public final int getGoods_price() {
            return this.goods_price;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPicture() {
            return this.picture;
        }

        public final int getPlay_number() {
            return this.play_number;
        }

        public final int getVideo_number() {
            return this.video_number;
        }
    }

    public final List<ListDTO> getList() {
        return this.list;
    }
}
