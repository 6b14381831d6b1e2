// Stand-in for the FairBid SDK's APSAdapter (an ad service that cannot be had here): keeps the slot
// loader it is given and the APS bid info recorded per slot. The stand-in's own auctions hold no
// APS slots, so it never asks the loader for one.
package com.fyber.fairbid.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class APSAdapter {
    public interface SlotLoader {
        void loadAPSBannerSlot(String slotUUID, int width, int height);

        void loadAPSInterstitialSlot(String slotUUID);

        void loadAPSRewardedSlot(String slotUUID);
    }

    public static volatile SlotLoader slotLoader;
    /** slot UUID to {price point, bid info}. */
    public static final Map<String, String[]> bidInfo = new ConcurrentHashMap<>();

    public static void setBidInfo(String slotUUID, String pricePoint, String bidInfo) {
        APSAdapter.bidInfo.put(slotUUID, new String[] {pricePoint, bidInfo});
    }

    public static void setSlotLoader(SlotLoader loader) {
        slotLoader = loader;
    }
}
