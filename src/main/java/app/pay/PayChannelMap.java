package app.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * Static lookup tables shared by the pay-type helpers (app.naming.PayCodes) and the screens.
 *
 * - typeNames: pay-type code (the part of "parents" before the first "_") to the product-type name
 *   the server sent with an item. Empty at start and filled by PayCodes.validate, so PayCodes'
 *   getPayType keeps returning the bare code for codes the server never named.
 * - typeChannels: pay-type code, or a product-type name, to the comma list of course structures
 *   this client can open for it. PayCodes.validate reports an item as "coming soon" when its
 *   structure list holds an entry missing here.
 * - STRUCTURES: structure number to the structure value the server sends in an item's
 *   "structure". Numbers 4 and 5 open the audio unit ("3_1"), the others video and audio
 *   ("2_1,3_1").
 * - popupShown: module id to whether the comment popup was already shown for it.
 * - taskTags: request task id to the tag passed to onRequestStart.
 */
public class PayChannelMap {

    /**
     * Structures the client opens: the eight structure numbers and the two unit locators
     * (2_1 video, 3_1 audio).
     */
    private static final String OPENABLE_STRUCTURES = "1,2,3,4,5,6,7,8,2_1,3_1";

    public static final Map<String, String> typeNames = new HashMap<>();

    public static final Map<String, String> typeChannels = new HashMap<>();

    public static final Map<String, String> STRUCTURES = new HashMap<>();

    public static final Map<String, Boolean> popupShown = new HashMap<>();

    public static final Map<Long, String> taskTags = new HashMap<>();

    static {
        // The pay-type codes of PayCodes' list.
        String[] codes = {"1", "2", "3", "4", "5", "6", "7", "8", "11", "13", "14", "15", "16", "17", "18"};
        for (String code : codes) {
            typeChannels.put(code, OPENABLE_STRUCTURES);
        }
        // The product-type names PayCodes.getPayLabel gives for its codes.
        String[] names = {"AFP", "CFP", "反洗钱", "香港跨境", "新加坡跨境", "CPB"};
        for (String name : names) {
            typeChannels.put(name, OPENABLE_STRUCTURES);
        }
        for (int i = 1; i <= 8; i++) {
            STRUCTURES.put(String.valueOf(i), String.valueOf(i));
        }
    }

    private PayChannelMap() {
    }
}
