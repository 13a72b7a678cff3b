/*
 * Callback pair that reports either that an operation finished or that it failed with a message.
 */
package app.callback;

public interface ResultListener {
    void onDone();

    void onFailed(String message);
}
