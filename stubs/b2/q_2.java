package b2;

/** Stand-in for the image loading library's load failure. */
public class q_2 extends Exception {
    public q_2(Throwable cause) { super(cause); }
}
