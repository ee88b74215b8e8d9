// Stand-in for play-services-ads' interstitial (no ad service here, see README): show() opens a
// plain placeholder where the ad would show.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("An ad (" + adUnitId + ") would show here.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
