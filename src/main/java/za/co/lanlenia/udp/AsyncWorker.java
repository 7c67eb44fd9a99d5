/*
 * Runs a subclass's single receive() on a new thread and reports the outcome to a listener.
 */
package za.co.lanlenia.udp;

import java.io.IOException;

public abstract class AsyncWorker {
    ResultListener listener;

    public void start(ResultListener p) {
        listener = p;
        new Thread(new WorkerRunnable(this)).start();
    }

    protected abstract void receive() throws IOException;
}
