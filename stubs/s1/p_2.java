package s1;

/** Stand-in for the HTTP request library's response: its listeners. */
public class p_2 {
    /** Takes a response. */
    public interface b_2<T> {
        void a(T response);
    }

    /** Takes a failure. */
    public interface a_2 {
        void a(u_2 error);
    }
}
