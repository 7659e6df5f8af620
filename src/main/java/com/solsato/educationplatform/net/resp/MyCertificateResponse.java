/*
 * Holds the user's certificates as a list of ListDTO records. Each record mirrors one entry of the
 * sample payload in its comment: certificate name, status codes, dates, earned and required
 * scores, a quick-buy flag and a message. The outer class only wraps the list. Both levels expose
 * a getter and setter for every field, so records can be edited locally after loading. Codes such
 * as certificate_status and the is_ flags stay raw ints, and no method here maps them to meanings.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class MyCertificateResponse {

    /**
     * Null until set; the getter hands back this same list, and the setter stores the given list
     * without copying it.
     */
    private List<ListDTO> list;

    public final List<ListDTO> getList() {
        return list;
    }

    public final void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Every field is a plain value with a direct getter and setter. Nothing is computed, validated
     * or kept consistent across fields; for example, required_score and elective_score are never
     * compared here.
     */
    public static final class ListDTO {
        /**
         * add_time : 0
         * authvalid_date : 1671123964
         * cert_name : FPSB Registered Financial Planner®（注册金融理财师）
         * certificate_status : 3
         * elective_score : 0
         * firstauth_date : 1655399660
         * fpsb_exam_pass : 1
         * gian_elective_score : 0
         * gian_required_score : 0
         * is_complet : 0
         * is_declare : 1
         * is_quick_buy : 1
         * last_time : 0
         * quick_buy_msg : 快速购买FPSB RFP
         * required_score : 28
         * required_year : 2022
         * start_date : 0
         * unapply_score : 0
         */

        private int add_time;
        /**
         * Date fields are int, and an int holds at most 2147483647, so any larger value cannot be
         * stored in them.
         */
        private int authvalid_date;
        private String cert_name;
        /**
         * certificate_status is a bare int code, and this class has no constant or mapping for its
         * values.
         */
        private int certificate_status;
        private int elective_score;
        private int firstauth_date;
        private int fpsb_exam_pass;
        /**
         * gian_elective_score and gian_required_score are separate ints from elective_score and
         * required_score; this class keeps all four independent.
         */
        private int gian_elective_score;
        private int gian_required_score;
        /**
         * id, identity_id, registration_no and user_id do not appear in the sample payload above,
         * so nothing in that sample sets them and they keep their defaults of 0 or null.
         */
        private int id;
        private int identity_id;
        private int is_complet;
        private int is_declare;
        private int is_quick_buy;
        private int last_time;
        /**
         * Text for the quick-buy action, held beside is_quick_buy; neither value is checked
         * against the other here.
         */
        private String quick_buy_msg;
        private String registration_no;
        private int required_score;
        /**
         * required_year is a String, unlike the int score fields, so comparing years needs parsing
         * first.
         */
        private String required_year;
        private int start_date;
        private int unapply_score;
        private int user_id;

        public final int getAdd_time() {
            return add_time;
        }

        public final int getAuthvalid_date() {
            return authvalid_date;
        }

        public final String getCert_name() {
            return cert_name;
        }

        public final int getCertificate_status() {
            return certificate_status;
        }

        public final int getElective_score() {
            return elective_score;
        }

        public final int getFirstauth_date() {
            return firstauth_date;
        }

        public final int getFpsb_exam_pass() {
            return fpsb_exam_pass;
        }

        public final int getGian_elective_score() {
            return gian_elective_score;
        }

        public final int getGian_required_score() {
            return gian_required_score;
        }

        public final int getId() {
            return id;
        }

        public final int getIdentity_id() {
            return identity_id;
        }

        /**
         * Getters for the is_ flags drop the get prefix and return the raw int, and the matching
         * setters are named set_complet, set_declare and set_quick_buy.
         */
        public final int is_complet() {
            return is_complet;
        }

        public final int is_declare() {
            return is_declare;
        }

        public final int is_quick_buy() {
            return is_quick_buy;
        }

        public final int getLast_time() {
            return last_time;
        }

        public final String getQuick_buy_msg() {
            return quick_buy_msg;
        }

        public final String getRegistration_no() {
            return registration_no;
        }

        public final int getRequired_score() {
            return required_score;
        }

        public final String getRequired_year() {
            return required_year;
        }

        public final int getStart_date() {
            return start_date;
        }

        public final int getUnapply_score() {
            return unapply_score;
        }

        public final int getUser_id() {
            return user_id;
        }

        public final void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public final void setAuthvalid_date(int authvalid_date) {
            this.authvalid_date = authvalid_date;
        }

        public final void setCert_name(String cert_name) {
            this.cert_name = cert_name;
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

        /**
         * Writes is_complet despite the shorter name, so a search for setIs_complet will not find
         * it.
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

        public final void setUnapply_score(int unapply_score) {
            this.unapply_score = unapply_score;
        }

        public final void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
