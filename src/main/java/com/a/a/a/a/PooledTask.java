/*
 * Handle for one submitted callback that links it to its pool and, once taken, to the worker
 * running it. The state int is set from outside: 1 when submit queues it, 2 when a worker takes
 * it, 3 after the callback ran, 4 after cancelTask and 5 after stopWorker. cancel reads the state
 * to decide whether to pull the task off the queue or interrupt its worker.
 */
package com.a.a.a.a;

public final class PooledTask implements TaskHandle {
    private TaskPool pool = null;
    private TaskCallback callback = null;
    private PoolWorker worker = null;
    private int state = 0;
    
    protected PooledTask(TaskPool taskPool, TaskCallback taskCallback) {
        pool = taskPool;
        callback = taskCallback;
    }

    protected final void setState(int theState) {
        state = theState;
    }
    
    protected final void setWorker(PoolWorker theWorker) {
        worker = theWorker;
    }
    
    public final boolean cancel() {
        boolean succeed = false;
        
        if (null != pool) {
            if (null != callback) {
                callback.cancelTimer();
            }
            
            // State 1 reports whether the queue still held the task. State 2 interrupts the worker
            // and falls through, so it reports true, as state 4 does. Other states report false.
            switch (state) {
                case 1:
                    succeed = pool.cancelTask(this);
                    callback.abort();
                    break;
                case 2:
                    TaskPool.stopWorker(worker, this);
                    callback.abort();
                case 4:
                    succeed = true;
                    break;
                default:
                    break;
            }
            
            // Dropped after any cancel, so getCallback returns null from here on.
            callback = null;
        }
        
        return succeed;
    }

    public final TaskCallback getCallback() {
        return callback;
    }

    protected final PoolWorker getWorker() {
        return worker;
    }

    public final int getState() {
        return state;
    }
}
