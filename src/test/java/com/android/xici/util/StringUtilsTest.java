/*
 * Checks StringUtils' full-width to half-width conversion, its byte length that counts a Chinese
 * character as two, its truncation to a byte budget with a suffix, and that Md5 matches the JDK's
 * MD5 written as uppercase hex.
 */
package com.android.xici.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.xici.config.AppConfig;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void fullWidthTurnsHalfWidth() {
		assertEquals("AB12 [好]!:x", StringUtils.toHalfWidth(" ＡＢ１２　【好】！：『x』"));
		// Empty input gives null, just as null does, rather than an empty string.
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
		// At two bytes per Chinese character, a budget of 6 keeps 中文标 exactly; in the next case
		// "a中" uses 3 of 4 bytes, and 文 would need 5.
		assertEquals("中文标...", StringUtils.truncateWithSuffix("中文标题很长", 6, "...", AppConfig.charset));
		// a cut through a character drops it
		assertEquals("a中...", StringUtils.truncateWithSuffix("a中文题", 4, "...", AppConfig.charset));
		assertEquals("短", StringUtils.truncateWithSuffix("短", 4, "...", AppConfig.charset));
		// A null charset still truncates, here after two ASCII characters.
		assertEquals("ab...", StringUtils.truncateWithSuffix("abcdef", 2, "...", null));
	}

	@Test
	public void md5HashesEveryByteOfChineseText() throws Exception {
		String text = "<salt-prefix>验证码1234" + new String(new char[30]).replace('\0', '长');
		// %032X pads with leading zeros that BigInteger drops, so short digests still compare; the
		// 30 repeated characters make the byte count far exceed the character count.
		String expected = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
		assertEquals(expected, new Md5().digest(text));
	}
}
