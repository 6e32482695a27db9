// Stand-in for the Google Mobile Ads SDK, which no registry here serves. With no ad network here it
// serves only test ads: a load fills when the configuration in force lists a test device, and a
// shown ad is a plain dialog that the user closes.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        boolean testDevice = !MobileAds.getRequestConfiguration().getTestDeviceIds().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testDevice) {
                callback.onAdLoaded(new InterstitialAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(
                        "No fill for " + adUnitId + ": no ad network here and no test device set"));
            }
        });
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Test Ad")
                .setMessage("Interstitial test ad")
                .setPositiveButton("Close", null)
                .show();
    }
}
