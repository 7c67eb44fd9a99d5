/*
 * Callback given the finished worker and its error, or null on success.
 */
package za.co.lanlenia.udp;

public interface ResultListener {
    void onResult(AsyncWorker worker, Throwable e);
}
