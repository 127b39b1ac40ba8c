/*
 * Loads an AdMob interstitial under Act_RecyclerMainList.bannerId and keeps it in a static field,
 * so showAd can be called from any activity. showAd does nothing until a load has finished. It
 * clears the field after showing, so another loadAd must complete before the next show.
 */
package helpers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanvavex.Act_RecyclerMainList;

/** An AdMob interstitial for the configured id; each loaded one is shown once. */
public class AdMobInterstitial {

    private static InterstitialAd loaded;

    public void loadAd(Context context) {
        InterstitialAd.load(context, Act_RecyclerMainList.bannerId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                loaded = interstitial;
            }
        });
    }

    public static void showAd(Activity activity) {
        if (loaded != null) {
            loaded.show(activity);
            loaded = null;
        }
    }
}
