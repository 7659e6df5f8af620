/*
 * Response listing shipping entries, each pairing a scan date with a description; only getters
 * exist, and they return the held values unchanged.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

/**
 * Shipping steps of one invoice's mail, one entry per scan.
 */
public final class ShipInfoResponse {
    private List<ShipInfoDTO> shipInfo;

    public final List<ShipInfoDTO> getShipInfo() {
        return this.shipInfo;
    }

    /**
     * scanDate is kept as a plain string and is never parsed into a date here.
     */
    public static final class ShipInfoDTO {
        private String scanDate;
        private String desc;

        public final String getScanDate() {
            return this.scanDate;
        }

        public final String getDesc() {
            return this.desc;
        }
    }
}
