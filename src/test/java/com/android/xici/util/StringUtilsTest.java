package com.android.xici.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.xici.config.AppConfig;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void fullWidthTurnsHalfWidth() {
		assertEquals("AB12 [好]!:x", StringUtils.toHalfWidth(" ＡＢ１２　【好】！：『x』"));
		assertNull(StringUtils.toHalfWidth(""));
		assertNull(StringUtils.toHalfWidth(null));
	}

	@Test
	public void byteLengthCountsChineseAsTwo() {
		assertEquals(4, StringUtils.byteLength("ab中"));
		assertEquals(0, StringUtils.byteLength(null));
	}

	@Test
	public void truncationKeepsWholeCharactersAndAddsTheSuffix() {
		assertEquals("中文标...", StringUtils.truncateWithSuffix("中文标题很长", 6, "...", AppConfig.charset));
		// a cut through a character drops it
		assertEquals("a中...", StringUtils.truncateWithSuffix("a中文题", 4, "...", AppConfig.charset));
		assertEquals("短", StringUtils.truncateWithSuffix("短", 4, "...", AppConfig.charset));
		assertEquals("ab...", StringUtils.truncateWithSuffix("abcdef", 2, "...", null));
	}
}
