/*
 * Drives posting a topic or reply by reacting to result codes from the auth, upload, put and
 * auto-logon requests. A 2003 message starts an authorization check, and its answer (2007 or 2008)
 * does one of three things: it starts auto-logon, it uploads the selected image first, or it
 * submits the text directly. An upload result (311) appends the image tag and then submits. The
 * text being sent is kept in draftText between steps, and every other code ends the flow by
 * dismissing the loading dialog and showing a tip.
 */
package com.android.xici.ui.topic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.api.board.BoardAuthRequest;
import com.android.xici.api.board.DocAuthRequest;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.put.PutRequest;
import com.android.xici.upload.UploadRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.download.Pair;
import com.android.xici.download.TopicInfo;

import java.io.IOException;

final class NewTopicHandler extends Handler {

    final NewTopicActivity activity;
    /**
     * Text for the next put; every submit path rebuilds it from contentEdit, so nothing carries
     * over between attempts.
     */
    String draftText = null;

    NewTopicHandler(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.issue_suc), true);
                break;
            // msg.obj is taken as the uploaded image URL and is appended on its own line after the
            // typed text.
            case 311:
                activity.uploadedImageUrl = (String) msg.obj;
                draftText = activity.contentEdit.getText().toString();
                String pasteText = "<img src='" + activity.uploadedImageUrl + "'/>";
                // Example: text "hi" with URL u becomes "hi\n<img src='u'/>\n", and after the next
                // line "hi\r\n<img src='u'/>\r\n", since every line break is sent as CRLF.
                draftText += "\n" + pasteText + "\n";
                draftText = draftText.replaceAll("\n", "\r\n");
                // The URL is cleared once embedded, so a later message cannot reuse it.
                activity.uploadedImageUrl = null;
                if (activity.isReply) {
                    PutRequest.getInstance().submitPut(activity.topicHandler, activity.boardId, "0", "1",
                            activity.topicId, draftText);
                } else {
                    PutRequest.getInstance().submitPut(activity.topicHandler, activity.boardId, "0", "1",
                            activity.topicId, draftText);
                }
                break;
            case 520:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.network_timeout), false);
                break;
            case 2003:
                // Replies are authorized against topicId, and new topics against boardId with the
                // type "Board".
                if (activity.isReply) {
                    DocAuthRequest.getInstance().authDoc(activity.topicHandler, activity.topicId);
                } else {
                    BoardAuthRequest.getInstance().authBoard(activity.topicHandler, activity.boardId, "Board");
                }
                break;
            // msg.obj is a TopicInfo. An isLogin of "false" (any case) starts auto-logon with the
            // stored key when a user is current, and the loading dialog stays up.
            case 2007:
                TopicInfo info = (TopicInfo) msg.obj;
                if (info.isLogin.equalsIgnoreCase("false")) {
                    if (AppConfig.currentUser != null) {
                        AutoLogonApi.getInstance().autoLogon(activity.topicHandler, AppConfig.autoLogon);
                    }
                    break;
                }
                // Only an isAppend of "true" allows posting. With an image selected, the image is
                // uploaded first and the put waits for the upload result; otherwise the text is
                // submitted at once with CRLF line breaks.
                if (info.isAppend.equalsIgnoreCase("true")) {
                    if (activity.imageSelected) {
                        try {
                            UploadRequest.getInstance().uploadFile(activity.topicHandler, activity.imagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            activity.dismissLoadingDialog();
                            activity.showErrorTip(R.string.files_error);
                        }
                    } else {
                        draftText = activity.contentEdit.getText().toString();
                        draftText = draftText.replaceAll("\n", "\r\n");
                        PutRequest.getInstance().submitPut(activity.topicHandler, activity.boardId, "0", "1",
                                activity.topicId, draftText);
                    }
                } else {
                    activity.dismissLoadingDialog();
                    // Any other isAppend value ends the flow with a toast shown on
                    // AppConfig.currentActivity.
                    Toast.makeText(AppConfig.currentActivity, R.string.app_board_bookbd_invalid, 100).show();
                }
                break;
            // Same flow as the case above, but msg.obj is a Pair: value plays the part of isLogin
            // and key the part of isAppend.
            case 2008:
                Pair pair = (Pair) msg.obj;
                if (pair.value.equalsIgnoreCase("false")) {
                    if (AppConfig.currentUser != null) {
                        AutoLogonApi.getInstance().autoLogon(activity.topicHandler, AppConfig.autoLogon);
                    }
                    break;
                }
                if (pair.key.equalsIgnoreCase("true")) {
                    if (activity.imageSelected) {
                        try {
                            UploadRequest.getInstance().uploadFile(activity.topicHandler, activity.imagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            activity.dismissLoadingDialog();
                            activity.showErrorTip(R.string.files_error);
                        }
                    } else {
                        draftText = activity.contentEdit.getText().toString();
                        draftText = draftText.replaceAll("\n", "\r\n");
                        PutRequest.getInstance().submitPut(activity.topicHandler, activity.boardId, "0", "1",
                                activity.topicId, draftText);
                    }
                } else {
                    activity.dismissLoadingDialog();
                    Toast.makeText(AppConfig.currentActivity, R.string.app_board_bookbd_invalid, 100).show();
                }
                break;
            // These codes all map to the same generic server tip.
            case 1001001:
            case 1001002:
            case 1001004:
            case 1001005:
            case 1001007:
            case 1001008:
            case 1001010:
            case 1001011:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.server_common), false);
                break;
            case 1001012:
            case 1001016:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.server_openfile_error), false);
                break;
            // Renews the session through auto-logon instead of failing; the loading dialog stays
            // shown.
            case 1001013:
                if (AppConfig.currentUser != null) {
                    AutoLogonApi.getInstance().autoLogon(activity.topicHandler, AppConfig.autoLogon);
                }
                break;
            case 1001015:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.user_haveno_right), false);
                break;
            // Does nothing, so the loading dialog stays as it is.
            case 1001017:
                break;
            case 1001018:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.server_loading_error), false);
                break;
            case 1100000:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.network_error), false);
                break;
            case 2002001:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.no_broad_auth);
                break;
            case 2006001:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.broad_not_found);
                break;
            case 2007002:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.no_topic_auth);
                break;
            case 2009001:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.topic_not_found);
                break;
            case 2009005:
            case 2009006:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.upload_fail);
                break;
            case 2009007:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.files_error);
                break;
            case 2009009:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.no_right);
                break;
            case 2009010:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.so_big);
                break;
            case 2009012:
                activity.dismissLoadingDialog();
                activity.showErrorTip(R.string.no_space);
                break;
            // Any code not listed dismisses the loading dialog and shows the server_error tip.
            default:
                activity.dismissLoadingDialog();
                NewTopicActivity.showTip(activity, activity.getString(R.string.server_error), false);
                break;
        }
        // The base handling runs after the switch for every message.
        super.handleMessage(msg);
    }
}
