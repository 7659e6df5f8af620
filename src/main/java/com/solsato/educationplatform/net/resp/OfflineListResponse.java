/*
 * Holds a list of offline activities. Each ListDTO carries the name, point, status, way and id
 * from the payload, plus a local isChecked flag that holds selection state.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class OfflineListResponse {

    /**
     * activity_name : 测试从后台添加一个投票
     * activity_point : 305
     * activity_status : 2
     * activity_way : 4
     * id : 43
     */
    private List<ListDTO> list;

    public final List<ListDTO> getList() {
        return list;
    }


    public static final class ListDTO {
        /**
         * 活动名称
         */
        private String activity_name;
        /**
         * Point, status and way are Strings even though the sample shows digits, and only name and
         * id have getters.
         */
        private String activity_point;
        private String activity_status;
        private String activity_way;
        private int id;
        /**
         * 是否被checked
         */
        private boolean isChecked;

        public final String getActivity_name() {
            return activity_name;
        }

        public final int getId() {
            return id;
        }


        /**
         * Defaults to false and changes only through setChecked; nothing here resets it when the
         * list is replaced.
         */
        public final boolean isChecked() {
            return isChecked;
        }

        public final void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
