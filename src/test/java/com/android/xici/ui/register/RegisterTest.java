/*
 * Walks the registration screen, opened from the welcome screen's register button, through its
 * steps against the stub server. The phone step sends a PIN, the code step takes the PIN, a
 * nickname and a password, and a success page ends it. fill carries a screen up to the code step,
 * reading the PIN the server issued for that phone. The tests then only press submit and check
 * which step layout shows and the text of the latest tip dialog.
 */
package com.android.xici.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.android.xici.AppTestBase;
import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.service.ping.PingService;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.welcome.WelcomeTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A phone, the PIN the server texts to it, a nickname and a password make an account. */
public class RegisterTest extends AppTestBase {

    static RegisterActivity fromWelcome() throws Exception {
        launch().findViewById(R.id.register).performClick();
        return openNext(RegisterActivity.class).get();
    }

    /** Sends a PIN to the phone, then types it (or, wrong, its last digit changed) and the rest. */
    static RegisterActivity fill(String phone, boolean wrong, String nickname) throws Exception {
        final RegisterActivity reg = fromWelcome();
        reg.phoneInput.getText().append(phone);
        reg.sendCodeButton.performClick();
        // The code step appears only after the server has answered the send.
        waitFor(() -> reg.codeStepLayout.getVisibility() == View.VISIBLE);
        String pin = server.pin(phone);
        // When wrong is set, the first three characters stay and a fourth follows, 0 or 1 if the
        // PIN ended in 0. For example, PIN 4720 is typed as 4721 and PIN 4725 as 4720.
        reg.verifyCodeInput.getText().append(wrong ? pin.substring(0, 3) + (pin.endsWith("0") ? "1" : "0") : pin);
        reg.nicknameInput.getText().append(nickname);
        reg.passwordInput.getText().append("secret12");
        // Puts the focus on the password box, as if it had been typed into last.
        shadowOf(reg).setCurrentFocus(reg.passwordInput);
        return reg;
    }

    @Test
    public void registerShowsTheSuccessPageThenLogsInAndGoesHome() throws Exception {
        // The city is cleared first, yet the success text still ends with 南京, so that city does
        // not come from AppConfig.city.
        AppConfig.city = null;
        final RegisterActivity reg = fill("13912345678", false, "新人甲");
        assertEquals("13912345678", reg.phoneLabel.getText().toString());
        reg.submitButton.performClick();
        waitFor(() -> reg.passwordStepLayout.getVisibility() == View.VISIBLE);
        // The nickname label is shown with a leading space.
        assertEquals(" 新人甲", reg.nicknameLabel.getText().toString());
        assertEquals(reg.getString(R.string.successfully_registered) + "南京", reg.resultLabel.getText().toString());

        // The success page's button logs the new account on and leads to the home screen.
        reg.findViewById(R.id.btn_register).performClick();
        WelcomeTest.loggedOn(reg);
        next(HomeBottomActivity.class);
        assertEquals("新人甲", AppConfig.currentUser.name);
    }

    @Test
    public void sendingNeedsElevenDigitsAndAPhoneTheServerTakes() throws Exception {
        final RegisterActivity reg = fromWelcome();
        // Ten digits leave the send button disabled; the eleventh digit enables it.
        reg.phoneInput.getText().append("2391234567");
        assertFalse(reg.sendCodeButton.isEnabled());
        reg.phoneInput.getText().append("8");
        reg.sendCodeButton.performClick();
        // The progress dialog exists once the request starts and hides when it ends. This
        // eleven-digit number, starting with 2, is refused by the server.
        waitFor(() -> reg.progressDialog != null && !reg.progressDialog.isShowing());
        assertEquals(reg.getString(R.string.msg_wrong_phone_number), text(ShadowDialog.getLatestDialog(), R.id.TipContent));
        // A refused number keeps the screen on the phone step.
        assertEquals(View.VISIBLE, reg.phoneStepLayout.getVisibility());
    }

    @Test
    public void theServerChecksThePinAndAFixedPinRegisters() throws Exception {
        // wrong is set, so the typed PIN is off in its fourth character.
        final RegisterActivity reg = fill("13912345679", true, "新人乙");
        assertTrue(reg.submitButton.isEnabled());
        reg.submitButton.performClick();
        waitFor(() -> !reg.progressDialog.isShowing());
        assertEquals(reg.getString(R.string.msg_pin_incorrect), text(ShadowDialog.getLatestDialog(), R.id.TipContent));
        // Replaces the fourth character with the rest of the real PIN, which makes the input equal
        // to it.
        reg.verifyCodeInput.getText().replace(3, 4, server.pin("13912345679").substring(3));
        reg.submitButton.performClick();
        waitFor(() -> reg.passwordStepLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTakenNicknameShowsTheError() throws Exception {
        final RegisterActivity reg = fill("13912345670", false, "小明");
        reg.submitButton.performClick();
        waitFor(() -> !reg.progressDialog.isShowing());
        assertEquals(reg.getString(R.string.msg_nick_name_occupied), text(ShadowDialog.getLatestDialog(), R.id.TipContent));
        // A taken nickname leaves the screen on the code step, where it can be changed.
        assertEquals(View.VISIBLE, reg.codeStepLayout.getVisibility());
    }

    @Test
    public void backOnTheSuccessPageAsksToLeaveTheApp() throws Exception {
        RegisterActivity reg = fromWelcome();
        // Shows the success page by hand, without registering.
        reg.phoneStepLayout.setVisibility(View.GONE);
        reg.passwordStepLayout.setVisibility(View.VISIBLE);
        key(reg, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog.
        exit.findViewById(R.id.cancel_btn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(reg.isFinishing());

        key(reg, KeyEvent.KEYCODE_BACK);
        // OK finishes the screen and stops PingService, leaving the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(reg.isFinishing());
        assertEquals(PingService.class.getName(), shadowOf(reg).getNextStoppedService().getComponent().getClassName());
    }
}
