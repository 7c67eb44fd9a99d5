package za.co.lanlenia.udp;

class WorkerRunnable implements Runnable {
    final AsyncWorker worker;

    WorkerRunnable(AsyncWorker w) {
        worker = w;
    }

    @Override
    public void run() {
        try {
            worker.receive();
            worker.listener.onResult(worker, null);
        } catch (Throwable e) {
            worker.listener.onResult(worker, e);
        }
    }
}
