// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveUnitController (an ad service that
// cannot be had here).
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    class AdDisplayError {
        public final String message;

        public AdDisplayError(String message) {
            this.message = message;
        }
    }
}
