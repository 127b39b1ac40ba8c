package t1;

import android.content.Context;

/** Stand-in for the HTTP request library's queue: a thread a request. */
public class l_2 {
    public static l_2 a(Context context) { return new l_2(); } // the request queue
    public void a(i_2 request) { new Thread(request::send).start(); } // sends the request
}
