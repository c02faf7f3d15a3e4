/*
 * Work run by a pool worker, plus timer, status and abort hooks the pool calls.
 */
package com.a.a.a.a;

import java.util.TimerTask;

public interface TaskCallback {

    void startTimer();

    void setStatus(int status);

    void cancelTimer();

    void abort();

    void setTimeoutTask(TimerTask task);

    void run();
}
