// Stand-in for Sentry's Android options (sentry-android is an AAR, not served here): the options of
// the served io.sentry core.
package io.sentry.android.core;

import io.sentry.SentryOptions;

/**
 * Adds none of the Android-only options, such as ANR settings, that the SDK's class has.
 */
public class SentryAndroidOptions extends SentryOptions {
}
