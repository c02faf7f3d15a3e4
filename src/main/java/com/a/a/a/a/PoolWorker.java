/*
 * Runs queued tasks for a TaskPool on its own thread until the pool has no more work for it. Each
 * pass takes a task, runs its callback, marks the task finished (state 3) and cancels it; at state
 * 3 cancel only stops the timer and drops the callback. The pool's busy count goes up while the
 * worker waits in take and down while a task runs. When the loop ends, the worker takes itself out
 * of the pool.
 */
package com.a.a.a.a;

/**
 * <p>描述工人线程.</p>
 */
public final class PoolWorker extends Thread {
    
    private TaskPool pool = null;
    private boolean stopped = false;
    
    protected PoolWorker(TaskPool theTaskPool) {
        pool = theTaskPool;
    }
    
    
    private synchronized boolean isStopped() {
        return stopped;
    }
    
    
    public final void setStopped(boolean value) {
        synchronized (this) {
            stopped = value;
        }
    }
        
    
    public final void run() {
        PooledTask task = null;
        TaskCallback callback = null;
        
        pool.markBusy();
        while (true) {
            try {
                // Leaves when more threads are registered than the pool's maximum.
                if (pool.getThreadCount() > pool.getMaxThreads()) {
                    break;
                }
                
                // Null means take waited out its timeout on an empty queue, so an idle worker ends
                // itself.
                if (null == (task = pool.take(this))) {
                    break;
                }
            } catch (InterruptedException e) {
                break;
            }
                
            pool.markIdle();
            callback = task.getCallback();
            if (null != callback) {
                callback.startTimer();
                callback.run();
                task.setState(3);
                pool.markBusy();
                
                // 执行任务（回调）
                callback.setStatus(0);
                task.cancel();
            }
        }
        
        pool.markIdle();
        pool.removeWorker(this);
    }
}
