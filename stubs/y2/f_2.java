package y2;

/** Stand-in for AdMob's ad request (ad service, not rebuilt). */
public class f_2 {
    /** Builds an ad request. */
    public static class a_2 {
        public f_2 c() { return new f_2(); } // builds it
    }
}
