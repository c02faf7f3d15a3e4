/*
 * Validates the registration form as the user types. One instance is attached to each of the four
 * inputs, and the int given at construction selects which branch of onTextChanged runs. Each
 * branch writes its verdict into RegisterActivity's shared flags and toggles that activity's icons
 * and buttons. The code, nickname and password branches each check the other two flags, so submit
 * turns on only when the field that becomes valid last finds the others already valid. For the
 * nickname only, afterTextChanged also caps the length by encoded byte count.
 */
package com.android.xici.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.android.xici.util.StringUtils;

import java.io.UnsupportedEncodingException;

final class InputValidationWatcher implements TextWatcher
{
    final RegisterActivity activity;
    /**
     * Holds one of the TYPE_ constants below. Any other value makes every callback do nothing.
     */
    private int fieldType;
    
    public InputValidationWatcher(RegisterActivity activity, int fieldType)
    {
        this.activity = activity;
        this.fieldType = fieldType;
    }
    
	private CharSequence previousText;
	private int selectionStart;
	private int selectionEnd;
    
	public final void afterTextChanged(Editable editable) {
		// 长度限制只作用于昵称输入框
		if (fieldType != TYPE_NICK_NAME_INPUT) {
			return;
		}
		//判断当前内容的大小并删掉一个字符
        String text = editable.toString();
        // The caret is read before deleting, so the character just before it, normally the one
        // just typed, is the one removed.
        selectionStart = activity.nicknameInput.getSelectionStart();
        selectionEnd = activity.nicknameInput.getSelectionEnd();
        try {
			// This counts bytes, not characters. GB2312 takes two bytes per Chinese character and
			// one per ASCII letter, so 16 Chinese characters (32 bytes) pass and a 17th (34 bytes)
			// is cut. Mixed input also counts: 10 Chinese characters plus 13 letters is 33 bytes
			// and is cut.
			if(text.getBytes("GB2312").length > 32){
				Toast.makeText(activity, "超过限定长度", Toast.LENGTH_SHORT).show();
				// Deletes from one before the caret up to the selection end, which is the last
				// typed character when nothing is selected.
				editable.delete(selectionStart -1, selectionEnd);
				int tempSelection = selectionStart;
				// Writing the text back through setText makes the EditText run its watchers again,
				// so this check repeats on the shortened text.
				activity.nicknameInput.setText(editable);
				activity.nicknameInput.setSelection(tempSelection);
				}
		} catch (UnsupportedEncodingException e) {
			// If the charset is unavailable, the length cap is skipped and only the stack trace is
			// printed.
			e.printStackTrace();
		}
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    	if(fieldType == InputValidationWatcher.TYPE_NICK_NAME_INPUT)
        {
         previousText = charSequence;   
        }
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        String value = charSequence.toString();
        
        switch (fieldType) {
        case TYPE_PHONE_INPUT:
            // Only the trimmed length is checked, not digits: exactly 11 characters enables
            // sending the code, while 10 or 12 disables it.
            if (charSequence.toString().trim().length() == 11) {
                activity.sendCodeButton.setEnabled(true);
            } else {
                activity.sendCodeButton.setEnabled(false);
            }
            break;
        case TYPE_CODE_INPUT:
        	// At four characters, the digits-only check picks between the error and ok markers.
        	// Any other length goes to the reset branch below.
        	if(value.length()==4)
        	{
        		// 验证码由服务器在注册时核对，这里只看是否为四位数字
        		if(!value.matches("\\d{4}"))
        		{
        			// For example "12a4" lands here. The error icon and text appear, and
        			// codeVerified false stops the nickname and password branches from enabling
        			// submit.
        			activity.codeVerified = false;
        			activity.codeErrorIcon.setVisibility(View.VISIBLE);
        			activity.codeErrorText.setVisibility(View.VISIBLE);
        		}
        		else
        		{
        			activity.codeVerified = true;
        			activity.codeOkIcon.setVisibility(View.VISIBLE);
        			
        			// 昵称尚未通过时，将焦点移到昵称输入框
        			if(!activity.nicknameValid)
        			{
        				// Once a well-formed code is typed, the user is moved on to the nickname.
        				activity.nicknameInput.requestFocus();
        			}
        			
        			if(activity.nicknameValid && activity.passwordValid)
        			{
        				activity.submitButton.setEnabled(true); // 验证码正确，并且昵称密码也合法，就可以提交了
        			}
        		}
        	}
        	else
        	{
        		// Any length other than four withdraws the verdict and disables submit, including
        		// deleting one digit from a good code.
        		activity.codeVerified = false;
                activity.submitButton.setEnabled(false);
        	    activity.codeErrorIcon.setVisibility(View.GONE);
    	        activity.codeErrorText.setVisibility(View.GONE);
    	        activity.codeOkIcon.setVisibility(View.GONE);
        	}
            break;
        case TYPE_NICK_NAME_INPUT:
            activity.nicknameErrorIcon.setVisibility(View.GONE);
            activity.nicknameOkIcon.setVisibility(View.GONE);
            
            // Empty nicknames and nicknames with special characters are invalid but keep
            // nicknameAllowed true. onFocusChange still shows the tip for special characters
            // because it calls containsSpecialChars itself.
            if(value.length() <= 0 || StringUtils.containsSpecialChars(value))
            {
                activity.nicknameAllowed = true;
                activity.nicknameValid = false;
                activity.submitButton.setEnabled(false);
            }
            else if(value.matches("\\d+\\.{0,1}\\d*"))
            {
                // Reached for all-digit names with at most one dot, such as "123" or "12.5". "1a2"
                // does not match and falls through to the whitespace check.
                activity.nicknameValid = false;
                activity.submitButton.setEnabled(false);
                activity.nicknameAllowed = true; // 重置
            }
            else
            {
                // A false result here is what makes onFocusChange show the invalid-nickname tip,
                // for example for "ab c".
                activity.nicknameAllowed  = value.matches("\\S*"); // 昵称不含空白字符
                
                if(!activity.nicknameAllowed)
                {
                    activity.nicknameValid = false;
                    activity.submitButton.setEnabled(false);
                }
                else
                {
                    activity.nicknameValid = true;
                    if(activity.codeVerified && activity.passwordValid)
                    {
                        activity.submitButton.setEnabled(true);
                    }
                }
            }
            
            break;
        case TYPE_PASSWORD_INPUT:
            activity.passwordErrorIcon.setVisibility(View.GONE);
            activity.passwordOkIcon.setVisibility(View.GONE);
            
            // The range is inclusive: 6 and 32 characters pass, 5 and 33 fail, and the content
            // itself is not checked.
            if (value.length() >= 6 && value.length() <= 32) {
                activity.passwordValid = true;
                if(activity.codeVerified && activity.nicknameValid)
                {
                    activity.submitButton.setEnabled(true); // 昵称验证码密码都合法，就可以提交了
                }
            } else {
                activity.passwordValid = false;
                activity.submitButton.setEnabled(false);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * These select the validation branch. RegisterActivity.onCreate attaches one watcher per type.
     */
    public static final int TYPE_PHONE_INPUT = 0;
    public static final int TYPE_CODE_INPUT = 1;
    public static final int TYPE_NICK_NAME_INPUT = 2;
    public static final int TYPE_PASSWORD_INPUT = 3;
}
