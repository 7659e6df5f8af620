/*
 * Holds the four strings of a task upload request: study time, task id, type and parents. Plain
 * accessors store and return each value as given.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class UploadTaskReqModel extends BaseRequestModel {


    /**
     * Kept as a String, so no unit or format is checked here. Callers must agree on its text form.
     */
    private String studyTime;
    private String taskId;
    private String type;
    private String parents;

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
