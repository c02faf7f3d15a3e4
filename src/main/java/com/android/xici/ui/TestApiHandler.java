/*
 * Shows a toast on AppConfig.currentActivity for each reply code it knows: 300 shows a Category's
 * total and thread count, 520 and 1100000 show network string resources, 2003 prefixes a login
 * text, 313 prefixes a fixed string, and 314 and 2002002 show the object as text. Other codes, and
 * 300 with a non-Category object, are ignored.
 */
package com.android.xici.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.download.Category;

final class TestApiHandler extends Handler {
	
	final TestAPI api;
	
	TestApiHandler(TestAPI api) {
		this.api = api;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300:
			if (msg.obj instanceof Category) {
				Category category = (Category)msg.obj;
				Toast.makeText(AppConfig.currentActivity, category.total + " " + category.threads.size(), Toast.LENGTH_SHORT).show();
			}
			break;
			
		case 313:
			Toast.makeText(AppConfig.currentActivity, "\u5f53\u524d\u57ce\u5e02  " + msg.obj, Toast.LENGTH_SHORT).show();
			break;
			
		case 314:
			// Codes 314, 2003 and 2002002 call toString on msg.obj, so the sender must supply a
			// non-null object.
			Toast.makeText(AppConfig.currentActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
			
		case 520:
			Toast.makeText(AppConfig.currentActivity, R.string.network_timeout, Toast.LENGTH_SHORT).show();
			break;
			
		case 2003:
			Toast.makeText(AppConfig.currentActivity, "Login Success:" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
			
		case 1100000:
			Toast.makeText(AppConfig.currentActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
			
		case 2002002:
			Toast.makeText(AppConfig.currentActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();  
			break;
		}
	}
}
