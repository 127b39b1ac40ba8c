/*
 * Starts loading a Facebook interstitial for Act_RecyclerMainList.bannerId as soon as it is built.
 * showAd shows it only once the load has finished and otherwise does nothing.
 */
package helpers;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.lanvavex.Act_RecyclerMainList;

/** A Facebook interstitial for the configured id. */
public class FacebookInterstitial {

    private final InterstitialAd interstitialAd;

    public FacebookInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context, Act_RecyclerMainList.bannerId);
        interstitialAd.loadAd();
    }

    public void showAd() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
