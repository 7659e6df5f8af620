/*
 * Response model holding a list of entries, each carrying one coupon_id.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class CollectCouponseBatchResponse {
    private List<ListDTO> list;

    public static final class ListDTO {
        private int coupon_id;
    }
}
