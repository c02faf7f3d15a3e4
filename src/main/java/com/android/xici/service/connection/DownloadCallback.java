/*
 * Hooks that a ResumeTask calls while it runs a download. openFile receives a length and returns
 * the file to write into, and it may fail with ApiException or LogonException.
 */
package com.android.xici.service.connection;

import com.android.xici.error.ApiException;
import com.android.xici.error.LogonException;

import java.io.RandomAccessFile;

/**
 * The stages of a file download run by a ResumeTask.
 */
public interface DownloadCallback extends RequestCallback {

    RandomAccessFile openFile(long length) throws ApiException, LogonException;

    void onProgress(long now, long max);

    void onCancelled();

    void onSuccess();

    void onStart();

    void onFinish();
}
