// Stand-in for Google UMP's FormError (a consent service that cannot be had here): why a consent
// form could not be loaded or shown.
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
