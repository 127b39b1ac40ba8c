package t2;

import android.graphics.drawable.Drawable;

/** Stand-in for the image loading library's target. */
public interface i_2<R> {
    void a(R resource, u2.b_2<? super R> transition); // takes the loaded resource
    default void h(Drawable placeholder) {} // the load was cleared
}
