// Stand-in for the Facebook SDK's main class (Facebook's SDK is not served here): the analytics
// code looks this class up by name to know that the Facebook SDK is present.
package com.facebook;

/**
 * Empty here, unlike the Facebook SDK's class, which holds its set-up calls.
 */
public final class FacebookSdk {
}
