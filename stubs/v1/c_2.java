package v1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import b2.q_2;
import s2.e_2;
import t2.i_2;

/** Stand-in for the image loading library: fetches and decodes off the main thread, delivers on it. */
public class c_2 {
    private final Context context;
    private String url;
    private e_2<Drawable> listener;
    private c_2(Context context) { this.context = context; }
    public static c_2 t(Context context) { return new c_2(context); } // begins a load
    public static c_2 u(Activity activity) { return t(activity); } // begins a load for an activity
    public c_2 p(String url) { this.url = url; return this; } // names the image
    public c_2 q0(e_2<Drawable> listener) { this.listener = listener; return this; } // sets the listener

    public void o0(ImageView view) { l0((resource, transition) -> view.setImageDrawable(resource)); } // loads it into the view

    public void l0(i_2<Drawable> target) { // loads the image into the target
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("no image at " + url);
                }
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                main.post(() -> {
                    if (listener == null || !listener.b(drawable, url, target, y1.a_2.REMOTE, true)) {
                        target.a(drawable, null);
                    }
                });
            } catch (IOException e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.a(new q_2(e), url, target, true);
                    }
                });
            }
        }).start();
    }
}
