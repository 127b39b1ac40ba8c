package y2;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's banner (ad service, not rebuilt): an empty view. */
public class h_2 extends View {
    public h_2(Context context) { super(context); }
    public void setAdSize(g_2 adSize) {}
    public void setAdUnitId(String adUnitId) {}
    public void b(f_2 request) {} // loads an ad
}
