/*
 * Holds the full detail of one goods item as a serializable value object. It has scalar ids,
 * counts, prices and flags, lists of tags and extra pictures, and two nested lists: one of score
 * records and one of teacher entries. No code in the class assigns a field, so each keeps its Java
 * default (0, 0.0 or null) until it is filled from outside. Callers must null-check every String
 * and List getter. Several fields, such as goods_type, status and share_introduc, have no getter
 * at all.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Because this class is Serializable, each object held in its fields must be serializable for
 * serialization to succeed. That covers the two nested DTOs, which are, the List instances
 * assigned to the list fields, and whatever ends up in the Object-typed fields.
 */
public final class GetGoodsDetailResponse implements Serializable {

    private int id;                     //商品id
    private int goods_type;             //商品大类

    private int is_latest;
    private int is_nonstandard;

    private int status;                 //商品状态，默认1，表示正常。

    private int int_total_duration;     //商品课程总时长（单位：时）

    private int effective_days;         //有效天数，默认0，表示永久有效，非0表示有限。

    private int is_goods_package;       //是否是套包商品，0否,1是。默认0

    private String share_introduc;      //详情分享介绍
    private String subtitle;            //商品子标题

    private String goods_detail;        //商品详情，字符串，html
    private String share_url;           //分享地址

    private int play_number;            //播放量
    private int buy_number;             //购买量
    private double goods_score;         //商品评分
    private int avg_score;

    private String goods_type_name;     //分类，例如：“会计网课”等

    private int holder_price;

    private int last_time;
    private int user_number;
    private int view_number;
    private int comment_number;         //评价人数
    private int video_number;           //视频课数量
    private int chapter_number;
    private int is_buy;                 //是否购买，布尔值，0，1

    private String tips;                //导学资料
    private int goods_price;            //价格，单位分
    private int courseware_form;        //课程形式：1=视频课、2=直播课、3=混合课   默认值：1
    /**
     * The part after the dot counts minutes, not a decimal fraction of an hour. For example,
     * "3.05" reads as 3 hours 5 minutes, so this cannot be parsed as a plain number.
     */
    private String total_duration;      //商品课程总时间（格式：xx.yy一共xx小时零yy分钟）

    private List<String> goods_extra_pic;   //商品附加大图

    private int release_time;           //课程开始时间
    private int add_time;

    /**
     * These fields are typed as Object and have no getters, so the compiler gives no type for them
     * and this class offers no way to read them.
     */
    private Object subproject_id;
    private Object goods_introduce;     //商品介绍
    private int org_id;
    private Object goods_type_dict_id;
    private int copy_id;
    private Object activity_id;

    private String picture;             //商品图片实际，是图片的url地址

    private String activity_ids;        //商品以逗号相隔的活动ID
    private List<String> goods_tag;     //商品标签列表

    private String name;                //商品名称

    private List<ScoreInfoDTO> score_info;
    private List<TeacherListDTO> teacher_list;  //商品对应老师列表

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPicture() {
        return this.picture;
    }

    public final String getTips() {
        return this.tips;
    }

    public final int getAvg_score() {
        return this.avg_score;
    }

    public final String getGoods_type_name() {
        return this.goods_type_name;
    }

    public final double getGoods_score() {
        return this.goods_score;
    }

    public final int getBuy_number() {
        return this.buy_number;
    }

    public final List<String> getGoods_tag() {
        return this.goods_tag;
    }

    public final int getHolder_price() {
        return this.holder_price;
    }

    public final List<String> getGoods_extra_pic() {
        return this.goods_extra_pic;
    }

    public final String getGoods_detail() {
        return this.goods_detail;
    }

    public final int getGoods_price() {
        return this.goods_price;
    }

    public final String getShare_url() {
        return this.share_url;
    }

    public final int getPlay_number() {
        return this.play_number;
    }

    public final List<TeacherListDTO> getTeacher_list() {
        return this.teacher_list;
    }

    public final int getCourseware_form() {
        return this.courseware_form;
    }

    public final int getVideo_number() {
        return this.video_number;
    }

    public final int getRelease_time() {
        return this.release_time;
    }

    public final int getEffective_days() {
        return this.effective_days;
    }

    /**
     * Returns the raw int flag rather than a boolean, without the get prefix. Callers compare it
     * against 1 or non-zero themselves.
     */
    public final int is_buy() {
        return this.is_buy;
    }

    /**
     * Declares fields but no methods, so nothing in a score record can be read through this
     * class's API.
     */
    public static final class ScoreInfoDTO implements Serializable {
        private int id;
        private int add_time;
        private int identity_id;
        private int score_type;
        private int score;
        private int last_time;
        private int goods_id;
    }

    /**
     * teacher_id has no getter. The four String getters return null for any value that was never
     * set.
     */
    public static final class TeacherListDTO implements Serializable {

        private String teacher_headimg;     //团队头像
        private String teacher_real;        //真实姓名
        private String teacher_detail;      //介绍，老师的详情页面url
        private String good_field;
        private int teacher_id;
        public final String getGood_field() {
            return this.good_field;
        }

        public final String getTeacher_detail() {
            return this.teacher_detail;
        }

        public final String getTeacher_headimg() {
            return this.teacher_headimg;
        }

        public final String getTeacher_real() {
            return this.teacher_real;
        }
    }
}
