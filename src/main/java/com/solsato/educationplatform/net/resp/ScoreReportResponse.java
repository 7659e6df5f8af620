/*
 * Carries three separate int scores, each returned as stored or 0 if never set. No total is
 * computed, so a caller that wants a sum must add them itself.
 */
package com.solsato.educationplatform.net.resp;

public final class ScoreReportResponse {
    private int activity_elective_score;
    private int course_elective_score;
    private int require_score;

    public final int getActivity_elective_score() {
        return this.activity_elective_score;
    }

    public final int getCourse_elective_score() {
        return this.course_elective_score;
    }

    public final int getRequire_score() {
        return this.require_score;
    }

    public final void setActivity_elective_score(int activity_elective_score) {
        this.activity_elective_score = activity_elective_score;
    }

    public final void setCourse_elective_score(int course_elective_score) {
        this.course_elective_score = course_elective_score;
    }

    public final void setRequire_score(int require_score) {
        this.require_score = require_score;
    }
}
