/*
 * Runs the phone registration screen as three step layouts shown one at a time: phone entry, a
 * code step, and a final step showing the result. onCreate wires each input to its own
 * InputValidationWatcher, which keeps the codeVerified, nicknameValid and passwordValid flags and
 * the button states current. onFocusChange turns those flags into icons when a field loses focus.
 * Button clicks start the send-code, register and logon requests, which all report back to
 * requestHandler; that RegisterResultHandler switches layouts or shows tips on this activity. Tips
 * close themselves through dismissHandler, and the back key walks the steps in reverse.
 */
package com.android.xici.ui.register;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.api.logon.LogonApi;
import com.android.xici.api.pin.SendPinApi;
import com.android.xici.register.RegisterRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.util.Logger;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.util.StringUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * These views are package-private so that InputValidationWatcher and RegisterResultHandler in
     * this package can toggle them directly.
     */
    ImageView codeErrorIcon, codeOkIcon, nicknameErrorIcon, nicknameOkIcon, passwordErrorIcon, passwordOkIcon;
    TextView codeErrorText, phoneLabel, nicknameLabel, resultLabel;

    Button sendCodeButton, submitButton;

    LinearLayout phoneStepLayout, codeStepLayout, passwordStepLayout;

    EditText phoneInput, verifyCodeInput, nicknameInput, passwordInput;

    /**
     * Created lazily and reused. It is package-private because RegisterResultHandler dismisses it
     * when a reply arrives.
     */
    AlertDialog progressDialog;
    /**
     * Built on first use, reused for every tip, and released in onDestroy.
     */
    private AlertDialog tipDialog;
    /**
     * The last fallback for the city shown after registration, used by RegisterResultHandler when
     * neither AppConfig.city nor the reply carries one.
     */
    final String defaultCity = "南京";
    /**
     * Decides where back goes from the phone step, in both dispatchKeyEvent and the back button.
     */
    private String returnTarget = null;

    /**
     * Every request started from this screen reports here. It is created during field
     * initialization, so it is bound to the looper of the thread that constructs the activity.
     */
    Handler requestHandler = new RegisterResultHandler(this);

    /**
     * Receives the delayed message 1 that closes the current tip.
     */
    private Handler dismissHandler = new TipDismissHandler(this);

    final void showTipDialog(String message) {
        // The builder comes from AppConfig.currentActivity but is used only when tipDialog does
        // not exist yet; later calls reuse that dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppConfig.currentActivity);
        if (tipDialog == null) {
            tipDialog = builder.create();
        }

        tipDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.tip_dialog, null);

        TextView textView = (TextView) layout.findViewById(R.id.TipContent);

        textView.setText(message);

        // A tip already on screen keeps its old text. The newly inflated layout is installed, and
        // the auto-dismiss scheduled, only when the dialog was hidden.
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
            // The layout is set after show() because AlertDialog installs its own content when it
            // is first shown, which would replace anything set earlier.
            tipDialog.getWindow().setContentView(layout);
            // After 2000 ms TipDismissHandler receives this and calls dismissTipDialog.
            dismissHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * Does nothing when no tip exists or it is already hidden, so the back key and phone_next can
     * call it unconditionally.
     */
    final void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Unlike the tip, this dialog has no timer: RegisterResultHandler dismisses it when the reply
     * arrives. A call while it is showing leaves the earlier message on screen.
     */
    protected final void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(this).create();
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.progress_dialog, null);

        TextView messageTextView = (TextView) view.findViewById(R.id.materr);
        messageTextView.setText(message);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.getWindow().setContentView(view);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 供同包的 Handler 调用父类的页面跳转
    final void launchActivity(Class target) {
        launchWithExtras(target, null, true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is inspected, so each back press acts once here. The event then always
        // continues to super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (phoneStepLayout.getVisibility() == View.VISIBLE) {
                    // The literal is compared ignoring case. Only a match clears returnTarget and
                    // opens HomeBottomActivity instead of finishing.
                    if (returnTarget != null && returnTarget.equalsIgnoreCase("hutongkou")) {
                        returnTarget = null;
                        launchWithExtras(HomeBottomActivity.class, null, true);
                    } else {
                        finish();
                    }
                } else if (codeStepLayout.getVisibility() == View.VISIBLE) {
                    // 后退到上一步
                    dismissTipDialog();

                    // Going back from the code step clears the code, nickname and password. Their
                    // watchers then see empty text, which resets codeVerified, nicknameValid and
                    // passwordValid to false and disables submit.
                    verifyCodeInput.requestFocus();
                    verifyCodeInput.setText(null);
                    nicknameInput.setText(null);
                    passwordInput.setText(null);

                    nicknameErrorIcon.setVisibility(View.GONE);
                    nicknameOkIcon.setVisibility(View.GONE);
                    passwordOkIcon.setVisibility(View.GONE);
                    passwordErrorIcon.setVisibility(View.GONE);

                    phoneStepLayout.setVisibility(View.VISIBLE);
                    passwordStepLayout.setVisibility(View.GONE);
                    codeStepLayout.setVisibility(View.GONE);

                    phoneInput.setEnabled(false);
                } else if (passwordStepLayout.getVisibility() == View.VISIBLE) {
                    // On the final step, back calls the superclass's showExitDialog instead of
                    // stepping back.
                    showExitDialog();
                }
                break;
            default:
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.register_back: // 后退按钮

            if (returnTarget != null && returnTarget.equalsIgnoreCase("hutongkou")) {
                returnTarget = null;
                launchWithExtras(HomeBottomActivity.class, null, true);
            } else {
                finish();
            }

            break;

        case R.id.send_pin: {
            // Logger.recordPinSent is called for each 4001 reply in RegisterResultHandler. At five
            // or more recorded sends no further code is requested; at four the request still goes
            // out.
            if (Logger.getPinCount(getApplicationContext()) >= 5) {
                Toast.makeText(this, R.string.msg_play_xici_without_verifying_phone, Toast.LENGTH_LONG).show();
                return;
            }

            // checkSession receives the same handler. Only a true result sends the code right
            // away, while RegisterResultHandler's 2006 case sends the same request on its own.
            boolean sessionExists = checkSession(requestHandler);
            if (sessionExists) {
                showProgressDialog(getString(R.string.msg_sending_verifying_code));
                // The reply reaches requestHandler. There the progress dialog is closed, and on
                // 4001 the screen moves to the code step.
                SendPinApi.getInstance().sendPin(requestHandler, phoneInput.getText().toString());
                return;
            }
            break;
        }

        case R.id.phone_next:

            // Performs the same reset as the back key on the code step: back to the phone step
            // with the later fields cleared.
            dismissTipDialog();

            verifyCodeInput.requestFocus();
            verifyCodeInput.setText(null);
            nicknameInput.setText(null);
            passwordInput.setText(null);

            nicknameErrorIcon.setVisibility(View.GONE);
            nicknameOkIcon.setVisibility(View.GONE);
            passwordOkIcon.setVisibility(View.GONE);
            passwordErrorIcon.setVisibility(View.GONE);

            phoneStepLayout.setVisibility(View.VISIBLE);
            passwordStepLayout.setVisibility(View.GONE);
            codeStepLayout.setVisibility(View.GONE);

            phoneInput.setEnabled(false);

            break;

        case R.id.register_submit: {
            // Only ok icons are set here. The flags are not re-checked because the watchers
            // disable submit whenever any of them turns false.
            if (codeVerified) {
                codeOkIcon.setVisibility(View.VISIBLE);
            }
            if (nicknameValid) {
                nicknameOkIcon.setVisibility(View.VISIBLE);
            }
            if (passwordValid) {
                passwordOkIcon.setVisibility(View.VISIBLE);
            }

            showProgressDialog(getString(R.string.msg_sending_registration));

            // Sends the form values together with fixed literal arguments and AppConfig.userKey. A
            // 4002 reply makes RegisterResultHandler show the final step.
            RegisterRequest.getInstance().submitRegister(requestHandler, nicknameInput.getText().toString(), // 昵称
                    passwordInput.getText().toString(), // 密码明文
                    "142320100",
                    verifyCodeInput.getText().toString(), // 验证码
                    String.valueOf(0),
                    String.valueOf(0),
                    String.valueOf(0),
                    AppConfig.userKey,
                    phoneInput.getText().toString(), // 手机号码
                    String.valueOf(7));
            break;
        }

        case R.id.btn_register:
        {
            // Unlike the register request, nickname and password are trimmed here. A 2002 reply
            // opens the home screen.
            LogonApi.getInstance().logon(this.requestHandler, this.nicknameInput.getText().toString().trim(),
                    this.passwordInput.getText().toString().trim(),false);
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, and every later callback assumes these
        // fields are non-null.
        setContentView(R.layout.register);

        // ///////////////////////////////////////////////////////////
        // step view layouts
        phoneStepLayout = (LinearLayout) findViewById(R.id.layout_phone_step);
        codeStepLayout = (LinearLayout) findViewById(R.id.layout_code_step);
        passwordStepLayout = (LinearLayout) findViewById(R.id.layout_pwd_step);

        // ///////////////////////////////////////////////////////////
        // buttons
        Button backButton = (Button) findViewById(R.id.register_back);
        backButton.setOnClickListener(this);
        sendCodeButton = (Button) findViewById(R.id.send_pin);
        sendCodeButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.phone_number_input);
        // Each input gets its own watcher instance, whose type constant picks its validation
        // branch.
        phoneInput.addTextChangedListener(new InputValidationWatcher(this, InputValidationWatcher.TYPE_PHONE_INPUT));

        Button editPhoneButton = (Button) findViewById(R.id.phone_next);
        editPhoneButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.register_submit);
        submitButton.setOnClickListener(this);

        // ///////////////////////////////////////////////////////////
        // edit texts
        verifyCodeInput = (EditText) findViewById(R.id.pin_input);
        verifyCodeInput.addTextChangedListener(new InputValidationWatcher(this, InputValidationWatcher.TYPE_CODE_INPUT));
        // The phone input gets no focus listener; only these three show ok and error icons when
        // they lose focus.
        verifyCodeInput.setOnFocusChangeListener(this);

        nicknameInput = (EditText) findViewById(R.id.nick_name_input);
        nicknameInput.addTextChangedListener(new InputValidationWatcher(this, InputValidationWatcher.TYPE_NICK_NAME_INPUT));
        nicknameInput.setOnFocusChangeListener(this);

        passwordInput = (EditText) findViewById(R.id.pwd_input);
        passwordInput.addTextChangedListener(new InputValidationWatcher(this, InputValidationWatcher.TYPE_PASSWORD_INPUT));
        passwordInput.setOnFocusChangeListener(this);

        // ///////////////////////////////////////////////////////////
        // labels

        phoneLabel = (TextView) findViewById(R.id.phone_label);
        nicknameLabel = (TextView) findViewById(R.id.nickname_label);
        resultLabel = (TextView) findViewById(R.id.pwd_result);
        codeErrorText = (TextView) findViewById(R.id.code_error_text);

        codeErrorIcon = (ImageView) findViewById(R.id.code_error);
        codeOkIcon = (ImageView) findViewById(R.id.code_ok);
        nicknameErrorIcon = (ImageView) findViewById(R.id.nickname_error);
        nicknameOkIcon = (ImageView) findViewById(R.id.nickname_ok);
        passwordErrorIcon = (ImageView) findViewById(R.id.pwd_error);
        passwordOkIcon = (ImageView) findViewById(R.id.pwd_ok);

        // ///////////////////////////////////////////////////////////
        Button loginButton = (Button)findViewById(R.id.btn_register);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so their windows do not outlive the
        // activity.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Starts true and is set false only by the watcher's whitespace check. onFocusChange reads it
     * to decide whether to show the invalid-nickname tip.
     */
    boolean nicknameAllowed = true; // 昵称不含空白字符
    boolean codeVerified; // 用户已填四位验证码，由服务器在注册时核对
    /**
     * Like codeVerified, these start false, and each watcher branch enables submit only when the
     * other two are already true.
     */
    boolean nicknameValid;
    boolean passwordValid;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
        case R.id.pin_input:

            // Gaining focus hides the icons while the user edits. Losing focus shows the verdict
            // the watcher already stored.
            if (hasFocus) {
                // show nothing
                codeErrorIcon.setVisibility(View.GONE);
                codeErrorText.setVisibility(View.GONE);
                codeOkIcon.setVisibility(View.GONE);
            } else {
                if (codeVerified) {
                    codeOkIcon.setVisibility(View.VISIBLE);
                    codeErrorIcon.setVisibility(View.GONE);
                    codeErrorText.setVisibility(View.GONE);
                } else {
                    codeErrorIcon.setVisibility(View.VISIBLE);
                    codeErrorText.setVisibility(View.VISIBLE);
                    codeOkIcon.setVisibility(View.GONE);
                }
            }
            break;
        case R.id.nick_name_input:
            if (hasFocus) {

                // show nothing
                nicknameErrorIcon.setVisibility(View.GONE);
                nicknameOkIcon.setVisibility(View.GONE);
            } else {
                if (nicknameValid) {
                    nicknameErrorIcon.setVisibility(View.GONE);
                    nicknameOkIcon.setVisibility(View.VISIBLE);
                } else if (StringUtils.containsSpecialChars(nicknameInput.getText().toString()) || !nicknameAllowed) {
                    if (codeStepLayout.getVisibility() == View.VISIBLE) {
                        showTipDialog(getString(R.string.msg_invalid_nick_name_new));
                    }
                    nicknameErrorIcon.setVisibility(View.VISIBLE);
                    nicknameOkIcon.setVisibility(View.GONE);
                } else {
                    nicknameErrorIcon.setVisibility(View.VISIBLE);
                    nicknameOkIcon.setVisibility(View.GONE);
                }
            }
            break;

        case R.id.pwd_input:
            if (hasFocus) {

                // show nothing
                passwordErrorIcon.setVisibility(View.GONE);
                passwordOkIcon.setVisibility(View.GONE);
            } else {
                if (passwordValid) {
                    passwordErrorIcon.setVisibility(View.GONE);
                    passwordOkIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordErrorIcon.setVisibility(View.VISIBLE);
                    passwordOkIcon.setVisibility(View.GONE);
                }
            }
            break;
        default:
            break;
        }
    }

}
