/*
 * Calls a worker's receive on the background thread and notifies its listener exactly once.
 */
package za.co.lanlenia.udp;

class WorkerRunnable implements Runnable {
    final AsyncWorker worker;

    WorkerRunnable(AsyncWorker w) {
        worker = w;
    }

    @Override
    public void run() {
        boolean received = false;
        try {
            worker.receive();
            received = true;
            worker.listener.onResult(worker, null);
        } catch (Throwable e) {
            // The flag keeps an exception thrown by the success callback from being reported as a
            // failure, so that exception is dropped.
            if (!received) worker.listener.onResult(worker, e);
        }
    }
}
