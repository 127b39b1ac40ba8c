package y2;

import android.app.Activity;
import android.content.Context;

/** Stand-in for AdMob's interstitial (ad service, not rebuilt): fills no ad. */
public class j_2 {
    /** Takes a loaded interstitial. */
    public interface a_2 {
        void a(j_2 interstitial);
    }

    public static void a(Context context, String adUnitId, f_2 request, a_2 callback) {} // loads one
    public void b(Activity activity) {} // shows it over the activity
}
