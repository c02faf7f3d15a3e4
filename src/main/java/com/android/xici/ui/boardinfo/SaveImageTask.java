/*
 * Saves the activity's bitmap on a background thread and reports the result with a toast.
 * onPreExecute shows the saving message and doInBackground writes activity.imageSaved.
 * onPostExecute reads that flag on the UI thread, so the flag, not the return value, carries the
 * result.
 */
package com.android.xici.ui.boardinfo;

import android.os.AsyncTask;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.util.Logger;

/**
 * 图片操作请求任务
 */
final class SaveImageTask extends AsyncTask
{
    final ImageViewZoomActivity activity;

    SaveImageTask(final ImageViewZoomActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Saves the bitmap under a name built from the current time in milliseconds. An exception
     * counts as a failed save.
     */
    private Object saveImage()
    {
        try
        {
            // The name is the current millisecond count as decimal text, so two saves in the same
            // millisecond pass the same name.
            this.activity.imageSaved = Logger.saveImage(this.activity.bitmap, System.currentTimeMillis() + "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.activity.imageSaved = false;
        }
        // Always null; onPostExecute does not use it.
        return null;
    }

    @Override
    protected final Object doInBackground(final Object... params)
    {
        return this.saveImage();
    }

    @Override
    protected final void onPostExecute(final Object result)
    {
        // Runs on the UI thread. The progress dialog from onPreExecute is closed on both outcomes.
        this.activity.progressDialog.dismiss();
        // Both branches close the message dialog; only the toast text differs.
        if (this.activity.imageSaved)
        {
            this.activity.dismissMessageDialog();
            this.activity.showToast(this.activity.getString(R.string.image_saveok), Toast.LENGTH_LONG);
        }
        else
        {
            this.activity.dismissMessageDialog();
            this.activity.showToast(this.activity.getString(R.string.image_saveerror), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        this.activity.showMessageDialog(this.activity.getString(R.string.image_loadsave));
    }
}
