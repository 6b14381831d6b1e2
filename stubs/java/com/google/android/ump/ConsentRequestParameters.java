// Stand-in for Google UMP's ConsentRequestParameters (a consent service that cannot be had here):
// what a consent info update is asked with.
package com.google.android.ump;

public final class ConsentRequestParameters {
    /**
     * ConsentInformation here never reads the parameters; the SDK sends this flag with the consent
     * request.
     */
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            tagForUnderAgeOfConsent = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
