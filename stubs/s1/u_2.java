package s1;

/** Stand-in for the HTTP request library's error. */
public class u_2 extends Exception {
    public u_2(Throwable cause) { super(cause); }
}
