// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): it serves no ads and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Both arguments ignored.
     */
    public static void initialize(Context context, String appId) {
    }
}
