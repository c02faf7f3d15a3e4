/*
 * Plain holder with no methods. AppConfig.currentUser points at the instance for the logged-in
 * user.
 */
package com.android.xici.download;

/**
 * A user as the table_user row keeps it: the name, the auto-logon key (column userpassword) and
 * the login flag ("1" logged in, "0" logged out); every field stays null until a caller assigns it.
 */
public final class User {
	public String name;
	public String logonKey;
	public String isLogin;
}
