package com.a.a.a.a;

import java.util.TimerTask;

public interface TaskCallback {

    void onStart();

    void setStatus(int status);

    void onCancel();

    void onComplete();

    void schedule(TimerTask task);

    void onRelease();
}
