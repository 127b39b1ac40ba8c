package t2;

/** Stand-in for the image loading library's custom target. */
public abstract class c_2<T> implements i_2<T> {
}
