package s2;

import b2.q_2;
import t2.i_2;

/** Stand-in for the image loading library's request listener. */
public interface e_2<R> {
    boolean a(q_2 e, Object model, i_2<R> target, boolean isFirstResource); // the load failed
    boolean b(R resource, Object model, i_2<R> target, y1.a_2 dataSource, boolean isFirstResource); // the resource is ready
}
