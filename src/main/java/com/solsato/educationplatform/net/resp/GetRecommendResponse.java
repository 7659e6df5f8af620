/*
 * Groups three goods lists, cateGoodsArr, teacherGoodsArr and recommendGoodsArr, together with a
 * goodsId. Only recommendGoodsArr has a getter, and only its element type, RecommendGoodsArrDTO,
 * exposes its fields. The other two nested types declare fields with no methods.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetRecommendResponse {

    private int goodsId;
    private List<CateGoodsArrDTO> cateGoodsArr;     //猜你喜欢的商品列表
    private List<TeacherGoodsArrDTO> teacherGoodsArr; //金牌师资

    private List<RecommendGoodsArrDTO> recommendGoodsArr;

    public final List<RecommendGoodsArrDTO> getRecommendGoodsArr() {
        return this.recommendGoodsArr;
    }

    public static final class RecommendGoodsArrDTO {
        private int goods_id;
        private String picture;
        /**
         * A float here, unlike the int goods_price in GetGoodsDetailResponse. Values from the two
         * cannot be compared or formatted the same way without conversion.
         */
        private float goods_price;
        private String name;

        public final int getGoods_id() {
            return this.goods_id;
        }

        public final float getGoods_price() {
            return this.goods_price;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPicture() {
            return this.picture;
        }
    }

    public static final class TeacherGoodsArrDTO {
        private int teacher_id;
        private int goods_id;
        private String name;
        private String teacher_real;
        private String picture;

    }

    public static final class CateGoodsArrDTO {
        private int goods_id;
        private String name;
        private String picture;

    }

}
