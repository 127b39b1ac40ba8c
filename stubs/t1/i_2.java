package t1;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

import s1.e_2;
import s1.p_2;
import s1.u_2;

/** Stand-in for the HTTP request library's JSON array GET, answered on the main thread. */
public class i_2 {
    private final String url;
    private final p_2.b_2<JSONArray> listener;
    private final p_2.a_2 errorListener;
    private e_2 retryPolicy = new e_2(2500, 1, 1f);

    public i_2(String url, p_2.b_2<JSONArray> listener, p_2.a_2 errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void L(e_2 retryPolicy) { this.retryPolicy = retryPolicy; } // sets the retry policy

    void send() {
        Handler main = new Handler(Looper.getMainLooper());
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(retryPolicy.timeout(attempt));
                connection.setReadTimeout(retryPolicy.timeout(attempt));
                // an HTTP error status throws here
                JSONArray response = new JSONArray(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                main.post(() -> listener.a(response));
            } catch (IOException | JSONException e) {
                // only a timed out request is sent again
                if (e instanceof SocketTimeoutException && retryPolicy.timeout(attempt + 1) > 0) {
                    continue;
                }
                main.post(() -> errorListener.a(new u_2(e)));
            }
            return;
        }
    }
}
