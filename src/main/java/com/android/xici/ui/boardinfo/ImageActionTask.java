package com.android.xici.ui.boardinfo;

import android.os.AsyncTask;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.util.Logger;

/**
 * 图片操作请求任务
 */
final class ImageActionTask extends AsyncTask
{
    final ImageViewZoomActivity activity;

    ImageActionTask(final ImageViewZoomActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Saves the bitmap under a name built from the current time in milliseconds. An exception
     * counts as a failed save.
     */
    private Object requestInBackground()
    {
        try
        {
            this.activity.ready = Logger.saveImage(this.activity.bitmap, System.currentTimeMillis() + "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.activity.ready = false;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(final Object... params)
    {
        return this.requestInBackground();
    }

    @Override
    protected final void onPostExecute(final Object result)
    {
        // Runs on the UI thread. The progress dialog from onPreExecute is closed on both outcomes.
        this.activity.progressDialog.dismiss();
        if (this.activity.ready)
        {
            this.activity.dismissMessageDialog();
            this.activity.parseErrorMessage(this.activity.getString(R.string.image_saveok), Toast.LENGTH_LONG);
        }
        else
        {
            this.activity.dismissMessageDialog();
            this.activity.parseErrorMessage(this.activity.getString(R.string.image_saveerror), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        this.activity.showMessageDialog(this.activity.getString(R.string.image_loadsave));
    }
}
