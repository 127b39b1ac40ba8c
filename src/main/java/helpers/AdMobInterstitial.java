package helpers;

import android.app.Activity;
import android.content.Context;

import com.lanvavex.Act_RecyclerMainList;

import y2.f_2;
import y2.j_2;

/** An AdMob interstitial for the configured id; each loaded one is shown once. */
public class AdMobInterstitial {

    private static j_2 loaded;

    public void loadAd(Context context) {
        j_2.a(context, Act_RecyclerMainList.bannerId, new f_2.a_2().c(), interstitial -> loaded = interstitial);
    }

    public static void showAd(Activity activity) {
        if (loaded != null) {
            loaded.b(activity);
            loaded = null;
        }
    }
}
