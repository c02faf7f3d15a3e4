/*
 * SQLiteOpenHelper for APPXici.db that creates the schema and wraps insert, query, update and
 * table clearing, each in its own transaction. Writes open the writable database and close it when
 * done. Queries leave it open because the returned Cursor still reads from it, and the caller
 * closes the cursor. Errors are swallowed: insert returns -1, queries return null, and clear and
 * update simply do nothing. Where clauses for several values come from buildWhereClause.
 */
package com.android.xici.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

public final class DbHelper extends SQLiteOpenHelper{
	
	/**
	 * Reassigned by every method to the database it has just opened.
	 */
	SQLiteDatabase db = null;


	public DbHelper(Context context) {
		// Schema version 1; onCreate runs only when the database file does not yet exist.
		super(context, "APPXici.db", null, 1);
	
	}
	
	/**
	 * Closes the given database when it is open and drops any exception. Setting null changes only
	 * the parameter, not the field. The finally block calls close again unless the first close
	 * succeeded.
	 */
	private static void closeQuietly(SQLiteDatabase db) {
		try {
			if(db!=null && db.isOpen()){
				db.close();
				db = null;
			}
		} catch (Exception e) {
		
		}finally{
			if(db!=null){
				db.close();
			}
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {// 创建数据表
		// All tables are made in one transaction. If any statement throws, the exception is
		// dropped, setTransactionSuccessful is skipped and endTransaction rolls every table back.
		db.beginTransaction();
		try {
			db.execSQL("create table if not exists table_appicture(id Integer primary key autoincrement,updatetime text,imgurl text,content text)");
			db.execSQL("create table if not exists table_user(id Integer primary key autoincrement,username text,userpassword text,islogin text)");
			db.execSQL("create table if not exists table_hotpost(id Integer primary key autoincrement,docid text,title text,bid text,bname text)");
			db.execSQL("create table if not exists table_hotboard(id Integer primary key autoincrement,bid text,bname text,clubname text,stats text)");
			db.execSQL("create table if not exists table_favorite(id Integer primary key autoincrement,boardname text,boardtype text,boardurl text,gpname text)");
			db.execSQL("create table if not exists table_mails(id Integer primary key autoincrement,mailtitle text,mailid text,maildate text,mailtype text,musername text,mailold text,avaterimg text,mailuserd text,mailtotal text)");
			db.execSQL("create table if not exists table_myapp(appId text primary key,appName text,appFileID text,version text,icon blob,iconSrc text,mode Integer,indexPath text,isUpdate Integer,isForced Integer,appSize text,description text,packageName text,installPath text, updatePath text)");
			db.execSQL("create table if not exists table_mydownLoad(id Integer primary key,accountName text,appId text,appName text,version text,downloadPath text not null,kind Integer,appSize long,savePath text,appIcon blob,iconSavePath text,isUpdate Integer,appFileID text,packageName text,size text,commentCount text,price text,priceSymbol text,avgMark text,status Integer,fieldBak1 text,fieldBak2 text,fieldBak3 text,fieldBak4 text,fieldBak5 text)");
			db.setTransactionSuccessful();
		} catch (Exception e) {
			
		}finally{
			db.endTransaction();
		}
	}

	// Builds a where clause with "?" placeholders; the caller binds the values.
	private static String buildWhereClause(String[] fields, int valueLen) {
		// Example: fields {"a"} with valueLen 3 gives " a = ? or a = ? or a = ?"; fields {"a","b"}
		// with valueLen 2 gives " a = ? and b = ?". A valueLen of 0 leaves just the leading space.
		StringBuffer whereClause = new StringBuffer(" ");
		int fLen = fields.length;

		// One field matches any of the values; several fields must each match their own value,
		// taking the first valueLen fields.
		if (fLen == 1) {
			for (int i = 0; i < valueLen; i++) {
				whereClause
						.append(fields[0] + " = ?");
				if (i < valueLen - 1) {
					whereClause.append(" or ");
				}
			}
		} else {
			for (int i = 0; i < valueLen; i++) {
				whereClause
						.append(fields[i] + " = ?");
				if (i < valueLen - 1) {
					whereClause.append(" and ");
				}
			}
		}
		return whereClause.toString();
	}
	
	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the row is rejected, or -1
	 * when an exception is thrown. The early return still runs finally, so the transaction ends
	 * and the database closes either way.
	 */
	public final long insert(String tableName, ContentValues values) {
		long id = 0;
		db = getWritableDatabase();
		db.beginTransaction();
		try {
			id = db.insert(tableName, null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return -1;
		}finally{
			db.endTransaction();
			closeQuietly(db);
		}
		return id;
	}
	
	public final Cursor query(String tableName, String[] fields, String[] values) {
		Cursor cursor = null;
		db = getReadableDatabase();
		db.beginTransaction();
		try {
			// A null fields array reads the whole table. One field with one value compares
			// directly; one field with several values matches any of them.
			if(fields==null){
				cursor = db.query(tableName,null, null,null, null, null, null);
			}else if (fields.length == 1) {// column
				if (values.length == 1) {// value
					//使用？的查询方式
					cursor = db.query(tableName,null, fields[0]+"= ?",values, null,null, null);
					
				} else {
					cursor = db.query(tableName,null,
							buildWhereClause(fields, values.length), values, null, null,
							null);
				}
			} else {
				// Several fields combine with and. copyOf trims extra values, or pads missing ones
				// with null, to one per placeholder.
				cursor = db.query(
						tableName,
						null,
						buildWhereClause(fields, fields.length),
						Arrays.copyOf(values, fields.length), null, null, null);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Returns whatever cursor was assigned before the exception, null if the query call
			// itself threw.
			return cursor;
		}finally{
			// The database is not closed here because the returned cursor still reads from it.
			db.endTransaction();
		}
		return cursor;

	}
	
	/**
	 * Every row and column of the table in no set order, with the same error handling and open
	 * database as query.
	 */
	public final Cursor queryAll(String tableName){
		
		Cursor cursor = null;
		db = getReadableDatabase();
		db.beginTransaction();
		try {
			cursor = db.query(tableName,null, null,null, null, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return cursor;
		}finally{
			db.endTransaction();
		}
		return cursor;
	}
	
	/**
	 * Deletes all rows but keeps the table. Errors are dropped and the database is closed
	 * afterwards.
	 */
	public final void clearTable(String tableName){
		
		db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(tableName, null, null);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			
		}finally{
			db.endTransaction();
			closeQuietly(db);
		}
	}
	
	/**
	 * Uses the same where-clause shapes as query. The count of changed rows is not returned and
	 * errors are dropped, so a caller cannot tell whether any row matched.
	 */
	public final void update(String tableName, ContentValues values,
			String[] fields, String[] whereArgs) {
		db = getWritableDatabase();
		db.beginTransaction();
		try {
			if(fields==null){
                db.update(tableName, values,null, null);
			}else if(fields.length == 1){
				
				if (whereArgs.length == 1){
					
					db.update(tableName, values,fields[0]+"=?", whereArgs);
				}
				  else{
				  
				  db.update(tableName, values,buildWhereClause(fields, whereArgs.length), whereArgs);
				  }
	
			}else{
				 
				 db.update(tableName, values,buildWhereClause(fields, fields.length), Arrays.copyOf(whereArgs, fields.length));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			
		}finally{
			db.endTransaction();
			closeQuietly(db);
		}
	}

	/**
	 * Does nothing, so raising the version in the constructor would leave existing tables
	 * unchanged.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}
	
	

}
