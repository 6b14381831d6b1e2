// Stand-in for the DT Exchange (Inneractive) SDK's ImpressionData (an ad service that cannot be had
// here): the creative id, named after the spot id.
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private final String creativeId;

    ImpressionData(String spotId) {
        // The creative id is made from the spot id here, not taken from a served ad.
        creativeId = "creative-" + spotId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
