/*
 * Turns Chinese text into pinyin, or into one letter per character, by looking characters up in a
 * table read once from the raw pinyin resource, one line per character counted from U+4E00. Both
 * converters load the table on first use through loadPinyinTable, which holds the class lock and
 * rechecks so only one thread reads the resource. Characters up to 0x80 pass through, characters
 * in the table's range are replaced, and every other character is dropped.
 */
package com.android.xici.util;

import com.android.xici.R;
import com.android.xici.config.AppConfig;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 提供获取中文字符串的汉语拼音的功能。
 * 
 */
public final class PinyinUtils
{
	/**
	 * volatile lets the unlocked null checks in both converters see the table assigned under the
	 * lock.
	 */
	private static volatile ArrayList pinyinTable = null;
	
	// 将字符串转换成拼音字符串
	public static String toPinyin(final String hzString)
	{
		if (pinyinTable == null) // 如果尚未加载则进行加载
			loadPinyinTable();

		if (hzString == null)
			return null;
		final StringBuilder result = new StringBuilder();

		for (final char ch : hzString.toCharArray())
		{
			// 0x80 itself also passes through unchanged.
			if (ch <= 0x80)
			{
				result.append(ch); // 如果是 ASCII，不求拼音
			}
			else
			{
				// 查拼音表获得结果
				final int idx = Character.codePointAt(new char[] { ch }, 0)
						- 0x4e00;
				if (idx >= 0 && idx <= 0x51a6) // CJK统一汉字区
					result.append(PinyinUtils.pinyinTable.get(idx));
			}
		}
		return result.toString();
	}

	// 从资源加载拼音表
	private static synchronized void loadPinyinTable()
	{
		if (pinyinTable != null) // 如果已经被其他线程加载了则返回
			return;

		// This list is published even when reading failed, so a failed load is not retried and
		// later lookups past its end throw IndexOutOfBoundsException.
		final ArrayList table = new ArrayList();
		InputStream is = null;
		// Needs AppConfig.currentActivity to be set, as it supplies the resources.
		try {
		    is = AppConfig.currentActivity.getResources().openRawResource(R.raw.pinyin );
			final BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				// Keeps only the text before the first comma; a line starting with a comma is kept
				// whole because the test is index > 0.
				int index = line.indexOf(",");
				if (index > 0) {
					line = line.substring(0,index);
				}
				table.add(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		// Published only when filled, so toPinyin never sees a part-read table.
		pinyinTable = table;
	}
	
	public static String toInitials(final String hzString) {
		if (pinyinTable == null) // 如果尚未加载则进行加载
			loadPinyinTable();

		if (hzString == null)
			return null;
		final StringBuilder result = new StringBuilder();

		for (final char ch : hzString.toCharArray())
		{
			if (ch <= 0x80)
			{
				result.append(ch); // 如果是 ASCII，不求拼音
			}
			else
			{
				// 查拼音表获得结果
				final int idx = Character.codePointAt(new char[] { ch }, 0)
						- 0x4e00;
				// Appends the first character of the table line: a line reading zhong would add z.
				if (idx >= 0 && idx <= 0x51a6) // CJK统一汉字区
					result.append(PinyinUtils.pinyinTable.get(idx).toString().charAt(0));
			}
		}
		return result.toString();
	}
}
