/*
 * Downloads an image through an ImageDownloadTask with a Referer header from AppConfig. It posts
 * the resulting Bitmap as message 300 and progress as message 1 with a downloaded:total string.
 * Every connection it creates is recorded in a static list shared by all instances, so cancelAll
 * can cancel all of them at once.
 */
package com.android.xici.service.request;

import android.graphics.Bitmap;
import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.connection.ConnectionTask;
import com.android.xici.service.connection.ImageDownloadTask;
import com.android.xici.service.connection.ImageRequestCallback;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public final class ImageLoadTask extends RequestBase
    implements ImageRequestCallback {

  /**
   * Shared by all ImageLoadTask objects and emptied only by cancelAll, so connections stay listed
   * until then.
   */
  private static ArrayList instances;

  public ImageLoadTask(Handler handler, String url) {
    super(handler, url);

    // headers is created only when null, so the Referer is added to any headers already present.
    if (headers == null) {
      headers = new Hashtable();
    }
    headers.put("Referer", AppConfig.referer);
    setMethod(1);
  }

  public static void cancelAll() {
    if ((instances != null) && (instances.size() > 0)) {
      Iterator iterator = instances.iterator();

      while (iterator.hasNext()) {
        ((ConnectionTask) iterator.next()).cancelRequest();
      }
      instances.clear();
    }
  }

  @Override
  protected final void buildParams() {
  }

  @Override
  protected final ConnectionTask createConnection() {
    ImageDownloadTask connection = new ImageDownloadTask(this, url);

    if (instances == null) {
      instances = new ArrayList();
    }
    instances.add(connection);
    return connection;
  }

  @Override
  public final void onImageLoaded(Bitmap bitmap) {
    handler.sendMessage(handler.obtainMessage(300, tag, 0, bitmap));
  }

  @Override
  public final void onProgress(long downloaded, long total) {
    // For example, 2048 of 8192 bytes arrives as the string 2048:8192.
    handler.sendMessage(handler.obtainMessage(1, downloaded + ":" + total));
  }
}
