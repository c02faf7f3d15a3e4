/*
 * Exercises the DataManager singleton on Robolectric's database: users and their login flag, the
 * inbox with its read marks, and the hot post list. Every test goes through getInstance(), and the
 * reset below keeps their databases apart.
 */
package com.android.xici.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.xici.download.MailBox;
import com.android.xici.download.HotPost;
import com.android.xici.download.MailItem;
import com.android.xici.download.User;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	// DataManager keeps the first application's database: each test starts and leaves a fresh one.
	@Before
	@After
	public void newDatabase() throws Exception {
		// The reset depends on the private static field being named instance; a rename makes
		// getDeclaredField throw and every test fail.
		Field f = DataManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static User user(String name, String logonKey, String islogin) {
		User r = new User();
		r.name = name;
		r.logonKey = logonKey;
		// The tests use "1" to mark the user logged in and "0" for logged out; queryLoginUser
		// finds only the first.
		r.isLogin = islogin;
		return r;
	}

	@Test
	public void keepsTheLoggedInUserUntilLogout() {
		DataManager db = DataManager.getInstance();
		assertNull(db.queryLoginUser());
		db.insertUser(user("张三", "key1", "1"));
		// A second insert with the same name returns -1 and leaves the first row alone, as the
		// key1 read below shows.
		assertEquals(-1, db.insertUser(user("张三", "other", "1")));
		assertTrue(db.hasUser("张三"));

		User r = db.queryLoginUser();
		assertEquals("张三", r.name);
		assertEquals("key1", r.logonKey);

		// Logging out with "0" leaves no logged-in user; logging in again with "1" stores the new
		// key, key2.
		db.updateLogin(user("张三", null, "0"));
		assertNull(db.queryLoginUser());
		db.updateLogin(user("张三", "key2", "1"));
		assertEquals("key2", db.queryLoginUser().logonKey);
	}

	private static MailItem mail(String id, String title, String old) {
		MailItem m = new MailItem();
		m.mailId = id;
		m.mailTitle = title;
		m.mailDate = "2024-01-0" + id;
		m.userName = "李四";
		m.mailOld = old;
		return m;
	}

	@Test
	public void keepsTheInboxAndMarksAMailRead() {
		MailBox box = new MailBox();
		box.items = new ArrayList();
		box.items.add(mail("1", "你好", "0"));
		box.items.add(mail("2", "再见", "0"));
		box.total = "2";
		box.used = "10";
		DataManager db = DataManager.getInstance();
		db.insertMails(box);
		// The update carries only the id and the read mark "1"; the stored title of mail 2 stays,
		// as checked below.
		db.updateMail(mail("2", null, "1"));

		MailBox stored = db.queryMails();
		assertEquals("2", stored.total);
		assertEquals("10", stored.used);
		assertEquals(2, stored.items.size());
		MailItem first = (MailItem) stored.items.get(0);
		MailItem second = (MailItem) stored.items.get(1);
		assertEquals("你好", first.mailTitle);
		assertEquals("2024-01-01", first.mailDate);
		assertEquals("李四", first.userName);
		assertEquals("0", first.mailOld);
		assertEquals("再见", second.mailTitle);
		assertEquals("1", second.mailOld);

		db.clearMails();
		// After clearMails the box's item list is null, not empty.
		assertNull(db.queryMails().items);
	}

	private static ArrayList hotPosts(String docId, String title) {
		HotPost d = new HotPost();
		d.docId = docId;
		d.title = title;
		d.boardId = "7";
		d.boardName = "版块";
		ArrayList list = new ArrayList();
		list.add(d);
		return list;
	}

	@Test
	public void keepsTheLastHotPosts() {
		DataManager db = DataManager.getInstance();
		db.insertHotPosts(hotPosts("101", "旧帖"));
		// Clearing between the two inserts leaves only the second list stored.
		db.clearHotPosts();
		db.insertHotPosts(hotPosts("102", "热帖"));

		ArrayList stored = db.queryHotPosts();
		assertEquals(1, stored.size());
		HotPost d = (HotPost) stored.get(0);
		assertEquals("102", d.docId);
		assertEquals("热帖", d.title);
		assertEquals("7", d.boardId);
		assertEquals("版块", d.boardName);
	}
}
