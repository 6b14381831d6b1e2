// Stand-in for the TopOn (AnyThink) SDK's AdError (an ad service that cannot be had here): a code
// and a description.
package com.anythink.core.api;

/**
 * Offers only getFullErrorInfo; TopOn's AdError also has getCode and getDesc.
 */
public class AdError {
    private final String code;
    private final String description;

    public AdError(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ", desc:" + description;
    }

    @Override
    public String toString() {
        return "AdError(" + getFullErrorInfo() + ")";
    }
}
