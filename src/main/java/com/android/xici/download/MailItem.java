/*
 * Plain data holder for one mail entry; toString prints title, date, user name, memo and type, but
 * omits mailId, mailOld and avatar.
 */
package com.android.xici.download;

public final class MailItem {
	public String mailTitle;
	public String mailDate;
	public String userName;
	public String mailMemo;
	public String mailType;
	public String mailId, mailOld, avatar;

	public MailItem() {
	}
	
	@Override
	public String toString(){
	    return "mailTitle = " + mailTitle + ", mailDate" + mailDate + ", mUserName"+ userName + ", mailMemo"+ mailMemo + ", mailType"+ mailType;
	}
}
