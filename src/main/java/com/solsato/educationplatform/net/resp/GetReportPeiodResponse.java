/*
 * Holds a list of periods, each a pair of start and end dates kept as Strings. Setters exist on
 * both levels, so the list can be replaced and a period's dates edited after loading.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetReportPeiodResponse {

    private List<ListDTO> list;

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static final class ListDTO {
        /**
         * Both dates stay unparsed Strings, so ordering or comparing periods requires parsing them
         * first.
         */
        private String end_auth_date;
        private String start_auth_date;

        public final String getEnd_auth_date() {
            return this.end_auth_date;
        }

        public final String getStart_auth_date() {
            return this.start_auth_date;
        }

        public final void setEnd_auth_date(String end_auth_date) {
            this.end_auth_date = end_auth_date;
        }

        public final void setStart_auth_date(String start_auth_date) {
            this.start_auth_date = start_auth_date;
        }
    }
}
