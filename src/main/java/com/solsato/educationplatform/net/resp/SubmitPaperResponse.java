/*
 * Holds a paper result made of int and String fields; only paper_score is exposed, through
 * getPaper_score, and it reads 0 when it was never filled.
 */
package com.solsato.educationplatform.net.resp;

public final class SubmitPaperResponse {
    private int add_time;
    private int course_id;
    private int goods_id;
    private int last_time;
    private String paper_id;
    private int paper_right;
    private int paper_score;
    private int paper_start;
    private int paper_status;
    private String paper_title;
    private int paper_total;
    private int type;
    private int user_id;

    public final int getPaper_score() {
        return this.paper_score;
    }
}
