// Stand-in for the Adjust SDK's third-party sharing settings (an attribution service that cannot be
// had here): records the granular options.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustThirdPartySharing {
    public final Boolean enabled;
    public final Map<String, String> granularOptions = new LinkedHashMap<>();

    public AdjustThirdPartySharing(Boolean enabled) {
        this.enabled = enabled;
    }

    public void addGranularOption(String partner, String key, String value) {
        // This stub flattens options to partner.key; Adjust keeps a map per partner.
        granularOptions.put(partner + "." + key, value);
    }
}
