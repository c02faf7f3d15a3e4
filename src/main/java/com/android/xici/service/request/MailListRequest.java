/*
 * Loads the mail list and builds the MailBox shown page by page, sharing static state with
 * MailsActivity. Each response is merged with the items MailsActivity already shows and with mails
 * held back earlier in pendingMails. New mails are de-duplicated through seenMails, fill the page
 * up to pageIndex * 20, and overflow into pendingMails for a later call. The result goes to the
 * Handler as what 300 and then replaces the stored mails in DataManager.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.MailBox;
import com.android.xici.download.MailItem;
import com.android.xici.db.DataManager;
import com.android.xici.ui.mails.MailsActivity;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public final class MailListRequest extends BaseApiRequest {
	
	/**
	 * Keyed by mail id, title and date joined as one string; it lives as long as the class, so a
	 * mail already seen in any earlier response is not added again.
	 */
	public static HashMap seenMails;
	
	public static boolean hasMore = false;
	/**
	 * Holds mails that did not fit the current page; they are appended in full at the start of the
	 * next response that has a mail list, then cleared.
	 */
	public static ArrayList pendingMails = null;
	
	public MailListRequest(Handler handler, String url) {
		super(handler, url);
		setMethod(1);		
		setCookie(BaseApiRequest.buildSessionCookie());
	}

	@Override
	protected final void buildParams() {
        
	}
	
	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {		
        if (!data.isNull("Result")) {
            MailBox b = new MailBox();
            data = data.getJsonObject("Result"); 
            if (!data.isNull("xici.user.mails")) {
            	JsonArray ja = data.getJsonArray("xici.user.mails");
            	b.items = new ArrayList();
            	if (MailsActivity.mailBox != null && MailsActivity.mailBox.items != null && MailsActivity.mailBox.items.size() > 0) {
            		MailsActivity.mailBox.items.size();
                	b.items.addAll(MailsActivity.mailBox.items);
            	}
                // Held-back mails join before the capacity check, so they are added even when they
                // push the list past pageIndex * 20.
                if (pendingMails != null && pendingMails.size() > 0) {
                	b.items.addAll(pendingMails);
                	pendingMails.clear();
				}                
            	for (int i = 0; i < ja.length(); i++) { 
            		if (pendingMails == null) {
            			pendingMails = new ArrayList();
    				}
    				if (seenMails == null) {
    					seenMails = new HashMap();
    				}
            		MailItem m = new MailItem();
            		JsonObject jo = ja.getJsonObject(i);
            		m.mailDate = jo.getString("Mail_date");
            		m.mailId = jo.getString("Mail_id");
            		m.userName = jo.getString("mUserName");
            		m.mailTitle = jo.getString("Mail_Title");
            		m.mailOld = jo.getString("Mail_old");
            		if (!seenMails.containsKey(m.mailId + m.mailTitle + m.mailDate)) {
            			seenMails.put(m.mailId + m.mailTitle + m.mailDate, m);
            			// Example: pageIndex 1 gives room for 20; with 15 items already present
            			// and 10 unseen mails, 5 are added here and 5 go to pendingMails.
            			if (b.items.size() < MailsActivity.pageIndex * 20) {
                			b.items.add(m);
        				} else {
        					pendingMails.add(m);
        				}
					} 
				}            	
            }
            if (!data.isNull("stats")) {
                JsonObject jo = data.getJsonObject("stats");
                b.total = jo.getString("mail_total");
                b.used = jo.getString("mail_used");
            }
            // With loadMore set, hasMore is true when the list is still short of pageIndex * 20;
            // otherwise it is true only when the page is exactly full and nothing was held back.
            if (MailsActivity.loadMore) {
            	if (b.items.size() < MailsActivity.pageIndex * 20) {
					hasMore = true;
				} else {
					hasMore = false;
				}
			} else {
				if (b.items.size() == MailsActivity.pageIndex * 20 && pendingMails != null && pendingMails.size() == 0) {
	            	hasMore = true;
	            } else {
	            	hasMore = false;
	            }
			}
            
            AndroidUtils.sendMessage(handler, 300, b);
            // Clearing first makes the stored mails match this merged MailBox instead of
            // accumulating across calls.
            DataManager.getInstance().clearMails();
            DataManager.getInstance().insertMails(b);
        }
        return true;
	}
}
