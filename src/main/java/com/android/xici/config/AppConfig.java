/*
 * Keeps the process-wide state as public static fields that other classes read and write directly.
 * These include the API address, the front Activity, the logged-in user, the cookies sent with
 * each call, encoding and headers, and registration values. A value written here is what every
 * later request reads, so these fields act as shared state across screens and tasks.
 */
package com.android.xici.config;

import android.app.Activity;

import com.android.xici.download.User;

import java.util.HashMap;
import java.util.Timer;

/**
 * 全局配置与运行状态
 */
public final class AppConfig {
	/** The API's address; the system property xici.api.url points it elsewhere (the stub server). */
	public static String apiUrl = System.getProperty("xici.api.url", "http://api.forum.example/api/");

	/** The screen in front; also the context that dialogs, services and broadcasts go through. */
	public static Activity currentActivity = null;
	/** The logged-in user (isLogin "1"); null = visitor. */
	public static User currentUser = null;
	public static String userId = null;
	public static String city = null;
	/** User id to face url. */
	public static HashMap faceMap = null;

	/** Cookies the server sets, sent back with each API call. */
	public static String sessionId = null;
	public static String uid = null;
	public static String hostId = null;
	public static String serverId = null;
	/** The auto-logon key (the autologon cookie). */
	public static String autoLogon = null;
	/**
	 * Set by LocationProvider.getLocation as "latitude,longitude". It stays null until the first
	 * fix is found and keeps its last value when later calls find none.
	 */
	public static String gps = null;

	/** Reply and text encoding (null or "" also means GB2312). */
	public static String charset = "GB2312";
	public static String userAgent = "Mozilla/5.0 (Linux; Android)";
	/**
	 * Takes apiUrl's value when the class initialises, because apiUrl is declared above it.
	 * Assigning apiUrl later does not change referer.
	 */
	public static String referer = apiUrl;
	public static Timer timer = null;
	/**
	 * A long that starts at 0 and is changed only by whoever assigns it.
	 */
	public static long timeOffset = 0;

	public static String apkFileName = "xici.apk";
	public static String pictureName = "appicture.jpg";

	/** -1: no session yet. */
	public static int sessionUid = -1;
	public static int tabBarHeight = 0;
	public static boolean needRefresh = false;
	public static boolean favoritesChanged = false;
	public static String listType = null;
	/** "success" after a post or reply was sent. */
	public static String postResult = null;

	/** Registration: the key and the code hash the server answers with a PIN. */
	public static String userKey = null;
	public static String userCode = null;
}
