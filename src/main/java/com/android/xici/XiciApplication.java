/*
 * Keeps the running Application in a static field for code such as DataManager. getInstance
 * returns null until onCreate runs.
 */
package com.android.xici;

import android.app.Application;

public class XiciApplication extends Application {

	private static XiciApplication instance = null;

	public static XiciApplication getInstance() {

		return instance;
	}

	@Override
	public void onCreate() {// 单例模式创建
		super.onCreate();
		instance = this;
	}
}
