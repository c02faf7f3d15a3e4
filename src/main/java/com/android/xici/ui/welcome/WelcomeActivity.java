/*
 * Runs the launch screen: it shows a cover image, hides the login, home and register buttons when
 * a saved user exists, and requests version info. The reply reaches mainHandler, which calls
 * checkVersion. That refreshes the cover picture when needed, then either shows the upgrade dialog
 * or auto-logs in the saved user. Auto-logon results also land on mainHandler, which opens the
 * home screen or shows the buttons again.
 */
package com.android.xici.ui.welcome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.location.LocationProvider;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.api.message.DownloadApi;
import com.android.xici.update.UpdateRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.download.VersionInfo;
import com.android.xici.download.User;
import com.android.xici.util.Logger;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.register.RegisterActivity;
import com.android.xici.ui.stack.ActivityStack;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.image.ImageUtils;

import java.io.File;
import java.io.IOException;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backgroundLayout;
    Button loginButton;
    Button homeButton;
    Button registerButton;
    AlertDialog messageDialog;
    AlertDialog updateDialog;
    VersionInfo versionInfo;
    ProgressDialog progressDialog;
    /**
     * Saved login user read in onCreate; null keeps the buttons visible and skips auto-logon.
     */
    User storedUser = null;
    /**
     * Opened in checkVersion; the last cover URL is read from it under the key "url".
     */
    SharedPreferences picturePrefs;
    /**
     * mainHandler is handed to the update and auto-logon requests, pictureDownloadHandler to cover
     * downloads, and dismissHandler receives the delayed message 1 from showMessage.
     */
    Handler mainHandler = new WelcomeHandler(this);
    Handler apkDownloadHandler = new DownloadHandler(this);
    Handler pictureDownloadHandler = new PictureDownloadHandler(this);
    Handler dismissHandler = new MessageDismissHandler(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 1 is the update prompt, with its buttons wired to DownloadDialogListener and
        // CancelDialogListener; other ids fall back to the base class.
        switch (id) {
            case 1:
                return new AlertDialog.Builder(this).setTitle(R.string.new_update)
                        .setMessage(R.string.update_details)
                        .setPositiveButton(R.string.update, new DownloadDialogListener(this))
                        .setNegativeButton(R.string.update_not, new CancelDialogListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // The user agent is read from a WebView built on AppConfig.currentActivity and stored in
        // AppConfig.
        AppConfig.userAgent = new WebView(AppConfig.currentActivity).getSettings().getUserAgentString();
        getDir("update", MODE_WORLD_READABLE);
        ActivityStack.getInstance().register(WelcomeActivity.class.getName(), this);
        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        homeButton = (Button) findViewById(R.id.home_page);
        homeButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.register);
        registerButton.setOnClickListener(this);
        backgroundLayout = (RelativeLayout) findViewById(R.id.welcome);
        progressDialog = new ProgressDialog(this);
        // A cover stored on the SD card replaces the default background; if it fails to decode,
        // the layout keeps its current background.
        if (new File("/sdcard/xici/" + AppConfig.pictureName).exists()) {
            Drawable drawable = ImageUtils.toDrawable(ImageUtils.decodePath("/sdcard/xici/"
                    + AppConfig.pictureName));
            if (drawable != null) {
                backgroundLayout.setBackgroundDrawable(drawable);
            }
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.welcomepage);
        }
        storedUser = DataManager.getInstance().queryLoginUser();
        // With a saved user the buttons are hidden while auto-logon runs; WelcomeHandler shows
        // them again on failure.
        if (storedUser != null) {
            loginButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
        }
        // Location is requested only when there is no saved login.
        if (storedUser == null) {
            LocationProvider.getInstance().getLocation();
        }
        UpdateRequest.getInstance();
        // mainHandler is passed so the update result is handled by WelcomeHandler.
        UpdateRequest.requestUpdate(mainHandler);
        Logger.init(getApplicationContext());
    }

    /**
     * Stores the saved logon key in AppConfig.autoLogon, where other handlers read it to renew the
     * session; does nothing without a saved user.
     */
    final void autoLogin() {
        if (storedUser != null) {
            AppConfig.autoLogon = storedUser.logonKey;
            AutoLogonApi.getInstance().autoLogon(mainHandler, storedUser.logonKey);
        }
    }

    /**
     * 显示提示信息
     * 
     * @param message 需要显示的信息内容
     */
    static void showMessage(WelcomeActivity activity, String message) {
        // The dialog is created once and reused. A new view with the text is inflated on each call
        // but is installed only if the dialog is not already showing, so a message arriving while
        // one is up is dropped.
        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        if (activity.messageDialog == null) {
            activity.messageDialog = ab.create();
        }
        activity.messageDialog.setCancelable(true);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.loading_dialog, null);
        TextView messageView = (TextView) view.findViewById(R.id.loading_dialog_msg);
        messageView.setText(message);
        if ((activity.messageDialog != null) && !activity.messageDialog.isShowing()) {
            activity.messageDialog.show();
            // The custom view goes in after show(), once the dialog window exists. Message 1 then
            // reaches dismissHandler after 2000 ms.
            activity.messageDialog.getWindow().setContentView(view);
            activity.dismissHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called at any time.
     */
    static void dismissMessageDialog(WelcomeActivity activity) {
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
        }
    }

    static void launchActivity(WelcomeActivity activity, Class<?> cls, Bundle bundle) {
        activity.launchWithExtras(cls, bundle, true);
    }

    static void startDownload(WelcomeActivity activity, String fileName, String url, Handler handler,
            String fileStore) {
        activity.downloadFile(fileName, url, handler, fileStore, false, null);
    }

    /**
     * 显示更新信息
     */
    final void showUpgradeDialog() {
        LayoutInflater lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lInflater.inflate(R.layout.update_dialog, null);
        Button okButton = (Button) view.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        // The dialog is built and shown only while the welcome screen is the current activity; the
        // button listeners are attached in either case.
        if (AppConfig.currentActivity instanceof WelcomeActivity) {
            updateDialog = ab.create();
            updateDialog.show();
            updateDialog.getWindow().setContentView(view);
        }
        okButton.setOnClickListener(new DownloadButtonListener(this));
        cancelButton.setOnClickListener(new CancelButtonListener(this));
    }

    static void checkVersion(WelcomeActivity activity) {
        String url = activity.versionInfo.coverUrl;
        activity.picturePrefs = activity.getSharedPreferences("APPICTURE", Context.MODE_PRIVATE);
        // Cover refresh rule: with no stored URL, download when the new URL is non-empty; with a
        // different stored URL, the same; with the same URL, download only if the file is missing.
        // Every download needs a mounted SD card.
        String oldUrl = activity.picturePrefs.getString("url", "");
        if (oldUrl == null || "".equals(oldUrl)) {
            if (url != null && !"".equals(url)) {
                if (AndroidUtils.isSdCardMounted()) {
                    activity.downloadFile(AppConfig.pictureName, url, activity.pictureDownloadHandler,
                            "/sdcard/xici/", true, activity.picturePrefs);
                }
            }
        } else {
            if (!oldUrl.equals(activity.versionInfo.coverUrl)) {
                if (url != null && !"".equals(url)) {
                    if (AndroidUtils.isSdCardMounted()) {
                        activity.downloadFile(AppConfig.pictureName, url, activity.pictureDownloadHandler,
                                "/sdcard/xici/", true, activity.picturePrefs);
                    }
                }
            } else {
                File file = new File("/sdcard/xici/" + AppConfig.pictureName);
                if (!file.exists()) {
                    if (AndroidUtils.isSdCardMounted()) {
                        activity.downloadFile(AppConfig.pictureName, url, activity.pictureDownloadHandler,
                                "/sdcard/xici/", true, activity.picturePrefs);
                    }
                }
            }
        }
        // Versions are compared part by part as three integers. Example: server "2.1.0" against
        // installed "2.0.5" ties on the first part, then 1 > 0, so the upgrade dialog shows and
        // autoLogin is not called here; equal versions run autoLogin.
        String information = activity.versionInfo.version;
        final String version = AndroidUtils.getVersionName();
        String[] informations = information.split("\\.");
        String[] versions = version.split("\\.");
        // If either version lacks exactly three dot-separated parts, no upgrade is offered and
        // auto-logon proceeds.
        if ((informations != null) && (versions != null) && (informations.length == 3) && (versions.length == 3)) {
            int main = Integer.valueOf(informations[0]);
            int middle = Integer.valueOf(informations[1]);
            int small = Integer.valueOf(informations[2]);
            int oldMain = Integer.valueOf(versions[0]);
            int oldMiddle = Integer.valueOf(versions[1]);
            int oldSmall = Integer.valueOf(versions[2]);
            if (main > oldMain) {
                // 弹出提示下载对话框
                activity.showUpgradeDialog();
            } else if (main == oldMain) {
                if (middle > oldMiddle) {
                    // 弹出提示下载对话框
                    activity.showUpgradeDialog();
                } else if (middle == oldMiddle) {
                    if (small > oldSmall) {
                        // 弹出提示下载对话框
                        activity.showUpgradeDialog();
                    } else {
                        activity.autoLogin();
                    }
                } else {
                    activity.autoLogin();
                }
            } else {
                activity.autoLogin();
            }
        } else {
            activity.autoLogin();
        }
    }

    /**
     * 下载文件
     * 
     * @param fileName 下载的文件名
     * @param url 网络地址URL
     * @param handler 消息句柄控制
     * @param fileStore
     *            下载后保存在SD卡上的位置路径
     * @param isImage 是否为图像
     * @param preference SharedPreference管理器
     */
    final void downloadFile(String fileName, String url, Handler handler, String fileStore, boolean isImage,
            SharedPreferences preference) {
        // Only non-image downloads show the progress dialog, so cover picture downloads run
        // without it.
        if (!isImage) {
            if ((progressDialog != null) && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        DownloadApi.getInstance().download(fileName, url, handler, fileStore, isImage, preference);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and dropped before the activity goes away, so no window remains
        // tied to it.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back on key down finishes the screen and then ends the whole process with kill -9 on its
        // own pid; the event is still passed to the base class afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    this.finish();
                    try {
                        Runtime.getRuntime().exec(("kill -9 ") + android.os.Process.myPid());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Home opens directly, login gets a "tag" of "welcome" in its bundle, and register opens
        // with no extras.
        switch (v.getId()) {
            case R.id.home_page:
                launchWithExtras(HomeBottomActivity.class, null, true);
                break;
            case R.id.login:
                Bundle bundle = new Bundle();
                bundle.putString("tag", "welcome");
                launchWithExtras(LoginActivity.class, bundle, false);
                break;
            case R.id.register:
                launchClass(RegisterActivity.class);
                break;
        }
    }
}
