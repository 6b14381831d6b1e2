// Stand-in for the Facebook Audience Network SDK's AdSettings (an ad service that cannot be had
// here): keeps the test devices and data processing options the code sends, so a run can show that
// they arrived.
package com.facebook.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public static final List<String> testDevices = new ArrayList<>();
    /** The options last sent; null until the code sends them. */
    public static String[] dataProcessingOptions;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }

    /** The stand-in has no debugger to turn on. */
    public static void turnOnSDKDebugger(Context context) {
    }
}
