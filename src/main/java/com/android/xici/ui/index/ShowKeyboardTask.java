/*
 * A timer task that brings up the soft keyboard for the given input field when it fires. It
 * fetches the InputMethodManager, keeps it in boardActivity.inputMethodManager, and asks it to
 * show input for inputField with no flags.
 */
package com.android.xici.ui.index;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {

    final BoardListActivity boardActivity;
    private final EditText inputField;

    ShowKeyboardTask(BoardListActivity activity, EditText inputText) {
        boardActivity = activity;
        inputField = inputText;
    }

    @Override
    public final void run() {
        boardActivity.inputMethodManager = (InputMethodManager) boardActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boardActivity.inputMethodManager.showSoftInput(inputField, 0);
    }
}
