package s1;

/** Stand-in for the HTTP request library's retry policy. */
public class e_2 {
    private final int timeoutMs, maxRetries;
    private final float backoffMultiplier;

    public e_2(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /** The timeout of attempt 0, 1 ...; -1 past the last retry. */
    public int timeout(int attempt) {
        return attempt > maxRetries ? -1 : (int) (timeoutMs * Math.pow(1 + backoffMultiplier, attempt));
    }
}
