/*
 * Plain holder. items is not created here, so it stays null until a caller assigns a list.
 */
package com.android.xici.download;

import java.util.ArrayList;

/**
 * One page of a mail box: raw ArrayList of its mails, and the used and total mail counts, which
 * are null until a caller sets them.
 */
public final class MailBox {
	public ArrayList items;
	public String used;
	public String total;
}
