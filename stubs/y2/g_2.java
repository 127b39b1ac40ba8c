package y2;

/** Stand-in for AdMob's ad size (ad service, not rebuilt). */
public class g_2 {
    public static final g_2 i = new g_2(); // the banner size
}
