/*
 * Response model holding a list of cities, each with an int city_id and a city_name. city_name is
 * final and set to "" in the constructor, so a new ItemData reads "" rather than null.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetCityResponse {
    private List<ItemData> list;

    public static final class ItemData {
        private int city_id;
        private final String city_name;

        public ItemData() {
            city_name = "";
        }

        public final int getCity_id() {
            return this.city_id;
        }

        public final String getCity_name() {
            return this.city_name;
        }
    }

    public final List<ItemData> getList() {
        return this.list;
    }
}
