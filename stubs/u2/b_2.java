package u2;

/** Stand-in for the image loading library's transition. */
public interface b_2<R> {
}
