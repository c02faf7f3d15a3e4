/*
 * Timer job that ends one task on timeout, depending on its state. A queued task (1) is removed
 * from the queue and its callback gets status 1. A running task (2) has its worker interrupted and
 * its callback gets status 2. Tasks in any other state are left as they are.
 */
package com.a.a.a.a;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {

    private TaskPool pool = null;
    private PooledTask task = null;
    
    
    protected TimeoutTask(TaskPool taskPool, PooledTask task) {
        pool = taskPool;
        this.task = task;
    }
    
    @Override
    public final void run() {
        if (null != task &&
            null != pool) {
            switch (task.getState()) {
                case 1:
                    pool.cancelTask(task);
                    task.getCallback().setStatus(1);
                    break;
                case 2:
                    TaskPool.stopWorker(task.getWorker(), task);
                    if (null != task.getCallback()) {
                        task.getCallback().setStatus(2);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
