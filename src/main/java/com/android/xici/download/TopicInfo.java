/*
 * Five public mutable String fields with no methods or defaults.
 */
package com.android.xici.download;

public final class TopicInfo {
	public String isBoardUser;
	public String isRealUser;
	public String isAppend;
	public String appendFlag;
	public String isLogin;
}
