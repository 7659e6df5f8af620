/*
 * Holds one score listing in three parts: a certificate record (CertInfoDTO), a list of score
 * entries (ListDTO) and a pair of totals (ReportCountDTO). Every member is a plain field behind a
 * getter and setter. None of them validates, converts or computes anything, so each getter returns
 * what was last stored, or the Java default (null, 0 or false) if nothing was. The totals in
 * ReportCountDTO are carried as given and are not derived from the entries in list, so the two can
 * disagree without either class noticing.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

/**
 * The three fields are independent references and each may be null on its own, so one part being
 * present says nothing about the others.
 */
public final class ScoreListResponse {
    /**
     * Stays null until setCert_info stores a value, so callers reading nested values through
     * getCert_info must check for null first.
     */
    private CertInfoDTO cert_info;
    private List<ListDTO> list;
    private ReportCountDTO report_count;

    public final CertInfoDTO getCert_info() {
        return cert_info;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * seen by every other holder of this object; returns null if nothing was set.
     */
    public final List<ListDTO> getList() {
        return list;
    }

    /**
     * Returns the stored totals object or null; the totals it holds are never recomputed from
     * getList.
     */
    public final ReportCountDTO getReport_count() {
        return report_count;
    }

    public final void setCert_info(CertInfoDTO certInfoDTO) {
        this.cert_info = certInfoDTO;
    }

    /**
     * Keeps the caller's reference rather than copying it, so later changes to that list show
     * through getList; null is accepted and makes getList return null.
     */
    public final void setList(List<ListDTO> list) {
        this.list = list;
    }

    public final void setReport_count(ReportCountDTO reportCountDTO) {
        this.report_count = reportCountDTO;
    }

    /**
     * Certificate record for one user. Flag-named and date-named fields are plain ints, and
     * nothing limits them to 0/1 or to any range. Three of them use is_ accessors that return int
     * instead of boolean, and their setters use a set_ prefix that drops the is.
     */
    public static final class CertInfoDTO {
        private int add_time;
        private int authvalid_date;
        private int certificate_status;
        private int elective_score;
        private int firstauth_date;
        private int fpsb_exam_pass;
        private int gian_elective_score;
        private int gian_required_score;
        private int id;
        private int identity_id;
        private int is_complet;
        private int is_declare;
        private int is_quick_buy;
        private int last_time;
        private String quick_buy_msg;
        private String registration_no;
        private int required_score;
        /**
         * Unlike the int scores around it, required_year is a String, so callers must parse it
         * before any numeric comparison, and a malformed value only fails at that point.
         */
        private String required_year;
        private int start_date;
        private int user_id;

        public final int getAdd_time() {
            return this.add_time;
        }

        public final int getAuthvalid_date() {
            return this.authvalid_date;
        }

        public final int getCertificate_status() {
            return this.certificate_status;
        }

        public final int getElective_score() {
            return this.elective_score;
        }

        public final int getFirstauth_date() {
            return this.firstauth_date;
        }

        public final int getFpsb_exam_pass() {
            return this.fpsb_exam_pass;
        }

        public final int getGian_elective_score() {
            return this.gian_elective_score;
        }

        public final int getGian_required_score() {
            return this.gian_required_score;
        }

        public final int getId() {
            return this.id;
        }

        public final int getIdentity_id() {
            return this.identity_id;
        }

        public final int getLast_time() {
            return this.last_time;
        }

        public final String getQuick_buy_msg() {
            return this.quick_buy_msg;
        }

        public final String getRegistration_no() {
            return this.registration_no;
        }

        public final int getRequired_score() {
            return this.required_score;
        }

        public final String getRequired_year() {
            return this.required_year;
        }

        public final int getStart_date() {
            return this.start_date;
        }

        public final int getUser_id() {
            return this.user_id;
        }

        /**
         * Returns the int stored in is_complet, not a boolean, and defines no mapping to true or
         * false, so callers decide which values count as complete. The method name has no get
         * prefix, and its setter, set_complet, drops the is.
         */
        public final int is_complet() {
            return this.is_complet;
        }

        /**
         * Same int-valued pattern as is_complet(); its setter is set_declare.
         */
        public final int is_declare() {
            return this.is_declare;
        }

        /**
         * Same pattern again, paired with set_quick_buy; quick_buy_msg is a separate String field
         * and is not derived from this value.
         */
        public final int is_quick_buy() {
            return this.is_quick_buy;
        }

        public final void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public final void setAuthvalid_date(int authvalid_date) {
            this.authvalid_date = authvalid_date;
        }

        public final void setCertificate_status(int certificate_status) {
            this.certificate_status = certificate_status;
        }

        public final void setElective_score(int elective_score) {
            this.elective_score = elective_score;
        }

        public final void setFirstauth_date(int firstauth_date) {
            this.firstauth_date = firstauth_date;
        }

        public final void setFpsb_exam_pass(int fpsb_exam_pass) {
            this.fpsb_exam_pass = fpsb_exam_pass;
        }

        public final void setGian_elective_score(int gian_elective_score) {
            this.gian_elective_score = gian_elective_score;
        }

        public final void setGian_required_score(int gian_required_score) {
            this.gian_required_score = gian_required_score;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setIdentity_id(int identity_id) {
            this.identity_id = identity_id;
        }

        public final void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public final void setQuick_buy_msg(String quick_buy_msg) {
            this.quick_buy_msg = quick_buy_msg;
        }

        public final void setRegistration_no(String registration_no) {
            this.registration_no = registration_no;
        }

        public final void setRequired_score(int required_score) {
            this.required_score = required_score;
        }

        public final void setRequired_year(String required_year) {
            this.required_year = required_year;
        }

        public final void setStart_date(int start_date) {
            this.start_date = start_date;
        }

        public final void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Stores any int without validation, so a value outside the set callers expect is kept as
         * it is and only shows up when read.
         */
        public final void set_complet(int is_complet) {
            this.is_complet = is_complet;
        }

        public final void set_declare(int is_declare) {
            this.is_declare = is_declare;
        }

        public final void set_quick_buy(int is_quick_buy) {
            this.is_quick_buy = is_quick_buy;
        }
    }

    /**
     * Two totals carried as given; nothing in this class or its parent sums ListDTO scores into
     * them, so they may differ from what the entry list adds up to.
     */
    public static final class ReportCountDTO {
        private int elective_score_total;
        private int require_score_total;

        public final int getElective_score_total() {
            return this.elective_score_total;
        }

        public final int getRequire_score_total() {
            return this.require_score_total;
        }

        public final void setElective_score_total(int elective_score_total) {
            this.elective_score_total = elective_score_total;
        }

        public final void setRequire_score_total(int require_score_total) {
            this.require_score_total = require_score_total;
        }
    }

    /**
     * One score entry. Four fields are typed Object and can hold whatever value is stored in them.
     * isChecked is the only boolean field, and it is the one field whose accessors use the
     * isX/setX bean naming.
     */
    public static final class ListDTO {
        private int add_time;
        private int cert_id;
        private int cert_score;
        private int course_id;
        private int data_source;
        private int declare_status;
        /**
         * Typed Object, as are ref_id, remark and start_auth_date, so their runtime type depends
         * on what was stored; code reading them must check with instanceof before casting, or a
         * ClassCastException results.
         */
        private Object end_auth_date;
        private int end_time;
        private int get_type;
        private int goods_id;
        /**
         * Flag held per entry and changed through setChecked; it starts false, and nothing in this
         * class resets it, so a reused entry keeps its last value.
         */
        private boolean isChecked;
        private int last_time;
        private String name;
        private Object ref_id;
        private Object remark;
        private int score_id;
        /**
         * score_type, get_type, data_source and declare_status are bare ints, and no set of
         * allowed values is defined here.
         */
        private int score_type;
        private Object start_auth_date;
        /**
         * surplus_score is stored independently of cert_score; nothing here subtracts one from the
         * other.
         */
        private int surplus_score;
        private int user_id;

        public final int getAdd_time() {
            return this.add_time;
        }

        public final int getCert_id() {
            return this.cert_id;
        }

        public final int getCert_score() {
            return this.cert_score;
        }

        public final int getCourse_id() {
            return this.course_id;
        }

        public final int getData_source() {
            return this.data_source;
        }

        public final int getDeclare_status() {
            return this.declare_status;
        }

        public final Object getEnd_auth_date() {
            return this.end_auth_date;
        }

        public final int getEnd_time() {
            return this.end_time;
        }

        public final int getGet_type() {
            return this.get_type;
        }

        public final int getGoods_id() {
            return this.goods_id;
        }

        public final int getLast_time() {
            return this.last_time;
        }

        public final String getName() {
            return this.name;
        }

        public final Object getRef_id() {
            return this.ref_id;
        }

        public final Object getRemark() {
            return this.remark;
        }

        public final int getScore_id() {
            return this.score_id;
        }

        public final int getScore_type() {
            return this.score_type;
        }

        public final Object getStart_auth_date() {
            return this.start_auth_date;
        }

        public final int getSurplus_score() {
            return this.surplus_score;
        }

        public final int getUser_id() {
            return this.user_id;
        }

        /**
         * Boolean getter for isChecked; sharing a name with the field is legal because Java keeps
         * fields and methods in separate namespaces.
         */
        public final boolean isChecked() {
            return this.isChecked;
        }

        public final void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public final void setCert_id(int cert_id) {
            this.cert_id = cert_id;
        }

        public final void setCert_score(int cert_score) {
            this.cert_score = cert_score;
        }

        /**
         * Changes only this one entry, so setting the flag on every entry means calling this on
         * each item of the list.
         */
        public final void setChecked(boolean checked) {
            this.isChecked = checked;
        }

        public final void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public final void setData_source(int data_source) {
            this.data_source = data_source;
        }

        public final void setDeclare_status(int declare_status) {
            this.declare_status = declare_status;
        }

        public final void setEnd_auth_date(Object end_auth_date) {
            this.end_auth_date = end_auth_date;
        }

        public final void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public final void setGet_type(int get_type) {
            this.get_type = get_type;
        }

        public final void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public final void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setRef_id(Object ref_id) {
            this.ref_id = ref_id;
        }

        public final void setRemark(Object remark) {
            this.remark = remark;
        }

        public final void setScore_id(int score_id) {
            this.score_id = score_id;
        }

        public final void setScore_type(int score_type) {
            this.score_type = score_type;
        }

        public final void setStart_auth_date(Object start_auth_date) {
            this.start_auth_date = start_auth_date;
        }

        public final void setSurplus_score(int surplus_score) {
            this.surplus_score = surplus_score;
        }

        public final void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
