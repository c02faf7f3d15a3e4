/*
 * A bounded thread pool. submit wraps a callback in a PooledTask, gives it a TimeoutTask and
 * queues it. It starts a new PoolWorker only when no worker is waiting and fewer than maxThreads
 * exist; otherwise it wakes the waiting workers. Workers pull tasks with take, which blocks for at
 * most waitTimeout milliseconds, and they call removeWorker when they exit. Three monitors guard
 * the shared state: waitingTasks for the queue, workers for the thread list, and lock for the two
 * counters.
 */
package com.a.a.a.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class TaskPool {

    private Queue waitingTasks = null;
    private List workers = null;
    /**
     * Workers started and not yet removed. submit raises it under lock before the thread starts,
     * so two submits cannot both pass the limit.
     */
    private int threadCount = 0;
    /**
     * Counts workers waiting in take or about to. A worker raises it on start and after each task,
     * and lowers it before running a task and on exit.
     */
    private int busyCount = 0;
    private int maxThreads = 10;
    /**
     * Milliseconds a worker waits on an empty queue before take returns null and the worker exits.
     */
    private int waitTimeout = 100000;
    private Object lock = null;
    
    public TaskPool(int max) {
        waitingTasks = new LinkedList();
        workers = new ArrayList();
        lock = new Object();
        maxThreads = max;
    }

    /**
     * Sets the task to state 5 and interrupts the worker. Returns false only for a null worker.
     */
    protected static boolean stopWorker(PoolWorker worker, PooledTask task) {
        boolean succeed = false;
        
        if (null != worker) {
            if (null != task) {
                task.setState(5);
            }
            
            worker.setStopped(false);
            worker.interrupt();
            succeed = true;
        }
        
        return succeed;
    }

    public final int getMaxThreads() {
        return maxThreads;
    }
    
    public final TaskHandle submit(TaskCallback task) {
        PooledTask pooledTask = null;
        boolean start = false;
        
        if (null != task) {
            pooledTask = new PooledTask(this, task);
            task.setTimeoutTask(new TimeoutTask(this, pooledTask));
            // Set before queuing, so a worker that takes it at once keeps its running state (2).
            pooledTask.setState(1);
            synchronized (waitingTasks) {
                waitingTasks.add(pooledTask);
            }
            
            synchronized (lock) {
                // Example: maxThreads 10 and 3 workers all running tasks (busyCount 0), so a
                // fourth thread starts. With one worker parked in take (busyCount 1), the task is
                // left for that worker.
                if (busyCount <= 0  &&
                    threadCount < maxThreads) {
                    start = true;
                    threadCount++;
                }
            }
            
            if (start) {
                PoolWorker worker = new PoolWorker(this);
                synchronized (workers) {
                    workers.add(worker);
                }
                worker.start();
            } else {
                // No thread was started, so waiting workers are woken to pick up the new task.
                synchronized (waitingTasks) {
                    waitingTasks.notifyAll();
                }
            }
        }
        
        return pooledTask;
    }
    
    protected final PooledTask take(PoolWorker theWorker) throws InterruptedException {
        PooledTask task = null;
        
        synchronized (waitingTasks) {
            // Waits at most once. If the queue is still empty afterwards, by timeout or because
            // another woken worker polled first, null is returned.
            if (waitingTasks.isEmpty()) {
                waitingTasks.wait(waitTimeout);
            }
            
            if (!waitingTasks.isEmpty()) {
                task = (PooledTask)waitingTasks.poll();
            }
        }
        
        // Worker and state are set after the task has left the queue, outside the queue monitor.
        if (null != task) {
            task.setWorker(theWorker);
            task.setState(2);
        }
        
        return task;
    }

    /**
     * Removes a task that is still queued and reports whether it was found. The state becomes 4
     * even when the task was not in the queue.
     */
    protected final boolean cancelTask(PooledTask pooledTask) {
        boolean succeed = false;
        
        if (null != pooledTask) {
            synchronized (waitingTasks) {
                if (!waitingTasks.isEmpty()) {
                    succeed = waitingTasks.remove(pooledTask);
                }
            }
            
            pooledTask.setState(4);
        }
        
        return succeed;
    }

    /**
     * Interrupts every registered worker, then cancels each queued task. Each cancel re-enters the
     * queue monitor this thread already holds to remove the task.
     */
    public final void shutdown() {
        synchronized (workers) {
            for (Iterator iterator = workers.iterator(); iterator.hasNext();) {
                PoolWorker worker = (PoolWorker)iterator.next();
                worker.setStopped(true);
                worker.interrupt();
            }

        }
        synchronized (waitingTasks) {
            // Iterate over a copy: cancelling a task removes it from the queue.
            for (Iterator iterator = new ArrayList(waitingTasks).iterator(); iterator.hasNext();) {
                ((PooledTask)iterator.next()).cancel();
            }

        }
    }

    /**
     * Called by an exiting worker. Lowering threadCount lets a later submit start a replacement.
     */
    protected final void removeWorker(PoolWorker theWorker) {
        synchronized (lock) {
            threadCount--;
        }
        synchronized (workers) {
            workers.remove(theWorker);
        }
    }

    protected final void markBusy() {
        synchronized (lock) {
            busyCount++;
        }
    }

    protected final void markIdle() {
        synchronized (lock) {
            busyCount--;
        }
    }

    public final int getThreadCount() {
        return threadCount;
    }
}
