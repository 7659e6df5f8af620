/*
 * Models one home-page section: a code, an icon, a name, a subName and a more-detail URL, plus two
 * lists of floorDataDto entries, floor_data and floor_data_first. Each floorDataDto carries
 * content, price, star, tag and superscript fields and may nest a score_arr list of scoreArrDto
 * items. scoreArrDto repeats the name, picture, tag and URL fields in a smaller form. No field is
 * assigned inside these classes, so every getter can return null until the object is populated
 * from outside.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetHomeDataResponse {
    private String code;
    private List<floorDataDto> floor_data;
    private List<floorDataDto> floor_data_first;

    private String icon;

    private String moreDetailUrl;
    private String name;

    private String subName;

    public final String getCode() {
        return this.code;
    }

    public final List<floorDataDto> getFloor_data() {
        return this.floor_data;
    }

    public final List<floorDataDto> getFloor_data_first() {
        return this.floor_data_first;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getMoreDetailUrl() {
        return this.moreDetailUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSubName() {
        return this.subName;
    }

    /**
     * Uses boxed Float and Integer instead of primitives, so a missing number stays null rather
     * than 0. Unboxing one, for example assigning getId() to an int, throws NullPointerException
     * when it is null.
     */
    public static final class floorDataDto {

        private String content;

        private String detailUrl;
        private Float free_level;

        private String free_level_name;

        private Float goods_price;
        private Integer id;
        private String name;

        private String one_star_name;

        /**
         * One_star_num is an Integer while its pair two_star_num is a Float, so the two need
         * different handling when compared or combined.
         */
        private Integer one_star_num;

        private List<scoreArrDto> score_arr;

        private Integer style;

        private String subName;
        private String superscript_icon_color;
        private String superscript_icon_name;
        private String tag;
        private String tagColor;
        private String teacherName;
        private String time;
        private String two_star_name;
        private Float two_star_num;
        private String picture;
        private Integer is_reg;

        public final String getContent() {
            return this.content;
        }

        public final String getDetailUrl() {
            return this.detailUrl;
        }

        public final Float getFree_level() {
            return this.free_level;
        }

        public final String getFree_level_name() {
            return this.free_level_name;
        }

        public final Float getGoods_price() {
            return this.goods_price;
        }

        public final Integer getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getOne_star_name() {
            return this.one_star_name;
        }

        public final Integer getOne_star_num() {
            return this.one_star_num;
        }

        public final String getPicture() {
            return this.picture;
        }

        public final List<scoreArrDto> getScore_arr() {
            return this.score_arr;
        }

        public final Integer getStyle() {
            return this.style;
        }

        public final String getSubName() {
            return this.subName;
        }

        public final String getSuperscript_icon_color() {
            return this.superscript_icon_color;
        }

        public final String getSuperscript_icon_name() {
            return this.superscript_icon_name;
        }

        public final String getTag() {
            return this.tag;
        }

        public final String getTagColor() {
            return this.tagColor;
        }

        public final String getTeacherName() {
            return this.teacherName;
        }

        public final String getTime() {
            return this.time;
        }

        public final String getTwo_star_name() {
            return this.two_star_name;
        }

        public final Float getTwo_star_num() {
            return this.two_star_num;
        }

        /**
         * Returns the boxed Integer flag as is, named without the get prefix. It is null, not 0,
         * when absent, so check for null or compare with equals before unboxing.
         */
        public final Integer is_reg() {
            return this.is_reg;
        }

    }

    /**
     * Element type of floorDataDto.score_arr. All six fields are Strings with one getter each, and
     * any of them may be null.
     */
    public static final class scoreArrDto {

        private String content;
        private String detailUrl;
        private String name;
        private String picture;
        private String tag;
        private String tagColor;

        public final String getContent() {
            return this.content;
        }

        public final String getDetailUrl() {
            return this.detailUrl;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPicture() {
            return this.picture;
        }

        public final String getTag() {
            return this.tag;
        }

        public final String getTagColor() {
            return this.tagColor;
        }
    }
}
