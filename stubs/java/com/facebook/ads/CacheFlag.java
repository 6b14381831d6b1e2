// Stand-in for the Facebook Audience Network SDK's CacheFlag (an ad service that cannot be had here):
// the stand-in caches nothing, so it names no single flag; ALL is the set the code passes.
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    ;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}
