/*
 * Checks that PinyinUtils turns Chinese characters into full pinyin and initials while leaving
 * ASCII as it is, and that a second thread arriving while the table is loading sees the complete
 * table. Each test sets AppConfig.currentActivity before converting and clears it afterwards.
 */
package com.android.xici.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.xici.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

	@After
	public void noActivity() {
		AppConfig.currentActivity = null;
	}

	@Test
	public void namesTurnIntoPinyinAndInitialsFromTheTable() {
		AppConfig.currentActivity = Robolectric.buildActivity(Activity.class).get();
		assertEquals("zhangsan", PinyinUtils.toPinyin("张三"));
		assertEquals("zs", PinyinUtils.toInitials("张三"));
		// ASCII stays, ü is v, the table's first and last characters
		assertEquals("Tom lv", PinyinUtils.toPinyin("Tom 绿"));
		assertEquals("yi", PinyinUtils.toPinyin("\u4e00"));
		assertEquals("yu", PinyinUtils.toPinyin("\u9fa5"));
		assertEquals("Ahl", PinyinUtils.toInitials("A欢乐"));
	}

	@Test
	public void aSecondThreadWaitsForTheWholeTable() throws Exception {
		AppConfig.currentActivity = Robolectric.buildActivity(Activity.class).get();
		// Clearing pinyinTable forces a reload on the loader thread. The main thread spins until
		// the field is published, then converts the table's last character, which yields "yu" only
		// if the table is already full by then.
		ReflectionHelpers.setStaticField(PinyinUtils.class, "pinyinTable", null);
		Thread loader = new Thread(() -> PinyinUtils.toPinyin("张"));
		loader.start();
		while (ReflectionHelpers.getStaticField(PinyinUtils.class, "pinyinTable") == null && loader.isAlive())
			Thread.yield();
		assertEquals("yu", PinyinUtils.toPinyin("\u9fa5"));
		loader.join();
	}
}
