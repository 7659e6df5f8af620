/*
 * Defines integer identifiers for string resources as 1513 public static final int fields, each
 * named after one string and read as a plain constant. No methods, no instance state and no call
 * order: code reads a field and hands the number on. The values run upward by exactly one per
 * field, from 2131820544 for the first to 2131822056 for the last, so every field has a distinct
 * value. Fields are ordered by name in character-code order: uppercase-led names first, then
 * underscore-led names, then lowercase-led names.
 */
package com.solsato.educationplatform;

/**
 * A final class with only a private constructor and static constants works purely as a namespace;
 * nothing here can be instantiated, subclassed or changed at run time. Every field is a
 * compile-time constant, so javac copies its value into each class that reads it. Changing a
 * number here without recompiling those classes leaves them holding the old number. Because they
 * are constant expressions, the fields can also serve as case labels in a switch statement.
 */
public final class R$string {
    /**
     * Private and the only constructor, so no code outside this class can create an instance; all
     * access goes through the static fields.
     */
    private R$string() {}

    /**
     * First and lowest value; every later field is this value plus its position in the list. For
     * example, AddressConfirm just below is 2131820545, position 1. A field's value therefore
     * depends on where its name sorts among all the others, not on the name itself. Code should
     * refer to the field, never copy the number.
     */
    public static final int AddMailingAddress=2131820544;

    public static final int AddressConfirm=2131820545;

    /**
     * Starts the names beginning with "AppAskAction_"; the lowercase-led "appIntegralAction_" and
     * "appMessageAction_" names sort much later (from 2131820791). The comparison is
     * case-sensitive, so a capital and a lowercase first letter put names in separate parts of the
     * list.
     */
    public static final int AppAskAction_askAnswerEval=2131820546;

    public static final int AppAskAction_askUpdateToRead=2131820547;

    public static final int AppAskAction_getAskList=2131820548;

    public static final int AppAskAction_getMyAskDetails=2131820549;

    public static final int AppAskAction_getMyAskList=2131820550;

    public static final int AppAskAction_isAnswerQuestions=2131820551;

    public static final int AppAskAction_toSubmitAsk=2131820552;

    public static final int AppGoodAction_GetGoodInfo=2131820553;

    public static final int AppGoodAction_GetRemarkList=2131820554;

    public static final int AppGoodAction_GetgoodsList=2131820555;

    public static final int AppGoodAction_getTeacherDetail=2131820556;

    public static final int AppGoodAction_getTeacherLesson=2131820557;

    public static final int AppLearnAction_getGoodLearnInfo=2131820558;

    public static final int AppUserAction_getOrganizationData=2131820559;

    public static final int AppUserAction_updateInitPwd=2131820560;

    public static final int ApplyCertificateMail=2131820561;

    public static final int BackUpass=2131820562;

    public static final int CanRenewKey=2131820563;

    public static final int CheckBegin=2131820564;

    public static final int CheckIsEnterTutorship=2131820565;

    /**
     * CheckTheNetwork (2131820566) and Check_Network (2131820568) are separate fields with
     * separate values; choosing one by a similar-looking name gives a different resource id.
     */
    public static final int CheckTheNetwork=2131820566;

    public static final int CheckUpdate=2131820567;

    /**
     * Sorts after CheckUpdate because the character after "Check" is '_' (0x5F) here and 'U'
     * (0x55) there, and the lower code comes first.
     */
    public static final int Check_Network=2131820568;

    public static final int Choose_cateId=2131820569;

    public static final int Choose_member=2131820570;

    public static final int Choose_price=2131820571;

    public static final int Choose_resourse=2131820572;

    public static final int Choose_series=2131820573;

    public static final int ClickLike=2131820574;

    public static final int ClickPlayBtnEnterKey=2131820575;

    public static final int Content_Description=2131820576;

    /**
     * Capitalised, so it is a legal identifier even though lowercase continue is a Java keyword.
     * Its value 2131820577 is unrelated to continue_study (2131820882), which sorts among the
     * lowercase names.
     */
    public static final int Continue=2131820577;

    public static final int Copyright_notice=2131820578;

    public static final int CourseAbout=2131820579;

    public static final int DeclareKey=2131820580;

    public static final int DeclareScore=2131820581;

    public static final int DeleteKey=2131820582;

    public static final int DeleteListsKey=2131820583;

    public static final int DownloadComplete=2131820584;

    /**
     * Downloading (2131820585) and downloading (2131820936, further down) differ only in the case
     * of the first letter. Java identifiers are case-sensitive, so these are two fields 351
     * positions apart, not one.
     */
    public static final int Downloading=2131820585;

    public static final int ErrorNotice_No_Cache=2131820586;

    public static final int ErrorNotice_No_NetData=2131820587;

    public static final int FindCourseByProject=2131820588;

    public static final int FindUserPorject=2131820589;

    public static final int FloatingEnterKey=2131820590;

    public static final int FromCIKey=2131820591;

    public static final int Get1v1TeacherList=2131820592;

    public static final int Get1v1TutorTimeList=2131820593;

    public static final int GetAbout=2131820594;

    public static final int GetAllLableList=2131820595;

    public static final int GetAppVersionList=2131820596;

    public static final int GetBackUpassFlow=2131820597;

    public static final int GetBigSeriesGoods=2131820598;

    public static final int GetBigSeriesZx=2131820599;

    public static final int GetCoachingClassDetail=2131820600;

    public static final int GetCoachingClassList=2131820601;

    public static final int GetCoachingClassStudentCount=2131820602;

    public static final int GetCommodityDetails=2131820603;

    public static final int GetDevicesIsExist=2131820604;

    public static final int GetFAQ=2131820605;

    public static final int GetGoodsBeforeLearnTips=2131820606;

    public static final int GetLearnCertificate=2131820607;

    public static final int GetLearningData=2131820608;

    public static final int GetLiveCourseInfo=2131820609;

    public static final int GetLiveCourseList=2131820610;

    public static final int GetLiveList=2131820611;

    public static final int GetMobileAreaInfo=2131820612;

    public static final int GetModuleList=2131820613;

    public static final int GetNextLesson=2131820614;

    public static final int GetPxrzListById=2131820615;

    public static final int GetRefundList=2131820616;

    public static final int GetStartPicture=2131820617;

    public static final int GetWYCourseList=2131820618;

    public static final int HasAddressKey=2131820619;

    public static final int ID_CARD=2131820620;

    public static final int IsAuditionKey=2131820621;

    public static final int IsFromDownloadKey=2131820622;

    public static final int IsPaid=2131820623;

    public static final int IsPdfKey=2131820624;

    public static final int IsSerialTalkKey=2131820625;

    public static final int ItemIdKey=2131820626;

    public static final int ItemTypeKey=2131820627;

    public static final int JiJinTestInfo=2131820628;

    public static final int LastStudyKey=2131820629;

    public static final int LiveSchedule=2131820630;

    public static final int MailingAddressList=2131820631;

    public static final int MediaController_Screen_Locked=2131820632;

    public static final int MediaController_Screen_Unlocked=2131820633;

    public static final int MediaTypeKey=2131820634;

    public static final int ModelKey=2131820635;

    public static final int ModifyPassWord=2131820636;

    public static final int ModuleFinishKey=2131820637;

    public static final int ModuleLastStudyKey=2131820638;

    public static final int ModuleTitleKey=2131820639;

    public static final int NeedMailKey=2131820640;

    /**
     * NetworkError here is 2131820641; network_error among the lowercase names is 2131821154.
     * Despite the similar spelling they are different ids.
     */
    public static final int NetworkError=2131820641;

    public static final int NewTopicId=2131820642;

    public static final int OrderPayInfo=2131820643;

    public static final int ParentsKey=2131820644;

    public static final int PdfKey=2131820645;

    public static final int PdfLengthKey=2131820646;

    public static final int PdfMD5Key=2131820647;

    /**
     * Its own field with its own value, 2131820648, separate from NetworkError and network_error.
     */
    public static final int PersionCenter_NetError=2131820648;

    public static final int PersonCenter_Register_Mobile_Error=2131820649;

    public static final int PersonCenter_Register_Mobile_Error0=2131820650;

    public static final int PersonCenter_uploadHeadPic=2131820651;

    public static final int PlayHistory=2131820652;

    public static final int PlayHistoryDelete=2131820653;

    public static final int QueryGoodRefunds=2131820654;

    public static final int RefundKey=2131820655;

    public static final int RegionKey=2131820656;

    public static final int SaveReport=2131820657;

    public static final int SaveStudy=2131820658;

    public static final int SaveVideoPlay=2131820659;

    public static final int SectionItemidKey=2131820660;

    public static final int SectionParentsKey=2131820661;

    public static final int SerialTagKey=2131820662;

    public static final int SeriesTypeKey=2131820663;

    public static final int ServerIdKey=2131820664;

    public static final int SubUiType=2131820665;

    public static final int SubmitComment=2131820666;

    public static final int SubmitLiveAppointment=2131820667;

    public static final int Subscribe=2131820668;

    public static final int SureCancel=2131820669;

    public static final int TeachingTypeKey=2131820670;

    public static final int UiType=2131820671;

    public static final int UidsKey=2131820672;

    public static final int UpdateCaseDownloadState=2131820673;

    public static final int UpdateFreeRenew=2131820674;

    public static final int UpdateGoodRefunds=2131820675;

    public static final int UpdateUser=2131820676;

    public static final int Url_Upload_CrashReport=2131820677;

    public static final int UserCerTypeId=2131820678;

    public static final int VideoPlayMonitor=2131820679;

    public static final int VideoUrlKey=2131820680;

    /**
     * Last of the 138 uppercase-led names (positions 0 through 137). The value 2131820681 is the
     * highest among them.
     */
    public static final int WebKey=2131820681;

    /**
     * First underscore-led name, at position 138, value 2131820682. '_' (0x5F) sorts after every
     * uppercase letter and before every lowercase letter, so this group sits between the two. A
     * Java identifier cannot begin with a digit, so a name made of digits needs the leading
     * underscore to be declarable.
     */
    public static final int _0_200=2131820682;

    public static final int _0_4=2131820683;

    public static final int _0_500=2131820684;

    /**
     * Shows how prefixes sort. "_1" (2131820685) comes before "_1000" (2131820686) because a name
     * that is a prefix of another sorts first. "_1000" comes before "_100_person_studied"
     * (2131820687) because at their fourth character '0' (0x30) is lower than '_' (0x5F).
     */
    public static final int _1=2131820685;

    public static final int _1000=2131820686;

    public static final int _100_person_studied=2131820687;

    public static final int _10_articles=2131820688;

    public static final int _1_2=2131820689;

    public static final int _2=2131820690;

    public static final int _20=2131820691;

    public static final int _3=2131820692;

    public static final int _3_score=2131820693;

    public static final int _4g=2131820694;

    public static final int _50=2131820695;

    public static final int _5_articles=2131820696;

    public static final int _5_star=2131820697;

    public static final int _86=2131820698;

    /**
     * Last underscore-led field, position 155, value 2131820699. The underscore group holds 18
     * fields in all.
     */
    public static final int _add_1=2131820699;

    /**
     * First lowercase-led name, at position 156, value 2131820700. The 1357 lowercase-led fields
     * from here to the end hold the values 2131820700 through 2131822056.
     */
    public static final int a_week=2131820700;

    /**
     * Starts a run of 27 fields that share the prefix "abc_", values 2131820701 through
     * 2131820727. They are adjacent only because a shared prefix sorts together.
     */
    public static final int abc_action_bar_home_description=2131820701;

    public static final int abc_action_bar_up_description=2131820702;

    public static final int abc_action_menu_overflow_description=2131820703;

    public static final int abc_action_mode_done=2131820704;

    public static final int abc_activity_chooser_view_see_all=2131820705;

    public static final int abc_activitychooserview_choose_application=2131820706;

    public static final int abc_capital_off=2131820707;

    public static final int abc_capital_on=2131820708;

    public static final int abc_menu_alt_shortcut_label=2131820709;

    public static final int abc_menu_ctrl_shortcut_label=2131820710;

    public static final int abc_menu_delete_shortcut_label=2131820711;

    public static final int abc_menu_enter_shortcut_label=2131820712;

    public static final int abc_menu_function_shortcut_label=2131820713;

    public static final int abc_menu_meta_shortcut_label=2131820714;

    public static final int abc_menu_shift_shortcut_label=2131820715;

    public static final int abc_menu_space_shortcut_label=2131820716;

    public static final int abc_menu_sym_shortcut_label=2131820717;

    public static final int abc_prepend_shortcut_label=2131820718;

    public static final int abc_search_hint=2131820719;

    public static final int abc_searchview_description_clear=2131820720;

    public static final int abc_searchview_description_query=2131820721;

    public static final int abc_searchview_description_search=2131820722;

    public static final int abc_searchview_description_submit=2131820723;

    public static final int abc_searchview_description_voice=2131820724;

    public static final int abc_shareactionprovider_share_with=2131820725;

    public static final int abc_shareactionprovider_share_with_application=2131820726;

    public static final int abc_toolbar_collapse_description=2131820727;

    public static final int about_evaluate=2131820728;

    public static final int about_feedback=2131820729;

    public static final int about_registration_number=2131820730;

    public static final int about_registration_number_value=2131820731;

    public static final int account_find_base_tip3_text=2131820732;

    public static final int account_find_certificate=2131820733;

    public static final int account_find_certificate_hint=2131820734;

    public static final int account_find_certificate_tip1=2131820735;

    public static final int account_find_certificate_tip2=2131820736;

    public static final int account_find_certificate_tip3=2131820737;

    public static final int account_find_certificate_title=2131820738;

    public static final int account_find_email=2131820739;

    public static final int account_find_email_hint=2131820740;

    public static final int account_find_mobil=2131820741;

    public static final int account_find_mobil_hint=2131820742;

    public static final int account_find_mobil_tip3=2131820743;

    public static final int account_find_mobil_tip4=2131820744;

    public static final int account_find_mobil_title=2131820745;

    public static final int account_find_modify_uname=2131820746;

    public static final int account_find_modify_uname_title=2131820747;

    public static final int account_find_next=2131820748;

    public static final int account_find_nickname_hint=2131820749;

    public static final int account_find_success=2131820750;

    public static final int account_find_success_fail=2131820751;

    public static final int account_find_success_tip=2131820752;

    public static final int account_find_success_tip1=2131820753;

    public static final int account_find_title=2131820754;

    public static final int account_find_type_mobil=2131820755;

    public static final int account_find_type_name=2131820756;

    public static final int account_find_type_tip1=2131820757;

    public static final int account_find_type_tip2=2131820758;

    public static final int account_find_type_tip3=2131820759;

    public static final int account_find_type_title=2131820760;

    public static final int account_find_uname=2131820761;

    public static final int account_find_uname_hint=2131820762;

    public static final int account_find_uname_new=2131820763;

    public static final int account_forget_password_hint=2131820764;

    public static final int account_identification_title=2131820765;

    public static final int account_realname_hint=2131820766;

    public static final int activate_account=2131820767;

    public static final int activate_account_num=2131820768;

    public static final int active=2131820769;

    public static final int activity_time=2131820770;

    public static final int add=2131820771;

    public static final int add_invoice=2131820772;

    public static final int added_download_queue=2131820773;

    public static final int adress_detail=2131820774;

    public static final int afp=2131820775;

    public static final int afp_schedule=2131820776;

    public static final int again_try_learn=2131820777;

    public static final int agree=2131820778;

    public static final int album_nophoto=2131820779;

    public static final int alipay=2131820780;

    public static final int all=2131820781;

    public static final int all_pause=2131820782;

    public static final int all_problem=2131820783;

    public static final int all_start=2131820784;

    public static final int already_buy=2131820785;

    public static final int amount=2131820786;

    public static final int answer_general=2131820787;

    public static final int answer_reply_hint=2131820788;

    public static final int answer_satisfaction=2131820789;

    public static final int answer_unsatisfaction=2131820790;

    /**
     * Sorts after "answer_unsatisfaction" because 'p' follows 'n'. It also comes before app_name
     * (2131820804) because 'I' (0x49) is lower than '_' (0x5F) at the fourth character.
     */
    public static final int appIntegralAction_getIntegralDetailed=2131820791;

    public static final int appIntegralAction_getUserIntegral=2131820792;

    public static final int appIntegralAction_getintegralTask=2131820793;

    public static final int appIntegralAction_saveSingIntegral=2131820794;

    public static final int appMessageAction_getMessageList=2131820795;

    public static final int appMessageAction_getNoticeDetails=2131820796;

    public static final int appMessageAction_getUnreadMessageList=2131820797;

    public static final int appMessageAction_updateReadState=2131820798;

    public static final int appMonitorLogAction_saveJinKuLog=2131820799;

    public static final int appOrderAction_applyRefund=2131820800;

    public static final int appSystemAction_getQrData=2131820801;

    public static final int appSystemAction_getTimeMessage=2131820802;

    public static final int appSystemAction_updatesSynchronization=2131820803;

    /**
     * Value 2131820804. The similarly named ysf_app_name further down is a separate field,
     * 2131821654.
     */
    public static final int app_name=2131820804;

    public static final int appbar_scrolling_view_behavior=2131820805;

    public static final int apply_mail=2131820806;

    public static final int appointment=2131820807;

    public static final int areas_of_expertise=2131820808;

    public static final int ask_question=2131820809;

    /**
     * audio (2131820810) and audio__ below (2131820811) are two fields; the trailing underscores
     * make a distinct identifier and a distinct value.
     */
    public static final int audio=2131820810;

    public static final int audio__=2131820811;

    public static final int auto_play_key=2131820812;

    public static final int auto_update=2131820813;

    public static final int back_and_login=2131820814;

    public static final int balance_deduction=2131820815;

    public static final int balance_deduction_colon=2131820816;

    public static final int batch_download=2131820817;

    public static final int bill_submission_success=2131820818;

    public static final int black_screen_with_sound=2131820819;

    public static final int booked=2131820820;

    public static final int bottom_sheet_behavior=2131820821;

    public static final int bottomsheet_action_expand_halfway=2131820822;

    public static final int broadcast=2131820823;

    public static final int broadcast_finished=2131820824;

    public static final int browse=2131820825;

    public static final int buy_btn0=2131820826;

    public static final int buy_score=2131820827;

    public static final int call_customer_service=2131820828;

    public static final int can_not_play=2131820829;

    public static final int can_study_full_after_buy=2131820830;

    public static final int cancel=2131820831;

    public static final int cancelOrders=2131820832;

    public static final int cancel_subscribe=2131820833;

    public static final int cancel_subscribe_content=2131820834;

    public static final int case_download=2131820835;

    public static final int cer_date=2131820836;

    public static final int cer_name=2131820837;

    public static final int cer_num=2131820838;

    public static final int cer_pro=2131820839;

    public static final int cer_time_end=2131820840;

    public static final int certificate_error=2131820841;

    public static final int certificate_service_call=2131820842;

    public static final int certificate_sure=2131820843;

    public static final int certify_tip=2131820844;

    public static final int certify_title=2131820845;

    public static final int cfp=2131820846;

    public static final int cfp_schedule=2131820847;

    public static final int change_password=2131820848;

    public static final int change_pwd_succeed=2131820849;

    public static final int character_counter_content_description=2131820850;

    public static final int character_counter_overflowed_content_description=2131820851;

    public static final int character_counter_pattern=2131820852;

    public static final int check=2131820853;

    public static final int check_main_page=2131820854;

    public static final int check_order=2131820855;

    public static final int check_test_analysis=2131820856;

    public static final int chinese=2131820857;

    public static final int chip_text=2131820858;

    public static final int class_detail=2131820859;

    public static final int clear_history=2131820860;

    public static final int clear_text_end_icon_content_description=2131820861;

    public static final int close=2131820862;

    public static final int coach_material=2131820863;

    public static final int come_from=2131820864;

    public static final int commentIdkey=2131820865;

    public static final int common_problem=2131820866;

    public static final int completeUserInfo=2131820867;

    public static final int complete_info_tip=2131820868;

    public static final int comprehensive_score=2131820869;

    public static final int comprehensive_sorting=2131820870;

    public static final int confirm=2131820871;

    public static final int confirm_change=2131820872;

    public static final int confirm_new_pwd=2131820873;

    public static final int congratulate=2131820874;

    public static final int connect_type=2131820875;

    public static final int consignee=2131820876;

    public static final int consult=2131820877;

    public static final int contact_customer_service=2131820878;

    public static final int contact_information_of_head_teacher=2131820879;

    public static final int continue_answer_question=2131820880;

    public static final int continue_course_tip=2131820881;

    public static final int continue_study=2131820882;

    public static final int copy=2131820883;

    public static final int copyright_2019_all_rights_reserved=2131820884;

    public static final int coupon=2131820885;

    public static final int coupon_colon=2131820886;

    public static final int course=2131820887;

    public static final int courseImageUrl=2131820888;

    public static final int courseSubTitle=2131820889;

    public static final int courseTitle=2131820890;

    public static final int course_Q_and_A=2131820891;

    public static final int course_content=2131820892;

    public static final int course_detail=2131820893;

    public static final int course_essence=2131820894;

    public static final int course_evaluation=2131820895;

    public static final int course_label=2131820896;

    public static final int course_rating=2131820897;

    public static final int course_study=2131820898;

    public static final int cpb_Coaching_materials=2131820899;

    public static final int creditKey=2131820900;

    public static final int credit_detail=2131820901;

    public static final int credit_sign_tip=2131820902;

    public static final int current_version=2131820903;

    public static final int daily_tasks=2131820904;

    public static final int data=2131820905;

    public static final int dataPrice=2131820906;

    public static final int dataType=2131820907;

    public static final int dear_user=2131820908;

    public static final int debug_fortest=2131820909;

    public static final int debug_log=2131820910;

    public static final int debug_statistics_mode=2131820911;

    public static final int debug_test_mode=2131820912;

    public static final int debug_update=2131820913;

    public static final int debug_update_test=2131820914;

    public static final int debug_video_test=2131820915;

    public static final int declare=2131820916;

    public static final int declare_history_no_tip=2131820917;

    public static final int declare_score=2131820918;

    public static final int default_code=2131820919;

    public static final int default_s=2131820920;

    public static final int del_videos=2131820921;

    public static final int delete_dialog_msg=2131820922;

    public static final int delete_history=2131820923;

    public static final int detailUrlKey=2131820924;

    /**
     * detail_address (2131820925) and detail_adress (2131820926) are adjacent but distinct fields;
     * each resolves to its own id.
     */
    public static final int detail_address=2131820925;

    public static final int detail_adress=2131820926;

    public static final int detail_teacher=2131820927;

    public static final int detail_theme=2131820928;

    public static final int detail_try_study=2131820929;

    public static final int double_short_term=2131820930;

    public static final int download=2131820931;

    public static final int download_course_management=2131820932;

    public static final int download_management=2131820933;

    public static final int downloaded_queue=2131820934;

    public static final int downloaded_settting=2131820935;

    public static final int downloading=2131820936;

    public static final int earlier=2131820937;

    public static final int error_account_unusual=2131820938;

    public static final int error_email_noexist=2131820939;

    public static final int error_icon_content_description=2131820940;

    public static final int error_idcard_unusual=2131820941;

    public static final int error_mobile_noexist=2131820942;

    public static final int error_mobile_unusual=2131820943;

    public static final int excellent_series_courses=2131820944;

    public static final int exit_text=2131820945;

    public static final int expand_all=2131820946;

    public static final int exposed_dropdown_menu_content_description=2131820947;

    public static final int fab_transformation_scrim_behavior=2131820948;

    public static final int fab_transformation_sheet_behavior=2131820949;

    public static final int face_detail=2131820950;

    public static final int face_dialog_message=2131820951;

    public static final int face_teach=2131820952;

    public static final int face_time=2131820953;

    public static final int face_to_face_courses=2131820954;

    public static final int feedback=2131820955;

    public static final int fill_mobil_tip1=2131820956;

    public static final int fill_mobil_tip2=2131820957;

    public static final int fill_mobil_txt=2131820958;

    public static final int fillorder_des=2131820959;

    public static final int filter=2131820960;

    public static final int findCardnum=2131820961;

    public static final int find_account=2131820962;

    public static final int find_lesson=2131820963;

    public static final int find_pwd_by_email=2131820964;

    public static final int find_pwd_by_mobile=2131820965;

    public static final int find_pwd_certificate_hint=2131820966;

    public static final int finish=2131820967;

    public static final int finish_sign_up=2131820968;

    public static final int finished=2131820969;

    public static final int first_day=2131820970;

    public static final int flashlight=2131820971;

    public static final int follow_wechat_official_account=2131820972;

    public static final int forenotice=2131820973;

    public static final int forget_pwd=2131820974;

    public static final int free=2131820975;

    public static final int free_num=2131820976;

    public static final int frequent_caton=2131820977;

    public static final int getActivitySuccess=2131820978;

    public static final int getDeclareRecordList=2131820979;

    public static final int getEventPromptList=2131820980;

    public static final int getGoodsData=2131820981;

    public static final int getItemCollets=2131820982;

    public static final int getMailReplyList=2131820983;

    public static final int getMobileCode=2131820984;

    public static final int getMoreLevelData=2131820985;

    public static final int getTeachersList=2131820986;

    public static final int getUserData=2131820987;

    public static final int get_s=2131820988;

    public static final int go_pay=2131820989;

    public static final int goodsId=2131820990;

    public static final int goodsName=2131820991;

    public static final int goods_detail_course=2131820992;

    public static final int goods_detail_success=2131820993;

    public static final int goods_detail_teacher=2131820994;

    public static final int goods_introduction=2131820995;

    public static final int goods_open=2131820996;

    public static final int goto_login=2131820997;

    public static final int goto_select_course=2131820998;

    public static final int goto_study=2131820999;

    public static final int green_screen=2131821000;

    public static final int guide_learn=2131821001;

    public static final int guide_stroll=2131821002;

    public static final int handout_download=2131821003;

    public static final int handout_have_update=2131821004;

    public static final int has_been_paid_in_full=2131821005;

    public static final int has_not_buy_course=2131821006;

    public static final int has_study_finish=2131821007;

    public static final int have_a_look=2131821008;

    public static final int have_not_buy_course=2131821009;

    public static final int hidden=2131821010;

    public static final int hide_bottom_view_on_scroll_behavior=2131821011;

    /**
     * homework is 2131821012 and homework__ is 2131821013. Two identifiers that differ only in
     * trailing underscores still map to two separate resource ids.
     */
    public static final int homework=2131821012;

    public static final int homework__=2131821013;

    public static final int hot_search=2131821014;

    public static final int i_want_to_ask=2131821015;

    public static final int i_want_to_change_password=2131821016;

    public static final int i_want_to_say=2131821017;

    public static final int icon_content_description=2131821018;

    public static final int idcardKey=2131821019;

    public static final int identification_account=2131821020;

    public static final int identification_account_des=2131821021;

    public static final int identification_num_des=2131821022;

    public static final int identification_send=2131821023;

    public static final int ignor_release=2131821024;

    public static final int info=2131821025;

    public static final int inputMobileCode=2131821026;

    public static final int input_current_pwd=2131821027;

    public static final int input_mobile=2131821028;

    public static final int input_name=2131821029;

    public static final int input_new_pwd=2131821030;

    public static final int input_nickname=2131821031;

    public static final int input_picture_code=2131821032;

    public static final int input_pwd=2131821033;

    public static final int intentKey=2131821034;

    public static final int invoice_pay=2131821035;

    public static final int is_live_broadcast=2131821036;

    public static final int is_publishing=2131821037;

    public static final int is_refund=2131821038;

    public static final int is_testing=2131821039;

    public static final int itemId=2131821040;

    public static final int item_view_role_description=2131821041;

    public static final int jing=2131821042;

    public static final int jinku_headlines=2131821043;

    public static final int jump_play=2131821044;

    public static final int key_teacher_id=2131821045;

    public static final int key_teacher_name=2131821046;

    public static final int lable=2131821047;

    public static final int last_learned=2131821048;

    public static final int learning_card_deduction=2131821049;

    public static final int lecturer=2131821050;

    public static final int load_again=2131821051;

    public static final int location=2131821052;

    public static final int login=2131821053;

    public static final int login_account_exception_tip1=2131821054;

    public static final int login_account_exception_tip2=2131821055;

    public static final int login_account_hint=2131821056;

    public static final int login_pwd_hint=2131821057;

    public static final int login_pwd_hint_new=2131821058;

    public static final int login_pwd_sure_hint=2131821059;

    public static final int logout=2131821060;

    public static final int loign_new_account=2131821061;

    public static final int loign_other_tip=2131821062;

    public static final int loign_pwd=2131821063;

    public static final int loign_verification_code=2131821064;

    public static final int look_continue_edu_only=2131821065;

    public static final int look_detail=2131821066;

    public static final int mailReply=2131821067;

    public static final int mail_set_defalut=2131821068;

    /**
     * Starts 20 fields with the prefix "material_", values 2131821069 through 2131821088.
     */
    public static final int material_clock_display_divider=2131821069;

    public static final int material_clock_toggle_content_description=2131821070;

    public static final int material_hour_selection=2131821071;

    public static final int material_hour_suffix=2131821072;

    public static final int material_minute_selection=2131821073;

    public static final int material_minute_suffix=2131821074;

    public static final int material_motion_easing_accelerated=2131821075;

    public static final int material_motion_easing_decelerated=2131821076;

    public static final int material_motion_easing_emphasized=2131821077;

    public static final int material_motion_easing_linear=2131821078;

    public static final int material_motion_easing_standard=2131821079;

    public static final int material_slider_range_end=2131821080;

    public static final int material_slider_range_start=2131821081;

    public static final int material_timepicker_am=2131821082;

    public static final int material_timepicker_clock_mode_description=2131821083;

    public static final int material_timepicker_hour=2131821084;

    public static final int material_timepicker_minute=2131821085;

    public static final int material_timepicker_pm=2131821086;

    public static final int material_timepicker_select_time=2131821087;

    public static final int material_timepicker_text_input_mode_description=2131821088;

    public static final int member=2131821089;

    public static final int member_interests=2131821090;

    public static final int member_time_end=2131821091;

    public static final int menu=2131821092;

    public static final int menu_center=2131821093;

    public static final int menu_course=2131821094;

    public static final int menu_home=2131821095;

    public static final int menu_recharge=2131821096;

    public static final int merchant_name=2131821097;

    public static final int merge_account_str=2131821098;

    public static final int message_push_count=2131821099;

    public static final int min_num=2131821100;

    public static final int mine=2131821101;

    public static final int mobcommon_authorize_dialog_accept=2131821102;

    public static final int mobcommon_authorize_dialog_content=2131821103;

    public static final int mobcommon_authorize_dialog_reject=2131821104;

    public static final int mobcommon_authorize_dialog_title=2131821105;

    public static final int mobdemo_authorize_dialog_content=2131821106;

    public static final int mobdemo_authorize_dialog_title=2131821107;

    public static final int mobile=2131821108;

    public static final int mobile_search=2131821109;

    public static final int moduleName=2131821110;

    public static final int money_icon=2131821111;

    public static final int more_arrow=2131821112;

    /**
     * Starts 35 fields with the prefix "mtrl_", values 2131821113 through 2131821147.
     */
    public static final int mtrl_badge_numberless_content_description=2131821113;

    public static final int mtrl_chip_close_icon_content_description=2131821114;

    public static final int mtrl_exceed_max_badge_number_content_description=2131821115;

    public static final int mtrl_exceed_max_badge_number_suffix=2131821116;

    public static final int mtrl_picker_a11y_next_month=2131821117;

    public static final int mtrl_picker_a11y_prev_month=2131821118;

    public static final int mtrl_picker_announce_current_selection=2131821119;

    public static final int mtrl_picker_cancel=2131821120;

    public static final int mtrl_picker_confirm=2131821121;

    public static final int mtrl_picker_date_header_selected=2131821122;

    public static final int mtrl_picker_date_header_title=2131821123;

    public static final int mtrl_picker_date_header_unselected=2131821124;

    public static final int mtrl_picker_day_of_week_column_header=2131821125;

    public static final int mtrl_picker_invalid_format=2131821126;

    public static final int mtrl_picker_invalid_format_example=2131821127;

    public static final int mtrl_picker_invalid_format_use=2131821128;

    public static final int mtrl_picker_invalid_range=2131821129;

    public static final int mtrl_picker_navigate_to_year_description=2131821130;

    public static final int mtrl_picker_out_of_range=2131821131;

    public static final int mtrl_picker_range_header_only_end_selected=2131821132;

    public static final int mtrl_picker_range_header_only_start_selected=2131821133;

    public static final int mtrl_picker_range_header_selected=2131821134;

    public static final int mtrl_picker_range_header_title=2131821135;

    public static final int mtrl_picker_range_header_unselected=2131821136;

    public static final int mtrl_picker_save=2131821137;

    public static final int mtrl_picker_text_input_date_hint=2131821138;

    public static final int mtrl_picker_text_input_date_range_end_hint=2131821139;

    public static final int mtrl_picker_text_input_date_range_start_hint=2131821140;

    public static final int mtrl_picker_text_input_day_abbr=2131821141;

    public static final int mtrl_picker_text_input_month_abbr=2131821142;

    public static final int mtrl_picker_text_input_year_abbr=2131821143;

    public static final int mtrl_picker_toggle_to_calendar_input_mode=2131821144;

    public static final int mtrl_picker_toggle_to_day_selection=2131821145;

    public static final int mtrl_picker_toggle_to_text_input_mode=2131821146;

    public static final int mtrl_picker_toggle_to_year_selection=2131821147;

    public static final int mycertificate=2131821148;

    public static final int name=2131821149;

    public static final int needLogin_key=2131821150;

    public static final int net_setting=2131821151;

    public static final int net_test_again=2131821152;

    public static final int net_test_cancel=2131821153;

    public static final int network_error=2131821154;

    public static final int network_tips_no=2131821155;

    public static final int network_tips_nowifi=2131821156;

    public static final int network_tips_switch_close=2131821157;

    public static final int new_buy=2131821158;

    public static final int new_feature_guidelines=2131821159;

    public static final int new_file_size=2131821160;

    public static final int new_s=2131821161;

    public static final int new_version=2131821162;

    public static final int nickNameKey=2131821163;

    public static final int nick_name_str=2131821164;

    public static final int no_answer_tip=2131821165;

    public static final int no_comment=2131821166;

    public static final int no_data_about=2131821167;

    public static final int no_data_answer=2131821168;

    public static final int no_data_comment=2131821169;

    public static final int no_data_content=2131821170;

    public static final int no_download_content=2131821171;

    public static final int no_download_video=2131821172;

    public static final int no_have_handout=2131821173;

    public static final int no_have_homework=2131821174;

    public static final int no_matching_results_found=2131821175;

    /**
     * no_more (2131821176) sorts before nomore_data_txt (2131821182): at the third character '_'
     * (0x5F) is lower than 'm' (0x6D).
     */
    public static final int no_more=2131821176;

    public static final int no_network=2131821177;

    public static final int no_student_evaluation=2131821178;

    public static final int no_wifi=2131821179;

    public static final int no_wifi_download=2131821180;

    public static final int no_wifi_need_start=2131821181;

    public static final int nomore_data_txt=2131821182;

    public static final int none_connection_notice=2131821183;

    public static final int not_checked=2131821184;

    public static final int not_finish=2131821185;

    public static final int not_promp=2131821186;

    public static final int not_sign=2131821187;

    public static final int not_subscribed=2131821188;

    public static final int not_upload=2131821189;

    public static final int ok_send_vertification=2131821190;

    public static final int one_key_empty=2131821191;

    public static final int one_to_one=2131821192;

    public static final int onetoone_apply_aready=2131821193;

    public static final int onetoone_apply_full=2131821194;

    public static final int onetoone_apply_nofull=2131821195;

    public static final int onetoone_detail_apply=2131821196;

    public static final int onetoone_detail_apply_aready=2131821197;

    public static final int onetoone_detail_apply_sucess=2131821198;

    public static final int onetoone_detail_comment=2131821199;

    public static final int onetoone_detail_speaker=2131821200;

    public static final int onetoone_detail_teacher=2131821201;

    public static final int online_num=2131821202;

    public static final int order_apply_bill=2131821203;

    public static final int order_apply_refund=2131821204;

    public static final int order_apply_refund_again=2131821205;

    public static final int order_bukao=2131821206;

    public static final int order_cancel=2131821207;

    public static final int order_check_bill=2131821208;

    public static final int order_delete=2131821209;

    public static final int order_detail_actualpay=2131821210;

    public static final int order_detail_cancel_time=2131821211;

    public static final int order_detail_create_time=2131821212;

    public static final int order_detail_info=2131821213;

    public static final int order_detail_num=2131821214;

    public static final int order_detail_pay_time=2131821215;

    public static final int order_detail_total=2131821216;

    public static final int order_empty=2131821217;

    public static final int order_jigou=2131821218;

    public static final int order_num=2131821219;

    public static final int order_pay_cancel=2131821220;

    public static final int order_pay_no=2131821221;

    public static final int order_pay_ok=2131821222;

    public static final int order_to_choose=2131821223;

    public static final int order_topay=2131821224;

    public static final int order_xufei=2131821225;

    public static final int organization_search_hint=2131821226;

    public static final int original_drawing=2131821227;

    public static final int orther=2131821228;

    public static final int pageEntry_key=2131821229;

    public static final int pageIndex=2131821230;

    public static final int page_load_fail_txt=2131821231;

    public static final int password_toggle_content_description=2131821232;

    public static final int past_video=2131821233;

    public static final int path_password_eye=2131821234;

    public static final int path_password_eye_mask_strike_through=2131821235;

    public static final int path_password_eye_mask_visible=2131821236;

    public static final int path_password_strike_through=2131821237;

    public static final int pay=2131821238;

    public static final int pay_fail=2131821239;

    public static final int pay_succes=2131821240;

    public static final int pay_time=2131821241;

    public static final int payment_method=2131821242;

    public static final int percenter_register_idcard_des=2131821243;

    public static final int percenter_register_idcard_des1=2131821244;

    public static final int perfect_person_info=2131821245;

    public static final int personCenter_login_forgetpwd=2131821246;

    public static final int personCenter_register_agreement=2131821247;

    public static final int personCenter_register_end=2131821248;

    public static final int personCenter_register_next=2131821249;

    public static final int personCenter_register_nickname=2131821250;

    public static final int personCenter_register_nickname_error=2131821251;

    public static final int personCenter_register_psword_over=2131821252;

    public static final int personCenter_register_psword_short=2131821253;

    public static final int personCenter_register_realName=2131821254;

    public static final int personCenter_register_success_help=2131821255;

    public static final int personCenter_register_verification_code=2131821256;

    public static final int personCenter_register_verification_code_short=2131821257;

    public static final int personCenter_username_error=2131821258;

    public static final int person_about_us=2131821259;

    public static final int person_mail_submit=2131821260;

    public static final int person_msg=2131821261;

    public static final int personal_info_address=2131821262;

    public static final int personal_info_noidentify=2131821263;

    public static final int personal_nickname_tip=2131821264;

    public static final int personal_pasword_hint=2131821265;

    public static final int play_audio_only=2131821266;

    public static final int play_background=2131821267;

    public static final int play_date=2131821268;

    public static final int play_setting=2131821269;

    public static final int play_stop=2131821270;

    public static final int play_video=2131821271;

    public static final int playing_list=2131821272;

    public static final int please_check=2131821273;

    public static final int please_input_consignee_name=2131821274;

    public static final int please_input_contact_qq_or_email=2131821275;

    public static final int please_input_mobile=2131821276;

    public static final int please_input_the_questions_and_suggestions=2131821277;

    public static final int please_provide_screenshots_or_photos=2131821278;

    public static final int please_select=2131821279;

    public static final int please_show_this_ticket_when_you_enter=2131821280;

    public static final int please_upload=2131821281;

    public static final int pop_sure=2131821282;

    public static final int privacy_desc=2131821283;

    public static final int promp=2131821284;

    public static final int prompt_content=2131821285;

    public static final int publish=2131821286;

    public static final int publish_course_evaluation=2131821287;

    public static final int qici_nick_name=2131821288;

    public static final int question_hint=2131821289;

    public static final int question_txt=2131821290;

    /**
     * rate_1 to rate_4 hold the consecutive values 2131821291 to 2131821294 only because their
     * names sort next to each other. Nothing else in the class links them, so adding a field whose
     * name sorts between them would break any arithmetic such as rate_1 + k.
     */
    public static final int rate_1=2131821291;

    public static final int rate_2=2131821292;

    public static final int rate_3=2131821293;

    public static final int rate_4=2131821294;

    public static final int rationale_ask=2131821295;

    public static final int rationale_ask_again=2131821296;

    public static final int rationale_install=2131821297;

    public static final int rationale_read_external=2131821298;

    public static final int realNameKey=2131821299;

    public static final int real_certificate_tip=2131821300;

    public static final int real_certify_btn=2131821301;

    public static final int real_certify_tip1=2131821302;

    public static final int real_certify_tip2=2131821303;

    public static final int real_certify_tip3=2131821304;

    public static final int real_study_btn=2131821305;

    public static final int recommend=2131821306;

    public static final int recommend_course=2131821307;

    public static final int recommend_seek_txt=2131821308;

    public static final int registe_success=2131821309;

    public static final int register_nickname_idcard=2131821310;

    public static final int register_nickname_name=2131821311;

    public static final int register_nickname_pwd=2131821312;

    public static final int registry_success=2131821313;

    public static final int relateTypeKey=2131821314;

    public static final int relevant_recommendations=2131821315;

    public static final int reload_data_txt=2131821316;

    public static final int reply=2131821317;

    public static final int report=2131821318;

    public static final int reporting_period_total_time=2131821319;

    public static final int requiredKey=2131821320;

    public static final int requiredMsgKey=2131821321;

    public static final int requiredYearKey=2131821322;

    public static final int reset=2131821323;

    public static final int retrieve_password_by_email=2131821324;

    public static final int save=2131821325;

    public static final int scan_qrcode=2131821326;

    public static final int score=2131821327;

    public static final int scorelist=2131821328;

    public static final int search=2131821329;

    public static final int search_course=2131821330;

    public static final int search_history=2131821331;

    public static final int search_menu_title=2131821332;

    public static final int select_all=2131821333;

    public static final int select_appointment_time=2131821334;

    public static final int select_date=2131821335;

    public static final int series_list=2131821336;

    public static final int service1=2131821337;

    public static final int service2=2131821338;

    public static final int serviceId_key=2131821339;

    public static final int service_nodata_txt=2131821340;

    public static final int service_time=2131821341;

    public static final int set_about_us=2131821342;

    public static final int set_audio_continue=2131821343;

    public static final int set_auto_play=2131821344;

    public static final int set_check_new=2131821345;

    public static final int set_clear_data=2131821346;

    public static final int set_download_img=2131821347;

    public static final int set_download_video=2131821348;

    public static final int set_mini_auto_play=2131821349;

    public static final int set_net_test=2131821350;

    public static final int set_new_pwd=2131821351;

    public static final int set_password_describe=2131821352;

    public static final int set_play_video=2131821353;

    public static final int set_push=2131821354;

    public static final int settings=2131821355;

    public static final int settoken=2131821356;

    public static final int shareUrlKey=2131821357;

    public static final int share_app=2131821358;

    public static final int sharesdk_agreement_dialog_consent=2131821359;

    public static final int sharesdk_agreement_dialog_content=2131821360;

    public static final int sharesdk_agreement_dialog_refuse=2131821361;

    public static final int shift_course=2131821362;

    public static final int showType_key=2131821363;

    public static final int show_errlog=2131821364;

    public static final int sign_num=2131821365;

    public static final int sign_up=2131821366;

    public static final int skip=2131821367;

    public static final int special_course=2131821368;

    /**
     * Starts the largest prefix group below the ysf_ names: 185 fields beginning "ssdk_", values
     * 2131821369 through 2131821553.
     */
    public static final int ssdk_accountkit=2131821369;

    public static final int ssdk_alipay=2131821370;

    public static final int ssdk_alipay_client_inavailable=2131821371;

    public static final int ssdk_alipaymoments=2131821372;

    public static final int ssdk_baidutieba=2131821373;

    public static final int ssdk_baidutieba_client_inavailable=2131821374;

    public static final int ssdk_bluetooth=2131821375;

    public static final int ssdk_cmcc=2131821376;

    public static final int ssdk_cmcc_auth=2131821377;

    public static final int ssdk_cmcc_exchange_account=2131821378;

    public static final int ssdk_cmcc_get_vercode=2131821379;

    public static final int ssdk_cmcc_loading_text=2131821380;

    public static final int ssdk_cmcc_login_again=2131821381;

    public static final int ssdk_cmcc_login_argree=2131821382;

    public static final int ssdk_cmcc_login_grant=2131821383;

    public static final int ssdk_cmcc_login_one_key=2131821384;

    public static final int ssdk_cmcc_owner_number=2131821385;

    public static final int ssdk_cmcc_phone_number=2131821386;

    public static final int ssdk_cmcc_quick_login=2131821387;

    public static final int ssdk_cmcc_send_again=2131821388;

    public static final int ssdk_cmcc_send_sms_bar=2131821389;

    public static final int ssdk_cmcc_terms_of_service=2131821390;

    public static final int ssdk_cmcc_title_logon=2131821391;

    public static final int ssdk_cmcc_ver_code=2131821392;

    public static final int ssdk_dingding=2131821393;

    public static final int ssdk_dont_keep_activitys_client=2131821394;

    public static final int ssdk_douban=2131821395;

    public static final int ssdk_douyin=2131821396;

    public static final int ssdk_dropbox=2131821397;

    public static final int ssdk_email=2131821398;

    public static final int ssdk_evernote=2131821399;

    public static final int ssdk_facebook=2131821400;

    public static final int ssdk_facebookmessenger=2131821401;

    public static final int ssdk_facebookmessenger_client_inavailable=2131821402;

    public static final int ssdk_flickr=2131821403;

    public static final int ssdk_foursquare=2131821404;

    public static final int ssdk_gender_female=2131821405;

    public static final int ssdk_gender_male=2131821406;

    public static final int ssdk_google_plus_client_inavailable=2131821407;

    public static final int ssdk_googleplus=2131821408;

    public static final int ssdk_honoraccount=2131821409;

    public static final int ssdk_hwaccount=2131821410;

    public static final int ssdk_instagram=2131821411;

    public static final int ssdk_instagram_client_inavailable=2131821412;

    public static final int ssdk_instapager_email_or_password_incorrect=2131821413;

    public static final int ssdk_instapager_login_html=2131821414;

    public static final int ssdk_instapaper=2131821415;

    public static final int ssdk_instapaper_email=2131821416;

    public static final int ssdk_instapaper_login=2131821417;

    public static final int ssdk_instapaper_logining=2131821418;

    public static final int ssdk_instapaper_pwd=2131821419;

    public static final int ssdk_kaixin=2131821420;

    public static final int ssdk_kakaostory=2131821421;

    public static final int ssdk_kakaostory_client_inavailable=2131821422;

    public static final int ssdk_kakaotalk=2131821423;

    public static final int ssdk_kakaotalk_client_inavailable=2131821424;

    public static final int ssdk_kuaishou=2131821425;

    public static final int ssdk_laiwang=2131821426;

    public static final int ssdk_laiwang_client_inavailable=2131821427;

    public static final int ssdk_laiwangmoments=2131821428;

    public static final int ssdk_lark=2131821429;

    public static final int ssdk_line=2131821430;

    public static final int ssdk_line_client_inavailable=2131821431;

    public static final int ssdk_linkedin=2131821432;

    public static final int ssdk_littleredbook=2131821433;

    public static final int ssdk_meipai=2131821434;

    public static final int ssdk_mingdao=2131821435;

    public static final int ssdk_mingdao_share_content=2131821436;

    public static final int ssdk_neteasemicroblog=2131821437;

    public static final int ssdk_oasis=2131821438;

    public static final int ssdk_oks_cancel=2131821439;

    public static final int ssdk_oks_confirm=2131821440;

    public static final int ssdk_oks_contacts=2131821441;

    public static final int ssdk_oks_multi_share=2131821442;

    public static final int ssdk_oks_pull_to_refresh=2131821443;

    public static final int ssdk_oks_refreshing=2131821444;

    public static final int ssdk_oks_release_to_refresh=2131821445;

    public static final int ssdk_oks_share=2131821446;

    public static final int ssdk_oks_share_canceled=2131821447;

    public static final int ssdk_oks_share_completed=2131821448;

    public static final int ssdk_oks_share_failed=2131821449;

    public static final int ssdk_oks_sharing=2131821450;

    public static final int ssdk_pinterest=2131821451;

    public static final int ssdk_pinterest_client_inavailable=2131821452;

    public static final int ssdk_plurk=2131821453;

    public static final int ssdk_pocket=2131821454;

    public static final int ssdk_qq=2131821455;

    public static final int ssdk_qq_client_inavailable=2131821456;

    public static final int ssdk_qzone=2131821457;

    public static final int ssdk_reddit=2131821458;

    public static final int ssdk_renren=2131821459;

    public static final int ssdk_share_to_baidutieba=2131821460;

    public static final int ssdk_share_to_facebook=2131821461;

    public static final int ssdk_share_to_googleplus=2131821462;

    public static final int ssdk_share_to_mingdao=2131821463;

    public static final int ssdk_share_to_qq=2131821464;

    public static final int ssdk_share_to_qzone=2131821465;

    public static final int ssdk_share_to_qzone_default=2131821466;

    public static final int ssdk_share_to_youtube=2131821467;

    public static final int ssdk_shortmessage=2131821468;

    public static final int ssdk_sina_web_close=2131821469;

    public static final int ssdk_sina_web_login_title=2131821470;

    public static final int ssdk_sina_web_net_error=2131821471;

    public static final int ssdk_sina_web_refresh=2131821472;

    public static final int ssdk_sina_web_title=2131821473;

    public static final int ssdk_sinaweibo=2131821474;

    public static final int ssdk_sms_btn_next=2131821475;

    public static final int ssdk_sms_btn_sende_voice=2131821476;

    public static final int ssdk_sms_btn_submit=2131821477;

    public static final int ssdk_sms_china=2131821478;

    public static final int ssdk_sms_choose_country=2131821479;

    public static final int ssdk_sms_code=2131821480;

    public static final int ssdk_sms_country_search=2131821481;

    public static final int ssdk_sms_dialog_btn_back=2131821482;

    public static final int ssdk_sms_dialog_btn_cancel=2131821483;

    public static final int ssdk_sms_dialog_btn_login=2131821484;

    public static final int ssdk_sms_dialog_btn_ok=2131821485;

    public static final int ssdk_sms_dialog_btn_sure=2131821486;

    public static final int ssdk_sms_dialog_btn_wait=2131821487;

    public static final int ssdk_sms_dialog_close_identify_page=2131821488;

    public static final int ssdk_sms_dialog_confirm_des=2131821489;

    public static final int ssdk_sms_dialog_confirm_title=2131821490;

    public static final int ssdk_sms_dialog_error_code=2131821491;

    public static final int ssdk_sms_dialog_error_des=2131821492;

    /**
     * The ten fields ending _100 to _109 run from 2131821493 to 2131821502. Here the value equals
     * 2131821393 plus the name's numeric suffix, but only because of their current sorted
     * position, not because of any rule in the class.
     */
    public static final int ssdk_sms_dialog_error_desc_100=2131821493;

    public static final int ssdk_sms_dialog_error_desc_101=2131821494;

    public static final int ssdk_sms_dialog_error_desc_102=2131821495;

    public static final int ssdk_sms_dialog_error_desc_103=2131821496;

    public static final int ssdk_sms_dialog_error_desc_104=2131821497;

    public static final int ssdk_sms_dialog_error_desc_105=2131821498;

    public static final int ssdk_sms_dialog_error_desc_106=2131821499;

    public static final int ssdk_sms_dialog_error_desc_107=2131821500;

    public static final int ssdk_sms_dialog_error_desc_108=2131821501;

    public static final int ssdk_sms_dialog_error_desc_109=2131821502;

    public static final int ssdk_sms_dialog_error_title=2131821503;

    public static final int ssdk_sms_dialog_login_success=2131821504;

    public static final int ssdk_sms_dialog_net_error=2131821505;

    public static final int ssdk_sms_dialog_send_success=2131821506;

    public static final int ssdk_sms_dialog_smart_dec=2131821507;

    public static final int ssdk_sms_dialog_smart_title=2131821508;

    public static final int ssdk_sms_dialog_system_error=2131821509;

    public static final int ssdk_sms_dialog_voice_text=2131821510;

    public static final int ssdk_sms_input_code_hint=2131821511;

    public static final int ssdk_sms_input_phone_hint=2131821512;

    public static final int ssdk_sms_input_voice_code=2131821513;

    public static final int ssdk_sms_login=2131821514;

    public static final int ssdk_sms_phone=2131821515;

    public static final int ssdk_sms_send_again=2131821516;

    public static final int ssdk_sms_top_identify_text=2131821517;

    public static final int ssdk_sms_top_text=2131821518;

    public static final int ssdk_sms_zone=2131821519;

    public static final int ssdk_snapchat=2131821520;

    public static final int ssdk_sohumicroblog=2131821521;

    public static final int ssdk_sohusuishenkan=2131821522;

    public static final int ssdk_symbol_ellipsis=2131821523;

    public static final int ssdk_taptap=2131821524;

    public static final int ssdk_telecom=2131821525;

    public static final int ssdk_telegram=2131821526;

    public static final int ssdk_telegram_client_inavailable=2131821527;

    public static final int ssdk_tencentweibo=2131821528;

    public static final int ssdk_threads=2131821529;

    public static final int ssdk_tiktok=2131821530;

    public static final int ssdk_tumblr=2131821531;

    public static final int ssdk_twitter=2131821532;

    public static final int ssdk_use_login_button=2131821533;

    public static final int ssdk_vkontakte=2131821534;

    public static final int ssdk_watermelonvideo=2131821535;

    public static final int ssdk_website=2131821536;

    public static final int ssdk_wechat=2131821537;

    public static final int ssdk_wechat_client_inavailable=2131821538;

    public static final int ssdk_wechatfavorite=2131821539;

    public static final int ssdk_wechatmoments=2131821540;

    public static final int ssdk_weibo_oauth_regiseter=2131821541;

    public static final int ssdk_weibo_upload_content=2131821542;

    public static final int ssdk_wework=2131821543;

    public static final int ssdk_whatsapp=2131821544;

    public static final int ssdk_whatsapp_client_inavailable=2131821545;

    public static final int ssdk_whatsappbusiness=2131821546;

    public static final int ssdk_xmaccount=2131821547;

    public static final int ssdk_yinxiang=2131821548;

    public static final int ssdk_yixin=2131821549;

    public static final int ssdk_yixin_client_inavailable=2131821550;

    public static final int ssdk_yixinmoments=2131821551;

    public static final int ssdk_youdao=2131821552;

    /**
     * Last "ssdk_" field, value 2131821553. The next name sorts after it because 't' follows 's'.
     */
    public static final int ssdk_youtube=2131821553;

    public static final int start_answer_question=2131821554;

    public static final int start_for_you=2131821555;

    public static final int start_sign_up=2131821556;

    public static final int status_bar_notification_info_overflow=2131821557;

    public static final int status_key=2131821558;

    public static final int stick=2131821559;

    public static final int storage_size_text=2131821560;

    public static final int stroll=2131821561;

    public static final int student_evaluation=2131821562;

    public static final int study_card=2131821563;

    public static final int study_course=2131821564;

    public static final int study_full_after_buy=2131821565;

    public static final int study_lasted=2131821566;

    public static final int study_pdf_download=2131821567;

    public static final int study_pdf_downloading=2131821568;

    public static final int study_pdf_error=2131821569;

    public static final int study_pdf_update=2131821570;

    public static final int study_pro_pre=2131821571;

    public static final int subBranchKey=2131821572;

    public static final int subBranch_nickname_tip=2131821573;

    /**
     * submit (2131821574) and submite (2131821575) are two fields; each is a separate id.
     */
    public static final int submit=2131821574;

    public static final int submite=2131821575;

    public static final int submite_change=2131821576;

    public static final int subordinate_product=2131821577;

    public static final int subscribe_course=2131821578;

    public static final int subscribe_course_content=2131821579;

    public static final int subscribe_course_content1=2131821580;

    public static final int subscribed=2131821581;

    public static final int suggest=2131821582;

    public static final int supplementary_information=2131821583;

    public static final int sure_take=2131821584;

    public static final int tab_edit_btn=2131821585;

    public static final int talk_to_your_and_course_eva=2131821586;

    public static final int teacher=2131821587;

    public static final int teacher_intro=2131821588;

    public static final int teacher_name=2131821589;

    public static final int ten_articles=2131821590;

    public static final int the_picture_does_not_move_with_sound=2131821591;

    public static final int ticket=2131821592;

    public static final int title_settings_dialog=2131821593;

    public static final int toDptLogin=2131821594;

    public static final int toDptLogout=2131821595;

    public static final int toDptReg=2131821596;

    public static final int toDptSendMobileCode=2131821597;

    public static final int toDptValidateMobileCode=2131821598;

    public static final int toUserSendMobileCode=2131821599;

    /**
     * today is 2131821600; ysf_today_str near the end is 2131822020. The two are not
     * interchangeable.
     */
    public static final int today=2131821600;

    public static final int top_mobile_step1=2131821601;

    public static final int top_mobile_step2=2131821602;

    public static final int top_mobile_step3=2131821603;

    public static final int top_mobile_step4=2131821604;

    public static final int training_service_consultation=2131821605;

    public static final int training_service_consultation_content1=2131821606;

    public static final int training_service_consultation_content2=2131821607;

    public static final int training_service_consultation_content3=2131821608;

    public static final int training_service_consultation_content4=2131821609;

    public static final int training_service_consultation_content5=2131821610;

    public static final int transaction_detail=2131821611;

    public static final int transaction_time=2131821612;

    public static final int transation_num=2131821613;

    public static final int try_learn_agen=2131821614;

    public static final int try_learn_finish=2131821615;

    public static final int try_study_again=2131821616;

    public static final int try_study_finish_tip1=2131821617;

    public static final int try_study_finish_tip2=2131821618;

    public static final int tutorDetail=2131821619;

    public static final int update_now=2131821620;

    public static final int upload_question_msg=2131821621;

    public static final int usernameKey=2131821622;

    public static final int verification_code_error_prompt=2131821623;

    public static final int verify=2131821624;

    public static final int verify_and_merge=2131821625;

    public static final int verify_phone=2131821626;

    public static final int version_list=2131821627;

    public static final int vertification_code_tip=2131821628;

    public static final int vertification_had_send_to_your_phone=2131821629;

    public static final int verygood=2131821630;

    public static final int video=2131821631;

    public static final int video_size_txt=2131821632;

    public static final int view_details=2131821633;

    public static final int vip=2131821634;

    public static final int wechat=2131821635;

    public static final int xlistview_header_hint_loading=2131821636;

    /**
     * yesterday (2131821637) is the last name before the ysf_ block. ysf_yesterday_str, the final
     * field, is 2131822056.
     */
    public static final int yesterday=2131821637;

    /**
     * Starts the last and largest prefix group: 419 fields beginning "ysf_", positions 1094
     * through 1512, values 2131821638 through 2131822056.
     */
    public static final int ysf_abandon_edit=2131821638;

    public static final int ysf_activity_file_download=2131821639;

    public static final int ysf_activity_leave_message_detail=2131821640;

    public static final int ysf_afternoon_str=2131821641;

    public static final int ysf_again_evaluation=2131821642;

    public static final int ysf_again_select=2131821643;

    public static final int ysf_album_activity_label=2131821644;

    public static final int ysf_album_name_all=2131821645;

    public static final int ysf_already_cancel=2131821646;

    public static final int ysf_already_evaluation=2131821647;

    public static final int ysf_already_evaluation_str=2131821648;

    public static final int ysf_already_input_info=2131821649;

    public static final int ysf_already_quit_advisory=2131821650;

    public static final int ysf_already_quit_session=2131821651;

    public static final int ysf_already_reminders=2131821652;

    public static final int ysf_annex_str=2131821653;

    public static final int ysf_app_name=2131821654;

    public static final int ysf_audio_current_mode_is_earphone=2131821655;

    public static final int ysf_audio_current_mode_is_speaker=2131821656;

    public static final int ysf_audio_is_playing_by_earphone=2131821657;

    public static final int ysf_audio_play_by_earphone=2131821658;

    public static final int ysf_audio_play_by_speaker=2131821659;

    public static final int ysf_audio_record_alert=2131821660;

    public static final int ysf_audio_record_cancel_tip=2131821661;

    public static final int ysf_audio_record_move_up_to_cancel=2131821662;

    public static final int ysf_audio_record_sdcard_not_exist_error=2131821663;

    public static final int ysf_audio_record_time_is_up_tips=2131821664;

    public static final int ysf_audio_record_touch_to_record=2131821665;

    public static final int ysf_audio_record_up_to_complete=2131821666;

    public static final int ysf_audio_switch_to_speaker=2131821667;

    public static final int ysf_audio_translate=2131821668;

    public static final int ysf_audio_translate_failed=2131821669;

    public static final int ysf_audio_translate_to_text_failed=2131821670;

    public static final int ysf_audio_under_translating=2131821671;

    public static final int ysf_before_yesterday_str=2131821672;

    public static final int ysf_bot_form_can_not_empty=2131821673;

    public static final int ysf_bot_form_disabled=2131821674;

    public static final int ysf_bot_form_input=2131821675;

    public static final int ysf_bot_form_upload_image=2131821676;

    public static final int ysf_bot_form_upload_image_failed=2131821677;

    public static final int ysf_bot_form_uploading_image=2131821678;

    public static final int ysf_bot_load_more_disabled=2131821679;

    public static final int ysf_bot_order_list_title=2131821680;

    public static final int ysf_bot_send_product_fail=2131821681;

    public static final int ysf_button_apply=2131821682;

    public static final int ysf_button_apply_default=2131821683;

    public static final int ysf_button_back=2131821684;

    public static final int ysf_button_ok=2131821685;

    public static final int ysf_button_original=2131821686;

    public static final int ysf_button_preview=2131821687;

    public static final int ysf_button_sure=2131821688;

    public static final int ysf_button_sure_default=2131821689;

    public static final int ysf_call_str=2131821690;

    public static final int ysf_cancel=2131821691;

    public static final int ysf_cancel_in_queue=2131821692;

    public static final int ysf_capture_video_size_in_kb=2131821693;

    public static final int ysf_capture_video_size_in_mb=2131821694;

    public static final int ysf_change=2131821695;

    public static final int ysf_change_batch=2131821696;

    public static final int ysf_choose_video=2131821697;

    public static final int ysf_close=2131821698;

    public static final int ysf_close_session_fail=2131821699;

    public static final int ysf_confirm_send=2131821700;

    public static final int ysf_confirm_send_file=2131821701;

    public static final int ysf_connect_vedio_device_fail=2131821702;

    public static final int ysf_contact_merchant_service=2131821703;

    public static final int ysf_copy_file_exception=2131821704;

    public static final int ysf_copy_has_blank=2131821705;

    public static final int ysf_copy_phone_error_str=2131821706;

    public static final int ysf_copy_phone_str=2131821707;

    public static final int ysf_copy_phone_success_str=2131821708;

    public static final int ysf_corp_emoji_list_empty=2131821709;

    public static final int ysf_create_text_message_fail=2131821710;

    public static final int ysf_current_state_cannot_get_worksheet_list=2131821711;

    public static final int ysf_custom_evaluation_page=2131821712;

    public static final int ysf_custom_field=2131821713;

    public static final int ysf_data_empty=2131821714;

    public static final int ysf_data_error=2131821715;

    public static final int ysf_data_timeout=2131821716;

    public static final int ysf_delete_has_blank=2131821717;

    public static final int ysf_dialog_close_session=2131821718;

    public static final int ysf_dialog_message_queue=2131821719;

    public static final int ysf_dialog_quit_queue=2131821720;

    public static final int ysf_done=2131821721;

    public static final int ysf_download_for_other_app=2131821722;

    public static final int ysf_download_progress_description=2131821723;

    public static final int ysf_download_tips_message=2131821724;

    public static final int ysf_download_tips_sure=2131821725;

    public static final int ysf_download_tips_title=2131821726;

    public static final int ysf_download_video=2131821727;

    public static final int ysf_download_video_fail=2131821728;

    public static final int ysf_downloaded=2131821729;

    public static final int ysf_early_morning_str=2131821730;

    public static final int ysf_empty_text=2131821731;

    public static final int ysf_enter_store=2131821732;

    public static final int ysf_error_file_type=2131821733;

    public static final int ysf_error_gif=2131821734;

    public static final int ysf_error_no_video_activity=2131821735;

    public static final int ysf_error_over_count=2131821736;

    public static final int ysf_error_over_count_default=2131821737;

    public static final int ysf_error_over_original_count=2131821738;

    public static final int ysf_error_over_original_size=2131821739;

    public static final int ysf_error_over_quality=2131821740;

    public static final int ysf_error_type_conflict=2131821741;

    public static final int ysf_error_under_quality=2131821742;

    public static final int ysf_evaluation=2131821743;

    public static final int ysf_evaluation_btn_submit=2131821744;

    public static final int ysf_evaluation_btn_submitting=2131821745;

    public static final int ysf_evaluation_bubble_btn_submit=2131821746;

    public static final int ysf_evaluation_bubble_remark_tips=2131821747;

    public static final int ysf_evaluation_common=2131821748;

    public static final int ysf_evaluation_complete=2131821749;

    public static final int ysf_evaluation_dialog_et_hint_remark=2131821750;

    public static final int ysf_evaluation_dialog_message=2131821751;

    public static final int ysf_evaluation_dialog_message_multi=2131821752;

    public static final int ysf_evaluation_dissatisfied=2131821753;

    public static final int ysf_evaluation_empty_label=2131821754;

    public static final int ysf_evaluation_empty_remark=2131821755;

    public static final int ysf_evaluation_error=2131821756;

    public static final int ysf_evaluation_message_item_btn=2131821757;

    public static final int ysf_evaluation_message_item_text=2131821758;

    public static final int ysf_evaluation_modify=2131821759;

    public static final int ysf_evaluation_msg_result_tip=2131821760;

    public static final int ysf_evaluation_much_dissatisfied=2131821761;

    public static final int ysf_evaluation_much_satisfied=2131821762;

    public static final int ysf_evaluation_remark_done=2131821763;

    public static final int ysf_evaluation_resolve_status_label=2131821764;

    public static final int ysf_evaluation_resolved=2131821765;

    public static final int ysf_evaluation_result_default_prefix=2131821766;

    public static final int ysf_evaluation_result_suffix=2131821767;

    public static final int ysf_evaluation_satisfied=2131821768;

    public static final int ysf_evaluation_success=2131821769;

    public static final int ysf_evaluation_time_out=2131821770;

    public static final int ysf_evaluation_timeout=2131821771;

    public static final int ysf_evaluation_tips=2131821772;

    public static final int ysf_evaluation_unresolve=2131821773;

    public static final int ysf_exceed_limit_str=2131821774;

    /**
     * Inside "ysf_file_", the 12 names whose next letter is uppercase (Cancel through UpOneLevel,
     * 2131821775 to 2131821786) come before the lowercase ones starting with ysf_file_download
     * (2131821787). The same case-sensitive ordering applies as for the whole list.
     */
    public static final int ysf_file_Cancel=2131821775;

    public static final int ysf_file_ChooseTip=2131821776;

    public static final int ysf_file_Detail=2131821777;

    public static final int ysf_file_FileSize=2131821778;

    public static final int ysf_file_LItem=2131821779;

    public static final int ysf_file_NotFoundBooks=2131821780;

    public static final int ysf_file_NotFoundPath=2131821781;

    public static final int ysf_file_OK=2131821782;

    public static final int ysf_file_OutSize=2131821783;

    public static final int ysf_file_SelectAll=2131821784;

    public static final int ysf_file_Selected=2131821785;

    public static final int ysf_file_UpOneLevel=2131821786;

    public static final int ysf_file_download=2131821787;

    public static final int ysf_file_download_fail=2131821788;

    public static final int ysf_file_download_file_size=2131821789;

    public static final int ysf_file_download_progress=2131821790;

    public static final int ysf_file_invalid=2131821791;

    public static final int ysf_file_limit_str=2131821792;

    public static final int ysf_file_open=2131821793;

    public static final int ysf_file_open_fail=2131821794;

    public static final int ysf_file_open_tips=2131821795;

    public static final int ysf_file_out_limit=2131821796;

    public static final int ysf_file_out_of_date=2131821797;

    public static final int ysf_file_pick_param_error=2131821798;

    public static final int ysf_file_str=2131821799;

    public static final int ysf_first_download_video=2131821800;

    public static final int ysf_form_is_expired=2131821801;

    /**
     * The weekday fields follow name order, not calendar order. ysf_friday_str is 2131821802,
     * ysf_monday_str 2131821870 and ysf_tuesday_str 2131822022, so comparing values does not give
     * weekday order.
     */
    public static final int ysf_friday_str=2131821802;

    public static final int ysf_from_to_platform=2131821803;

    public static final int ysf_get_work_sheet_fail_data=2131821804;

    public static final int ysf_get_worksheet_info_fail=2131821805;

    public static final int ysf_get_worksheet_list_fail=2131821806;

    public static final int ysf_go_call_error=2131821807;

    public static final int ysf_group_status_toast=2131821808;

    public static final int ysf_guess_want_ask=2131821809;

    public static final int ysf_i_want_to_remind=2131821810;

    public static final int ysf_im_choose_video=2131821811;

    public static final int ysf_im_choose_video_file_size_too_large=2131821812;

    public static final int ysf_image_download_failed=2131821813;

    public static final int ysf_image_out_of_memory=2131821814;

    public static final int ysf_image_retake=2131821815;

    public static final int ysf_image_show_error=2131821816;

    public static final int ysf_immediately_evaluation=2131821817;

    public static final int ysf_in_download_str=2131821818;

    public static final int ysf_info_already_submit=2131821819;

    public static final int ysf_input_info_str=2131821820;

    public static final int ysf_input_panel_photo=2131821821;

    public static final int ysf_input_panel_take=2131821822;

    public static final int ysf_input_question_label=2131821823;

    public static final int ysf_input_work_sheet=2131821824;

    public static final int ysf_inputing_title=2131821825;

    public static final int ysf_is_send_video=2131821826;

    public static final int ysf_know_str=2131821827;

    public static final int ysf_last_message_history=2131821828;

    public static final int ysf_leave_activity_label=2131821829;

    public static final int ysf_leave_custom_field_commit_success=2131821830;

    public static final int ysf_leave_menu_activity_label=2131821831;

    public static final int ysf_leave_message=2131821832;

    public static final int ysf_leave_message_out_time=2131821833;

    public static final int ysf_leave_message_require_label=2131821834;

    public static final int ysf_leave_msg_annex_toast=2131821835;

    public static final int ysf_leave_msg_custom_field_abort_commit_confirm=2131821836;

    public static final int ysf_leave_msg_delete_prompt=2131821837;

    public static final int ysf_leave_msg_empty=2131821838;

    public static final int ysf_leave_msg_input_hint=2131821839;

    public static final int ysf_leave_msg_menu_item_all=2131821840;

    public static final int ysf_leave_msg_menu_required_tips=2131821841;

    public static final int ysf_leave_msg_my_leave_msg=2131821842;

    public static final int ysf_leave_msg_null_tip=2131821843;

    public static final int ysf_leave_msg_process_hint=2131821844;

    public static final int ysf_leave_msg_success_str=2131821845;

    public static final int ysf_leave_msg_sure=2131821846;

    public static final int ysf_leave_msg_title=2131821847;

    public static final int ysf_line_up_for_me=2131821848;

    public static final int ysf_loading=2131821849;

    public static final int ysf_loading_str=2131821850;

    public static final int ysf_logging_im=2131821851;

    public static final int ysf_login_nim_sdk=2131821852;

    public static final int ysf_look_video=2131821853;

    public static final int ysf_look_video_fail=2131821854;

    public static final int ysf_look_video_fail_try_again=2131821855;

    public static final int ysf_matiss_activity_label=2131821856;

    public static final int ysf_media_exception=2131821857;

    public static final int ysf_menu_close_session=2131821858;

    public static final int ysf_menu_request_staff=2131821859;

    public static final int ysf_menu_request_vip_staff=2131821860;

    public static final int ysf_menu_shop_name=2131821861;

    public static final int ysf_message_expired_and_input_message_use_service=2131821862;

    public static final int ysf_message_new_message_tips=2131821863;

    public static final int ysf_message_read=2131821864;

    public static final int ysf_message_reference=2131821865;

    public static final int ysf_message_robot_evaluation_guide=2131821866;

    public static final int ysf_message_robot_evaluation_hint=2131821867;

    public static final int ysf_message_text_yidun_tips=2131821868;

    public static final int ysf_message_unread=2131821869;

    /**
     * Value 2131821870, lower than ysf_tuesday_str's 2131822022 but higher than ysf_friday_str's
     * 2131821802; only alphabetical position decides it.
     */
    public static final int ysf_monday_str=2131821870;

    public static final int ysf_morning_str=2131821871;

    public static final int ysf_msg_file_downloaded=2131821872;

    public static final int ysf_msg_file_expired=2131821873;

    public static final int ysf_msg_file_not_downloaded=2131821874;

    public static final int ysf_msg_notify_audio=2131821875;

    public static final int ysf_msg_notify_card=2131821876;

    public static final int ysf_msg_notify_custom_default=2131821877;

    public static final int ysf_msg_notify_custom_send=2131821878;

    public static final int ysf_msg_notify_default_title=2131821879;

    public static final int ysf_msg_notify_file=2131821880;

    public static final int ysf_msg_notify_hide=2131821881;

    public static final int ysf_msg_notify_image=2131821882;

    public static final int ysf_msg_notify_label=2131821883;

    public static final int ysf_msg_notify_leave=2131821884;

    public static final int ysf_msg_notify_location=2131821885;

    public static final int ysf_msg_notify_multi_person=2131821886;

    public static final int ysf_msg_notify_notification=2131821887;

    public static final int ysf_msg_notify_order=2131821888;

    public static final int ysf_msg_notify_ticker_text=2131821889;

    public static final int ysf_msg_notify_tip=2131821890;

    public static final int ysf_msg_notify_video=2131821891;

    public static final int ysf_msg_quit_queue_failed=2131821892;

    public static final int ysf_msg_quit_session_failed=2131821893;

    public static final int ysf_msg_quit_session_tips=2131821894;

    public static final int ysf_mute_label=2131821895;

    public static final int ysf_my_worksheet_submit_success=2131821896;

    public static final int ysf_network_broken=2131821897;

    public static final int ysf_network_cannot_use=2131821898;

    public static final int ysf_network_error=2131821899;

    public static final int ysf_network_unable=2131821900;

    public static final int ysf_new_message=2131821901;

    public static final int ysf_next_consultation=2131821902;

    public static final int ysf_night_str=2131821903;

    public static final int ysf_no=2131821904;

    public static final int ysf_no_permission_audio_error=2131821905;

    public static final int ysf_no_permission_camera=2131821906;

    public static final int ysf_no_permission_file=2131821907;

    public static final int ysf_no_permission_photo=2131821908;

    public static final int ysf_no_permission_save_image=2131821909;

    public static final int ysf_no_permission_save_video=2131821910;

    public static final int ysf_no_permission_send_audio=2131821911;

    public static final int ysf_no_permission_video=2131821912;

    public static final int ysf_no_staff=2131821913;

    public static final int ysf_no_staff_disabled=2131821914;

    public static final int ysf_no_submit_record=2131821915;

    public static final int ysf_ok=2131821916;

    public static final int ysf_ok_check=2131821917;

    public static final int ysf_order_id=2131821918;

    public static final int ysf_order_time=2131821919;

    public static final int ysf_photo_grid_capture=2131821920;

    public static final int ysf_pick_file_activity_label=2131821921;

    public static final int ysf_pick_video_record=2131821922;

    public static final int ysf_picker_image_album_empty=2131821923;

    public static final int ysf_picker_image_album_loading=2131821924;

    public static final int ysf_picker_image_choose_from_photo_album=2131821925;

    public static final int ysf_picker_image_error=2131821926;

    public static final int ysf_picker_image_exceed_max_image_select=2131821927;

    public static final int ysf_picker_image_folder=2131821928;

    public static final int ysf_picker_image_folder_info=2131821929;

    public static final int ysf_picker_image_preview=2131821930;

    public static final int ysf_picker_image_preview_original=2131821931;

    public static final int ysf_picker_image_preview_original_select=2131821932;

    public static final int ysf_picker_image_sdcard_not_enough_error=2131821933;

    public static final int ysf_picker_image_send_select=2131821934;

    public static final int ysf_picker_video_from_photo_album=2131821935;

    public static final int ysf_picture_label=2131821936;

    public static final int ysf_picture_save_fail=2131821937;

    public static final int ysf_picture_save_to=2131821938;

    public static final int ysf_platform_to_corp=2131821939;

    public static final int ysf_platform_to_corp_expired=2131821940;

    public static final int ysf_please_choose_str=2131821941;

    public static final int ysf_please_clink_btn_input_info=2131821942;

    public static final int ysf_please_input_str=2131821943;

    public static final int ysf_please_tell_us_reason=2131821944;

    public static final int ysf_ptr_load_completed=2131821945;

    public static final int ysf_ptr_load_failed=2131821946;

    public static final int ysf_ptr_load_succeed=2131821947;

    public static final int ysf_ptr_loading=2131821948;

    public static final int ysf_ptr_pull_to_load=2131821949;

    public static final int ysf_ptr_pull_to_refresh=2131821950;

    public static final int ysf_ptr_refresh_failed=2131821951;

    public static final int ysf_ptr_refresh_succeed=2131821952;

    public static final int ysf_ptr_refreshing=2131821953;

    public static final int ysf_ptr_release_to_load=2131821954;

    public static final int ysf_ptr_release_to_refresh=2131821955;

    public static final int ysf_query_product=2131821956;

    public static final int ysf_queue_ing_and_end_again_request=2131821957;

    public static final int ysf_re_download_message=2131821958;

    public static final int ysf_re_send_has_blank=2131821959;

    public static final int ysf_re_send_message=2131821960;

    public static final int ysf_refresh_str=2131821961;

    public static final int ysf_reload_data=2131821962;

    public static final int ysf_remind_fail=2131821963;

    public static final int ysf_remind_success=2131821964;

    public static final int ysf_reminders_ing_str=2131821965;

    public static final int ysf_request_fail_str=2131821966;

    public static final int ysf_requesting_staff=2131821967;

    public static final int ysf_require_field=2131821968;

    public static final int ysf_retry_connect=2131821969;

    public static final int ysf_robot_answer_useful=2131821970;

    public static final int ysf_robot_answer_useless=2131821971;

    public static final int ysf_robot_cannot_submit_form=2131821972;

    public static final int ysf_robot_evaluate_disable=2131821973;

    public static final int ysf_robot_message_str=2131821974;

    public static final int ysf_robot_msg_invalid=2131821975;

    public static final int ysf_robot_recent_content=2131821976;

    public static final int ysf_robot_reply=2131821977;

    public static final int ysf_saturday_str=2131821978;

    public static final int ysf_save_str=2131821979;

    public static final int ysf_save_to_device=2131821980;

    public static final int ysf_see_complete_info=2131821981;

    public static final int ysf_see_more=2131821982;

    public static final int ysf_select_again_timeout=2131821983;

    public static final int ysf_select_file_str=2131821984;

    public static final int ysf_select_question_is_resolve=2131821985;

    public static final int ysf_selected_preview_activity_label=2131821986;

    public static final int ysf_send=2131821987;

    public static final int ysf_send_card_error=2131821988;

    public static final int ysf_send_card_robot=2131821989;

    public static final int ysf_send_fail_str=2131821990;

    public static final int ysf_send_link=2131821991;

    public static final int ysf_send_message_disallow_as_requesting=2131821992;

    public static final int ysf_send_string=2131821993;

    public static final int ysf_send_video_info=2131821994;

    public static final int ysf_service_in_queue=2131821995;

    public static final int ysf_service_in_queue_hide_length=2131821996;

    public static final int ysf_service_product_invalid=2131821997;

    public static final int ysf_service_quit_queue=2131821998;

    public static final int ysf_service_source_title_notification=2131821999;

    public static final int ysf_service_title_default=2131822000;

    public static final int ysf_session_already_end=2131822001;

    public static final int ysf_session_already_quit=2131822002;

    public static final int ysf_session_close_cannot_evaluation=2131822003;

    public static final int ysf_session_ing_and_end_again_request=2131822004;

    public static final int ysf_some_error_happened=2131822005;

    public static final int ysf_some_error_kickout=2131822006;

    public static final int ysf_staff_assigned=2131822007;

    public static final int ysf_staff_assigned_with_group=2131822008;

    public static final int ysf_staff_name_group=2131822009;

    public static final int ysf_staff_withdrawal_str=2131822010;

    public static final int ysf_start_camera_to_record_failed=2131822011;

    public static final int ysf_start_file_select_fail=2131822012;

    public static final int ysf_state_cannot_evaluation=2131822013;

    public static final int ysf_stop_fail_maybe_stopped=2131822014;

    public static final int ysf_submit_ing_str=2131822015;

    public static final int ysf_sunday_str=2131822016;

    public static final int ysf_system_message_name=2131822017;

    public static final int ysf_thanks_feedback=2131822018;

    public static final int ysf_thursday_str=2131822019;

    public static final int ysf_today_str=2131822020;

    public static final int ysf_transfer_staff_error=2131822021;

    public static final int ysf_tuesday_str=2131822022;

    public static final int ysf_unknown_desc=2131822023;

    public static final int ysf_unknown_title=2131822024;

    public static final int ysf_unselect_str=2131822025;

    public static final int ysf_user_work_sheet_activity_label=2131822026;

    public static final int ysf_video_exception=2131822027;

    public static final int ysf_video_play=2131822028;

    public static final int ysf_video_record=2131822029;

    public static final int ysf_video_record_begin=2131822030;

    public static final int ysf_video_record_short=2131822031;

    public static final int ysf_video_record_symbol=2131822032;

    public static final int ysf_video_save_fail=2131822033;

    public static final int ysf_video_save_success=2131822034;

    public static final int ysf_video_save_to=2131822035;

    public static final int ysf_video_save_to_local=2131822036;

    public static final int ysf_video_send_by=2131822037;

    public static final int ysf_video_size_str=2131822038;

    public static final int ysf_watch_picture_activity_label=2131822039;

    public static final int ysf_wednesday_str=2131822040;

    public static final int ysf_work_sheet_auth=2131822041;

    public static final int ysf_work_sheet_detail_activity_label=2131822042;

    public static final int ysf_work_sheet_info_str=2131822043;

    public static final int ysf_work_sheet_label=2131822044;

    public static final int ysf_work_sheet_list_count=2131822045;

    public static final int ysf_work_sheet_record=2131822046;

    public static final int ysf_work_sheet_reminders_str=2131822047;

    public static final int ysf_work_sheet_session_change=2131822048;

    public static final int ysf_work_sheet_status_done=2131822049;

    public static final int ysf_work_sheet_status_ing=2131822050;

    public static final int ysf_work_sheet_status_turn_down=2131822051;

    public static final int ysf_work_sheet_status_un_process=2131822052;

    public static final int ysf_work_sheet_tmp_id_empty=2131822053;

    public static final int ysf_work_sheet_type_str=2131822054;

    public static final int ysf_yes=2131822055;

    /**
     * Last and highest value, position 1512: 2131820544 + 1512 = 2131822056. With the first at
     * position 0 that makes 1513 fields. Any int outside 2131820544 through 2131822056 is not one
     * of this class's values.
     */
    public static final int ysf_yesterday_str=2131822056;
}
