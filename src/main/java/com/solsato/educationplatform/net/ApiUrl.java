/*
 * Holds every server request path and page address used by the network layer as compile-time
 * string constants. Most paths are relative, begin and end with a slash, and are joined to
 * BASE_HOST. A few values are full addresses and must be used as they are. The class has no
 * behaviour; its constructor is private, and one unused-state INSTANCE is exposed.
 */
package com.solsato.educationplatform.net;

/**
 * 请求后台的URL整理
 */
public final class ApiUrl {
    /**
     * Being private, the constructor blocks outside instantiation; together with final, INSTANCE
     * stays the only object.
     */
    private ApiUrl() {
    }

    /**
     * All members are static, so this object carries no state; constants read through it resolve
     * exactly as through the class.
     */
    public static final ApiUrl INSTANCE = new ApiUrl();

    // 服务器线上地址
    public static final String BASE_HOST = "https://app.edu-platform.example";

    /**
     * Example of the joining rule: BASE_HOST plus API_PWD_LOGIN gives the host followed by
     * /user/login/, with the trailing slash kept.
     */
    public static final String API_GET_COURSE_NOUN = "/video/get-course-noun/";

    //登录:发送短信验证码
    public static final String API_LOGIN_SEND_CODE = "/user/send-code/";
    //登录：微信登录
    public static final String API_WX_LOGIN = "/wx/login/app-login/";
    //登录：验证码登录
    public static final String API_SMS_CODE_LOGIN = "/user/sms-login/";
    //登录：密码登录
    public static final String API_PWD_LOGIN = "/user/login/";

    /**
     * Constant names do not always match their paths. API_GET_COUPONS points at collect-coupon and
     * API_GET_NEW_M3U8_URL at check-video-status, so choose an endpoint by its value.
     */
    public static final String API_GET_HOME_DATA = "/app/index/get-data/";//首页内容
    public static final String API_GET_MY_GOODS = "/app/study/my-goods/";//我的课程
    public static final String API_GET_AUDIOURL = "/goods/get-video/";//获取语音url
    public static final String API_REPORT_PROGRESS = "/goods/report-progress/";//上传进度
    public static final String API_GET_PAPER_LIST = "/paper/list/";//获取试卷列表
    public static final String API_GET_PAPER_DETAIL = "/paper/detail/";//获取试卷详情
    public static final String API_GET_CATELOGUE = "/goods/catalogue/get-list/";//获取课程目录
    public static final String API_PAPER_ADD = "/paper/add/";//试卷收藏
    public static final String API_PAPER_SELECT = "/paper/select/";//获取课程专属试卷
    public static final String API_SUBMIT_BUYER = "/cert/put-cert/";//提交购买者认证信息
    public static final String API_GET_USER_CER_TYPE = "/app/study/get-user-cert/";//获取用户证书类型
    public static final String API_ZIXUN = "/zixun/app/";//咨询相关页面页面
    public static final String API_GET_UNPAY_URL = "/order/list-unpay/";//待付款 接口地址
    public static final String API_GET_ALL_ORDER = "/order/list/";//全部订单列表 接口地址
    public static final String API_GET_LIST_CLOSE = "/order/list-close/";//已关闭订单列表 接口地址
    public static final String API_GET_LIST_FINISH = "/order/list-finish/";//已完成订单列表 接口地址
    public static final String API_CANCEL_JINKU_ORDER_URL = "/order/cancel/";//取消订单 接口地址
    public static final String API_ORDER_DEL = "/order/del/";//删除订单 接口地址
    public static final String API_GET_ORDER_DETAIL_URL = "/order/detail/";//订单详情 接口地址
    public static final String API_CHECK_ORDER_STATUS = "/order/check-order-status/";//检查订单状态
    public static final String API_GET_TEACHER_GOODS_STATISTIC = "/teacher/get-teacher-goods-statistics/";//统计教授多少课程
    public static final String API_GET_GOODS_TEACHERS = "/teacher/get-goods-teachers/";//统计教授课程的老师信息
    public static final String API_GET_TOKEN = "/user/token/get-token-by-uids/";//通过后台id 获取token
    public static final String API_SHOP_CART_DELETE = "/cart/del/";//从购物车移除
    public static final String API_GET_GOODS_AGREE = "/goods/get-goods-agree/";//获取课程的服务协议
    public static final String API_SCORE_LIST = "/app/score/list/";//分数列表
    public static final String API_MY_CERTIFICATE = "/app/score/my-certificate/";//证书列表
    public static final String API_GET_NAVIGATION = "/app/index/get-navigation/";//底部tab bar
    public static final String API_GET_USER_COUPONS = "/coupon/get-user-coupons/";//个人优惠券
    public static final String API_GET_USEABLE_COUPONS = "/coupon/get-usable/";//可用优惠券
    public static final String API_GET_COUPONS = "/coupon/collect-coupon/";//领用优惠券
    public static final String API_GET_CONTENT_COUPONS = "/coupon/get-content-coupons/";//内容优惠券
    public static final String API_GET_COUPONS_BATCH = "/coupon/batch-collect-coupon/";//批量领取优惠券
    public static final String API_GET_CART_LIST = "/cart/list/";//获取购物车列表
    public static final String API_GET_THUMUP = "/thumb-up/thumb-up-num/";//获取点赞数量
    public static final String API_GET_IS_THUMBUP = "/thumb-up/is-thumb-up/";//获取当前用户的点赞状态 接口地址
    public static final String API_THUMBUP_ORCANCEL = "/thumb-up/do-thumb-up/";//点赞或取消点赞
    public static final String API_GET_COURSE_DETAIL = "/goods/get-detail/";//获取课程详情
    public static final String API_CHOOSE_LIST = "/goods/goods-list/";//他们都在选
    /**
     * This path differs from API_LOGIN_SEND_CODE despite the similar name; the two are not
     * interchangeable.
     */
    public static final String API_SEND_CODE = "/sms/app-send/";//发送资讯验证码
    public static final String API_ORDER_GET_PAY_METHOD = "/order/get-pay-method/";//获取支持的支付方式
    public static final String API_GET_RECOMMEND = "/app/goods/get-recommend/";//猜你喜欢
    public static final String API_ADD_CART = "/cart/add-cart/";//加入购物车
    public static final String API_ADD_ORDER = "/order/video/add/";//添加订单
    public static final String API_DOPAY = "/pay/do-pay/";//去支付
    public static final String API_GET_ORDER_PAY = "/pay/get-order-pay/";//获取订单支付信息
    public static final String API_CHECK_INVOICE_CODE = "/sms/check-invoice-code/";//验证开票验证码是否正确
    public static final String API_CREATE_INVOICE = "/invoice/create-invoice-new/";//创建发票
    public static final String API_INVOICE_DETAIL = "/invoice/invoice-detail/";//发票详情信息
    public static final String API_SMS_INVOICE_SEND = "/sms/invoice-msg-send/";//发票验证码
    public static final String API_GET_TRADE_LIST = "/invoice/get-trade-list/";//获取商品清单
    public static final String API_GET_CITY = "/invoice/get-city/";//获取地址
    public static final String API_SHIP_LIST = "/invoice/ship-list/";//获取发票地址列表
    public static final String API_GET_INVOICE_POP_CONTENT = "/invoice/get-pop-content/";//邮寄地址弹框检测
    public static final String API_SHIP_INFO = "/invoice/ship-info/";//订单邮寄地址信息
    public static final String API_CALC = "/order/video/calc/";//订单价格确认
    public static final String API_GET_INVOICE_HISTORY_LIST = "/invoice/get-invoice-list/";//历史发票列表
    public static final String API_REVOKE_INVOICE = "/invoice/revoke-invoice/";//撤销发票操作
    public static final String API_CHANGE_INVOICE = "/invoice/upd-invoice/";//改变发票信息
    public static final String API_ORDER_CONFIRM = "/order/video/confirm/";//订单确认信息页
    public static final String API_SEARCH = "/search/search/";//搜索
    public static final String API_HOTWORD = "/search/get-conf-hot-word/";//热词推荐
    public static final String API_GET_USERINFO = "/user/get/";//关于我的个人信息
    public static final String API_GET_THEME = "/app/goods/theme/";//获取不同分类课程
    public static final String API_SEARCH_TITLE = "/invoice/search-title/";//开票信息单位名称搜索
    public static final String API_TASK_GET_CODE = "/task/get-code/"; // 任务执行情况扫码
    public static final String API_TASK_LIST = "/task/task-list/";//获取任务列表
    public static final String API_TASK_DETAIL = "/task/task-detail/";//获取任务详情
    public static final String API_APPLY_TASK = "/task/apply-task/";//申请任务
    public static final String API_MENU_LIST = "/app/common/menu-list/";//获取菜单列表
    public static final String API_ADD_COMMENT = "/comment/goods/add/";//评论
    public static final String API_GET_COMMENT_LIST = "/comment/goods/list/";//获取评论列表
    public static final String API_GET_TEST_PAPER = "/paper/get-test-paper/";//获取测试试卷
    public static final String API_SUBMIT_PAPER = "/paper/finish/";//提交答案
    public static final String API_CANCEL_TASK = "/task/cancel-task/";//取消验证
    public static final String API_CHECK_CTP_ACTIVE = "/special/ctp/check/";//扫码检测CTP
    public static final String API_GET_GOODS_NOUN = "/video/get-goods-noun/";//获取课程学习范围
    public static final String API_GET_NEW_M3U8_URL = "/player/check-video-status/";//获取m3u8接口
    public static final String API_GET_REPORT_PEIOD = "/app/score/get-report-period/";//获取成绩单时段
    public static final String API_CANCEL_ACCOUNT_CODE = "/account/cancel-account-code/";//发送验证码
    public static final String API_CHECK_CANCEL_ACCOUNT_CODE = "/account/check-cancel-account-code/";//验证验证码
    public static final String API_DO_CANCEL_ACCOUNT = "/account/do-cancel-account/";//申请注销账号
    public static final String API_CHECK_CANCEL_CONDITION = "/account/check-cancel-condition/";//检查是否满足账号注销条件
    public static final String API_GET_CANCEL_TEXT = "/account/get-cancel-text/";//获取注销文字内容
    public static final String API_GET_URL_INDEX_NAV = "/app/common/get-index-nav/";//中转页获取数据的接口
    public static final String API_CHECK_ELITE = "/app/goods/check-elite/";//中转页判断是否精品课的接口

    public static final String API_SCORE_REPORT = "/score/report/";//获取成绩单
    public static final String API_OFFLINE_LIST = "/activity/offline-list/";//线下活动列表
    public static final String API_OFFLINE_SIGN_UP = "/activity/offline-sign-up/";//线下活动报名
    public static final String API_OFFLINE_ADMIN_SIGN_UP = "/activity/offline-admin-sign-up/";//线下活动管理员报名

    public static final String API_GET_BANNER_LIST = "/banner/list/";//首页弹框
    public static final String API_GET_ALL_PROGRESS = "/goods/get-all-play-progress/";// 缓存相关获取获取最后播放章节的接口
    public static final String API_GET_MORE_GOODS = "/app/index/get-more-goods/";// 优质推荐岗位推存
    public static final String API_GET_URL_SCHEME_LIST = "/app/common/get-url-schemes/";//外链列表
    public static final String API_GET_INDEX_FLOOR = "/app/index/get-index-floor/";//五大底层入口
    public static final String API_MEMBER_POWER = "/user/score/member-power/";//权益
    public static final String API_GET_CATE_TREE = "/goods-cate/cate-tree/";//选择专业
    public static final String API_GET_ONE_LEVEL_CATE = "/goods-cate/get-one-level-cate/";//根据分类获取一级列表
    public static final String API_CHECK_USER_TASK = "/task/check-user-task/";//检查任务是否可打卡
    public static final String API_ABOUT_GOODS = "/goods/relation-goods/";//相关课程
    /**
     * This is a different path from API_HOTWORD, although both sit under /search/.
     */
    public static final String API_GET_HOTKEY = "/search/hot-key/";//搜索-搜索建议、热词
    public static final String API_GET_CATE = "/app/study/get-cate/";//课程筛选
    /**
     * Unlike the paths above, this is a full address on the page host; prefixing it with BASE_HOST
     * would give a broken address.
     */
    public static final String API_ADD_SCORE = "https://m.edu-platform.example/score/add-score/";//添加分数

    //页面地址
    private static final String PAGE_BASE_HOST = "https://m.edu-platform.example";

    //指定跳转页面
    public static final String PAGE_GOOD_VIDEO = PAGE_BASE_HOST + "/goods/video-";//裸课视频页
    /**
     * This address ends with a slash, so an appended segment needs no separator.
     */
    public static final String PAGE_GONGGAO = PAGE_BASE_HOST + "/gonggao/";//公告页

}
