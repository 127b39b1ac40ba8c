/*
 * Declares a single-method callback that receives strings in left and right pairs.
 */
package app.pairs;

public interface StringPairSink {

    void accept(String left, String right);
}
