/*
 * Turns the result codes posted to RegisterActivity.requestHandler by the send-code, register,
 * logon and session calls into screen changes. Most codes close the progress dialog and show a
 * fixed tip through showTipDialog, which closes itself after two seconds. A few codes drive the
 * flow instead: 4001 moves to the code step and records the send, 4002 shows the final step with a
 * city, 2002 opens the home screen and 2006 sends the code again. The handler reads and writes the
 * activity's package-private views directly, on the looper it was created with.
 */
package com.android.xici.ui.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.xici.R;
import com.android.xici.api.pin.SendPinApi;
import com.android.xici.config.AppConfig;
import com.android.xici.util.Logger;
import com.android.xici.ui.homepage.HomeBottomActivity;

final class RegisterResultHandler extends Handler
{
    final RegisterActivity activity;
    
    RegisterResultHandler(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        switch (msg.what)
        {
        // Each error branch dismisses the progress dialog only if it is showing, so a code that
        // arrives with no pending request still shows its tip.
        case 520:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_network_not_available));
            break;

        case 1100000:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_server_data_error));
            break;

        case 1001015:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_too_much_try_and_error));
            break;

        // These codes all share one generic failure tip.
        case 1001001:
        case 1001002:
        case 1001004:
        case 1001005:
        case 1001007:
        case 1001008:
        case 1001010:
        case 1001011:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_register_failure));
            break;

        // Ignored entirely: any progress dialog stays open and no tip appears.
        case 1001013:
        case 1001017:
            break;

        case 1001018:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_password_incorrect));
            break;

        case 2002015:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_get_more_than_4_times_code));
            break;

        case 2002009:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_nick_name_occupied));
            break;

        case 2002011:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_wrong_phone_number));
            break;

        case 2002019:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_invalid_request));
            break;

        case 2002021:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_invalid_signature));
            break;

        case 2002018:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_pin_incorrect));
            break;

        case 2002020:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_request_expired));
            break;

        case 2002025:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_reach_max_count_limit));
            break;

        case 1001012:
        case 1001016:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(this.activity.getString(R.string.msg_verifying_code_expired));
            break;

        // Fills the final step's labels from the form and the reply, then switches to that step.
        case 4002:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.hideKeyboard();
            // 取出当前输入用户名
            activity.nicknameLabel.setText(" "+activity.nicknameInput.getText().toString());
            
            // msg.obj is cast directly, so senders must put a String or null there.
            String city = (String)msg.obj; // 城市名
            
            // Precedence is AppConfig.city, then msg.obj, then defaultCity. With both null, the
            // label reads the success text followed by defaultCity.
            if(AppConfig.city!=null)
            {
                activity.resultLabel.setText(activity.getString(R.string.successfully_registered) + AppConfig.city);
            }
            else
            {
                if(city != null)
                {
                    activity.resultLabel.setText(activity.getString(R.string.successfully_registered) + city);
                }
                else
                {
                    activity.resultLabel.setText(activity.getString(R.string.successfully_registered) + activity.defaultCity);
                }
            }

            // With both input steps hidden, dispatchKeyEvent now routes back to showExitDialog.
            activity.phoneStepLayout.setVisibility(View.GONE);
            activity.codeStepLayout.setVisibility(View.GONE);
            activity.passwordStepLayout.setVisibility(View.VISIBLE);

            break;

        case 4001:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // Copies the entered number to phoneLabel before the phone step is hidden.
            activity.phoneLabel.setText(activity.phoneInput.getText().toString());
            activity.phoneStepLayout.setVisibility(View.GONE);
            activity.passwordStepLayout.setVisibility(View.GONE);
            activity.codeStepLayout.setVisibility(View.VISIBLE);
            activity.verifyCodeInput.requestFocus();

            // Each such reply adds to the count that RegisterActivity.onClick checks before
            // allowing another send; five or more blocks it.
            Logger.recordPinSent(activity.getApplicationContext());
            break;

        case 2002:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // The progress dialog is closed before navigating through the activity's
            // launchActivity.
            activity.launchActivity(HomeBottomActivity.class);
            break;
     
        case 2006:
            // Re-issues the same send-code request as the send_pin button. Its reply comes back
            // here, and that reply's branch closes this progress dialog.
            activity.showProgressDialog(activity.getString(R.string.msg_sending_verifying_code));
            SendPinApi.getInstance().sendPin(activity.requestHandler, activity.phoneInput.getText().toString());
            break;
            
        // An unlisted code always closes the progress dialog and shows the generic request-error
        // tip.
        default:
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showTipDialog(activity.getString(R.string.msg_request_error));
            break;
        }
    }
}
