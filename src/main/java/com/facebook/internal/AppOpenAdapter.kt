/*
 * Takes all behavior from FacebookNativeAdAdapter and only reports AdType.Open as its type.
 */
package com.facebook.internal

class AppOpenAdapter(data: AdInfo) : FacebookNativeAdAdapter(data) {

    override val adType: AdType = AdType.Open

}
