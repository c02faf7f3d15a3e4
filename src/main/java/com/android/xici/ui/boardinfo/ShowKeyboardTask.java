/*
 * Timer task that fetches the input method service, stores it on the activity, and asks it to show
 * the soft keyboard for the given input field. When scheduled on a Timer, it runs on that timer's
 * thread.
 */
package com.android.xici.ui.boardinfo;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 显示键盘的任务
 */
final class ShowKeyboardTask extends TimerTask
{
    final PostInfoActivity activity;
    private final EditText input;

    ShowKeyboardTask(final PostInfoActivity activity, final EditText input)
    {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void run()
    {
        this.activity.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.activity.inputMethodManager.showSoftInput(this.input, 0);
    }
}
