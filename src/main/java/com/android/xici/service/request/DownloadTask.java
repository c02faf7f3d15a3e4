/*
 * Downloads a URL into a file described by a DownloadInfo, and acts as its own DownloadCallback.
 * The connection layer calls openFile, onStart, onProgress and the end callbacks, and each posts a
 * message carrying fileInfo to the handler. setFileInfo must be called before createConnection,
 * because createConnection, openFile and onProgress read fileInfo without a null check. Every end
 * callback (success, finish, error, timeout, connection error, cancel) calls reset, which sets
 * fileInfo to null and cancels any live connection, so setFileInfo must run again before the task
 * is reused.
 */
package com.android.xici.service.request;

import android.content.SharedPreferences;

import com.android.xici.download.DownloadInfo;
import com.android.xici.error.ApiException;
import com.android.xici.error.LogonException;
import com.android.xici.error.NotEnoughSpaceException;
import com.android.xici.service.connection.ConnectionTask;
import com.android.xici.service.connection.DownloadCallback;
import com.android.xici.service.connection.ResumeTask;
import com.android.xici.service.storage.StorageUtils;
import com.android.xici.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class DownloadTask extends RequestBase
    implements DownloadCallback {
  private DownloadInfo fileInfo;
  /**
   * When true and prefs is non-null, onFinish stores url2 under the key url.
   */
  private boolean saveUrl = false;
  /**
   * Copy of the constructor's url, kept for the preference write in onFinish.
   */
  private String url2;
  private SharedPreferences prefs;

  public DownloadTask(String url, boolean saveUrl, SharedPreferences prefs) {
	super(url);
	setMethod(1);
    this.url2 = url;
    this.saveUrl = saveUrl;
    this.prefs = prefs;
  }

  /**
   * After this runs fileInfo is null, so any callback that reads it fails until setFileInfo is
   * called again.
   */
  private void reset() {
    fileInfo = new DownloadInfo();
    fileInfo = null;
    if (connection != null)
      super.cancel();
  }

  @Override
  public final RandomAccessFile openFile(long len)
		  throws ApiException, LogonException {
    // The fixed base directory is created with mkdirs when StorageUtils reports it absent.
    File resourceFile = new File("/sdcard/xici/");

    if (!StorageUtils.exists(resourceFile)) {
      resourceFile.mkdirs();
    }
    RandomAccessFile file = null;
    try {
      
      // The directory passed on is filePath up to and including its last slash: /sdcard/xici/a.apk
      // gives /sdcard/xici/. prepareDirectory also receives len, and its NotEnoughSpaceException
      // is reported through onError with code 1014.
      String filePath = fileInfo.filePath;
      File file2 = StorageUtils.createFile(
              StorageUtils.prepareDirectory(len, filePath.substring(0, filePath
                  .lastIndexOf("/") + 1)), fileInfo.fileName);
      file = new RandomAccessFile(file2, "rw");

    } catch (IOException e1) {
        Logger.info("ConnectionTask:  ", e1.getMessage());
    } catch (NotEnoughSpaceException e) {
      Logger.info("ConnectionTask:  ", e.getMessage());
      onError(1014, "NotEnoughSpaceException");
    }
    // Returns null after either exception; only the space case also calls onError, which resets
    // the task.
    return file;
  }

  @Override
  protected final void buildParams() {
    params = new ArrayList();
  }

  @Override
  public final void onError(int error, String aInfo) {
	if(handler != null){
      // Message what is the error code, arg1 is tag and obj is fileInfo; the task then resets.
      handler.sendMessage(handler.obtainMessage(error, tag, 0, fileInfo));
    }
	reset();
  }

  @Override
  public final void onProgress(long now, long max) {
	// totalSize holds the size of the file and downloaded the bytes received so far.
	fileInfo.totalSize = max;
    fileInfo.downloaded = now;
    // retryCount is set to 1 once progress arrives; createConnection sets it to 3.
    if (fileInfo.retryCount != 1) {
      fileInfo.retryCount = 1;
    }
	// Progress messages use what 1 and carry fileInfo with its updated sizes, without tag.
	handler.sendMessage(handler.obtainMessage(1, fileInfo));
  }

  public final void setFileInfo(DownloadInfo fileInfo) {
	this.fileInfo = fileInfo;
  }

  @Override
  public final void onTimeOut(String aInfo) {
    if (handler != null) {
      handler.sendMessage(handler.obtainMessage(520, tag, 0, fileInfo));
    }
    reset();
  }

  @Override
  public final void onCancelled() {
	reset();
  }

  @Override
  protected final ConnectionTask createConnection() {
	ConnectionTask task = new ResumeTask(this, url);
    // The start offset is always 0, so neither the range resume nor the cleanup branch runs.
    if ((0L != 0L) && (0L < fileInfo.totalSize)) {
      task.resetOffset();
      String range = new StringBuffer("bytes=").append(0L).append("-")
          .append(fileInfo.totalSize).toString();
      headers.put("RANGE", range);
    } else if ((0L != 0L) && (0L >= fileInfo.totalSize)) {
      StorageUtils.deleteFile(fileInfo.filePath);
    }
    // retryCount becomes 3 and status 0 each time a connection is created, before any progress
    // arrives.
    fileInfo.retryCount = 3;
    fileInfo.status = 0;
	return task;
  }

  @Override
  public final void onConnError(String aInfo) {
    if (handler != null) {
      // Connection errors use what 1100000, with tag as arg1 and fileInfo as obj.
      handler.sendMessage(handler.obtainMessage(1100000, tag, 0,
          fileInfo));
    }
    reset();
  }

  @Override
  public final void onSuccess() {
    handler.sendMessage(handler.obtainMessage(4, fileInfo));
    reset();
  }

  @Override
  public final void onStart() {
    handler.sendMessage(handler.obtainMessage(7, fileInfo));
  }

  @Override
  public final void onFinish() {
    // The URL is saved only when the constructor asked for it and prefs is set; commit writes the
    // preference synchronously.
    if ((saveUrl) && (prefs != null)) {
      SharedPreferences.Editor editor = prefs.edit();

      editor.putString("url", url2);
      editor.commit();
    }
    if (handler != null) {
      // what 2 marks the finish; reset follows, as in every end callback.
      handler.sendMessage(handler.obtainMessage(2, fileInfo));
    }
    reset();
  }
}
