/*
 * Singleton that stores the app's cached user login, mails, hot posts, hot boards and favorites in
 * SQLite through DbHelper. Model fields map one for one to table columns. Every write and query
 * except hasUser runs under one lock, and each query reads its cursor to the end and closes it
 * before releasing the lock. Inserts only append rows, so replacing a table's contents needs the
 * matching clear method first. Reads return every row in the table.
 */
package com.android.xici.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.xici.XiciApplication;
import com.android.xici.download.MailBox;
import com.android.xici.download.FavoriteBoard;
import com.android.xici.download.HotBoard;
import com.android.xici.download.HotPost;
import com.android.xici.download.MailItem;
import com.android.xici.download.User;

import java.util.ArrayList;

public final class DataManager {
	
	private static DataManager instance = null;
	/**
	 * Serializes all database work in this class, so a cursor is fully read and closed before the
	 * next insert, update or clear runs.
	 */
	private Object lock = new Object();
	private DbHelper dbHelper = null;
	
	/**
	 * XiciApplication.onCreate must have run first, because the helper is built from the
	 * application's context.
	 */
	private DataManager(){
		
		dbHelper =  new DbHelper(XiciApplication.getInstance().getApplicationContext());
	}
	
	/**
	 * Creates the single instance lazily; synchronized so that concurrent first calls build only
	 * one.
	 */
	public static synchronized DataManager getInstance(){
		
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}
	
	public final long insertUser(User user){//返回id值为-1，失败
		
		long id = -1;
		// Returns -1 for a null user or a name already in table_user; otherwise it returns
		// DbHelper.insert's result, which is -1 on failure. The check and the insert share the
		// lock, so two calls cannot both insert the same name.
		if(user!=null){
			synchronized (lock) {
				if(hasUser(user.name)){
					
				}else{
					 if(hasUser(user.name)){// 是否已更新
						
					}else{
						ContentValues values = new ContentValues();
						values.put("username", user.name);
						values.put("userpassword", user.logonKey);
						values.put("islogin", user.isLogin);
						id =  dbHelper.insert("table_user", values);
					}
				}
			}
		}
		return id;
	}
	
	/**
	 * Sets only the mailold column, on every row whose mailid equals the item's id. A null item
	 * does nothing.
	 */
	public final void updateMail(MailItem mail){
		
		synchronized (lock) {
			
			if (mail != null) {
				
					ContentValues values = new ContentValues();
				
					values.put("mailold",mail.mailOld);
					dbHelper.update("table_mails", values, new String[]{"mailid"},new String[]{mail.mailId});
				
			
			}
		}
		
	}
	
	/**
	 * Adds one row per item and copies the box-wide used and total values into every row. Existing
	 * rows stay.
	 */
	public final void insertMails(MailBox lstMails){
		
		if (lstMails != null && lstMails.items!=null) {
			synchronized (lock) {
				for(MailItem m:(ArrayList<MailItem>)lstMails.items){
					ContentValues values = new ContentValues();
				
					values.put("mailtitle", m.mailTitle);
					values.put("maildate", m.mailDate);
					values.put("mailid", m.mailId);
					values.put("mailtype", m.mailType);
					values.put("musername", m.userName);
					values.put("mailold", m.mailOld);
					values.put("avaterimg", m.avatar);
					values.put("mailuserd", lstMails.used);
					values.put("mailtotal", lstMails.total);
					dbHelper.insert("table_mails", values);
				}
			}
		}
	}
	
	/**
	 * Always returns a MailBox. items is assigned only when the table has rows, and used and total
	 * take the values of the last row read.
	 */
	public final MailBox queryMails(){
		
		Cursor cursor = null;
		MailBox result = new MailBox();
		synchronized (lock) {
			try {
			cursor = dbHelper.queryAll("table_mails");
			if(cursor!=null && cursor.getCount()>0){
				
				result.items = new ArrayList();
				
				// The count check above guarantees a first row, so the do-while can read it before
				// advancing.
				cursor.moveToFirst();
				do{
					MailItem m = new MailItem();
					m.mailTitle =cursor.getString(cursor.getColumnIndex("mailtitle"));
					m.mailDate = cursor.getString(cursor.getColumnIndex("maildate"));
					m.mailId =cursor.getString(cursor.getColumnIndex("mailid"));
					m.mailType =cursor.getString(cursor.getColumnIndex("mailtype"));
					m.userName = cursor.getString(cursor.getColumnIndex("musername"));
					m.mailOld =cursor.getString(cursor.getColumnIndex("mailold"));
					m.avatar =cursor.getString(cursor.getColumnIndex("avaterimg"));
					result.used =cursor.getString(cursor.getColumnIndex("mailuserd"));
					result.total =cursor.getString(cursor.getColumnIndex("mailtotal"));
					result.items.add(m);
					
				}while(cursor.moveToNext());
				
			}
			}finally{
				if(cursor!=null){
					cursor.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * Deletes every mail row; the table itself remains.
	 */
	public final void clearMails(){
		synchronized (lock) {
			dbHelper.clearTable("table_mails");
		}
	}
	
	/**
	 * Appends one row per HotPost. The list is cast unchecked, so an element of another type
	 * throws ClassCastException partway through, after the earlier rows are already written.
	 */
	public final void   insertHotPosts(ArrayList lstDoc ){
		
		if(lstDoc != null){
			synchronized (lock) {
				
				for(HotPost d:(ArrayList<HotPost>)lstDoc){
					ContentValues values = new ContentValues();
					values.put("docid", d.docId);
					values.put("title", d.title);
					values.put("bid", d.boardId);
					values.put("bname", d.boardName);
					dbHelper.insert("table_hotpost", values);
				}
			}
		}
	}
	
	public final void clearHotPosts(){
		synchronized (lock) {
			dbHelper.clearTable("table_hotpost");
		}
	}
	
	/**
	 * Returns an empty list, never null, when the cursor is null or has no rows.
	 */
	public final ArrayList queryHotPosts(){
		
		ArrayList lstDoc = new ArrayList();
		Cursor cursor = null;
		synchronized (lock) {
			try {
			cursor = dbHelper.queryAll("table_hotpost");
			if(cursor!=null && cursor.getCount()>0){
				
				lstDoc = new ArrayList();
				cursor.moveToFirst();
				do{
					HotPost d = new HotPost();
					d.docId =cursor.getString(cursor.getColumnIndex("docid"));
					d.title = cursor.getString(cursor.getColumnIndex("title"));
					d.boardId =cursor.getString(cursor.getColumnIndex("bid"));
					d.boardName =cursor.getString(cursor.getColumnIndex("bname"));
					lstDoc.add(d);
					
				}while(cursor.moveToNext());
				
			}
			}finally{
				if(cursor!=null){
					cursor.close();
				}
			}
		}
		return lstDoc;
	}
	
	/**
	 * Appends one row per HotBoard, mapping boardId to bid and boardName to bname.
	 */
	public final void   insertHotBoards(ArrayList boards ){
		
		if(boards != null){
			synchronized (lock) {
				for(HotBoard d:(ArrayList<HotBoard>)boards){
					ContentValues values = new ContentValues();
					values.put("bid", d.boardId);
					values.put("bname", d.boardName);
					values.put("clubname", d.clubName);
					values.put("stats", d.stats);
					dbHelper.insert("table_hotboard", values);
				}
			}
		}
	}
	
	public final void clearHotBoards(){
		synchronized (lock) {
			dbHelper.clearTable("table_hotboard");
		}
	}
	
	/**
	 * Reads every hot board row back into HotBoard objects; the list is empty when there are none.
	 */
	public final ArrayList queryHotBoards(){
		
		ArrayList lstBoard = new ArrayList();
		Cursor cursor = null;
		synchronized (lock) {
			try {
			cursor = dbHelper.queryAll("table_hotboard");
			if(cursor!=null && cursor.getCount()>0){
				
				lstBoard = new ArrayList();
				cursor.moveToFirst();
				do{
					HotBoard d = new HotBoard();
					
					d.boardId =cursor.getString(cursor.getColumnIndex("bid"));
					d.boardName = cursor.getString(cursor.getColumnIndex("bname"));
					d.clubName =cursor.getString(cursor.getColumnIndex("clubname"));
					d.stats =cursor.getString(cursor.getColumnIndex("stats"));
					lstBoard.add(d);
					
				}while(cursor.moveToNext());
				
			}
			}finally{
				if(cursor!=null){
					cursor.close();
				}
			}
		}
		return lstBoard;
	}
	
	/**
	 * Appends one row per FavoriteBoard; name is stored in the boardname column.
	 */
	public final void   insertFavorites(ArrayList lstfav){
		
		if(lstfav != null){
			synchronized (lock) {
				for(FavoriteBoard d:(ArrayList<FavoriteBoard>)lstfav){
					ContentValues values = new ContentValues();
					values.put("boardname", d.name);
					values.put("boardtype", d.boardType);
					values.put("boardurl", d.boardUrl);
					values.put("gpname", d.groupName);
					dbHelper.insert("table_favorite", values);
				}
			}
		}
	}
	
	public final void clearFavorites(){
		synchronized (lock) {
			dbHelper.clearTable("table_favorite");
		}
	}
	
	/**
	 * Reads every favorite row back into FavoriteBoard objects; the list is empty when there are
	 * none.
	 */
	public final ArrayList queryFavorites(){
		
		ArrayList lstBoard = new ArrayList();
		Cursor cursor = null;
		synchronized (lock) {
			try {
			cursor = dbHelper.queryAll("table_favorite");
			if(cursor!=null && cursor.getCount()>0){
				
				lstBoard = new ArrayList();
				cursor.moveToFirst();
				do{
					FavoriteBoard d = new FavoriteBoard();
					
					d.name =cursor.getString(cursor.getColumnIndex("boardname"));
					d.boardType = cursor.getString(cursor.getColumnIndex("boardtype"));
					d.boardUrl =cursor.getString(cursor.getColumnIndex("boardurl"));
					d.groupName =cursor.getString(cursor.getColumnIndex("gpname"));
					lstBoard.add(d);
					
				}while(cursor.moveToNext());
				
			}
			}finally{
				if(cursor!=null){
					cursor.close();
				}
			}
		}
		return lstBoard;
	}
	
	/**
	 * Reports whether any row has exactly this username. It takes no lock of its own; insertUser
	 * calls it while holding lock.
	 */
	public final boolean hasUser(String name){
		boolean r = false;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("table_user", new String[]{"username"},new String[]{ name });
			if(cursor!=null){
				if(cursor.getCount()>0){
					r= true;
				}
			}
		} finally {
			if (cursor != null) {
				 //关闭Cursor。
				cursor.close(); 
			}
			
		}
		return r;
	}
	
	/**
	 * Returns the first row whose islogin text is "1", or null when none matches. If several rows
	 * match, only the cursor's first is used.
	 */
	public final User queryLoginUser(){
		
		User result = null;
		Cursor cursor = null;
		synchronized (lock) {
			
			try {
			cursor = dbHelper.query("table_user", new String[]{"islogin"},new String[]{"1"});
			if(cursor!=null){
				if(cursor.getCount()>0){
					
					result = new User();
					cursor.moveToFirst();
					result.name = cursor.getString(cursor.getColumnIndex("username"));
					result.logonKey = cursor.getString(cursor.getColumnIndex("userpassword"));
					result.isLogin = cursor.getString(cursor.getColumnIndex("islogin"));
				}
			}
			} finally {
				if (cursor != null) {
					 //关闭Cursor。
					cursor.close(); 
				}
			}
		}
		return result;
	}

	/**
	 * Overwrites userpassword and islogin on every row with this user's name. No row is created
	 * when none matches, so a new user needs insertUser first.
	 */
	public final void updateLogin(User user){
		synchronized (lock) {
			if (user != null) {
				ContentValues values = new ContentValues();
				values.put("userpassword", user.logonKey);
				values.put("islogin", user.isLogin);
				dbHelper.update("table_user", values,
						new String[] { "username" },
						new String[] { user.name });
			}
			
		}
		
	}
	
	
	
	

}
