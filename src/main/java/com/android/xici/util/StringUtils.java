/*
 * Chinese-aware string helpers: byteLength counts non-ASCII chars as two bytes, truncateWithSuffix
 * uses it to decide whether to cut, and truncateByBytes cuts an encoded prefix without splitting a
 * two-byte character. splitString breaks text on a delimiter while skipping empty pieces; the
 * other two methods test for punctuation and fold full-width characters to ASCII.
 */
package com.android.xici.util;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String操作方法
 * 
 */
public final class StringUtils
{
	public static String pathSeparator = "/";

	/**
	 * 按照字节截取字符串
	 * 
	 * @return String : 截取后的字符串
	 */
	public static String truncateWithSuffix(String str, int length,
			String suffix, String encoding)
	{
		String result = str;
		// Strings within the limit come back unchanged with no suffix: 'ab中' counts 4, so a limit
		// of 4 keeps it and 3 truncates.
		if (byteLength(str) > length)
			result = truncateByBytes(str, length, suffix, encoding);

		return result;
	}

	public static boolean containsSpecialChars(final String str)
	{
		// Compiled again on every call; true if any listed ASCII or full-width punctuation appears
		// anywhere, while '-', '_', the ASCII double quote and spaces do not count.
		final Pattern reg = Pattern
				.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
		final Matcher mat = reg.matcher(str);
		return mat.find();
	}

	/**
	 * Null gives null and "" gives [""]; otherwise the pieces between delimiters come back with
	 * empty pieces skipped, so 'a,,b' split on ',' gives [a, b] and ',' alone gives an empty
	 * array.
	 */
	public static String[] splitString(final String val, final String delim)
	{
		String result[] = null;
		if (val == null)
			result = null;
		else
		{
			final int valLength = val.length();

			if (valLength == 0)
				result = new String[] { "" };
			else
			{
				int toIndex = 1;
				int currentPosition = 0;
				int fromIndex = currentPosition;
				boolean nextDelimiter = false;

				final Vector resultVector = new Vector();

				if (delim == null) // 使用回车、换行、TAB分割开的单词
				{
					while (currentPosition < valLength)
					{
						if ((val.charAt(currentPosition) == '\r')
								|| (val.charAt(currentPosition) == '\n')
								|| (val.charAt(currentPosition) == '\t'))
						{
							// nextDelimiter is true only if a non-delimiter char was seen since
							// the last delimiter, which is what drops empty pieces.
							if (nextDelimiter)
							{
								if (toIndex == -1)
									currentPosition = valLength;
								resultVector.addElement(val.substring(
										fromIndex, currentPosition));
								nextDelimiter = false;
								toIndex++;
							}
							fromIndex = currentPosition + 1;
							currentPosition = fromIndex;
						}
						else
						{
							currentPosition++;
							nextDelimiter = true;
						}
					}
				}
				else if (delim.length() == 1) // delim是一个字符
				{
					final char ch = delim.charAt(0);

					while (currentPosition < valLength)
					{
						if (val.charAt(currentPosition) == ch)
						{
							if (nextDelimiter)
							{
								if (toIndex == -1)
									currentPosition = valLength;
								resultVector.addElement(val.substring(
										fromIndex, currentPosition));
								nextDelimiter = false;
								toIndex++;
							}
							fromIndex = currentPosition + 1;
							currentPosition = fromIndex;
						}
						else
						{
							currentPosition++;
							nextDelimiter = true;
						}
					}
				}
				else
				{
					int endofString;
					while (currentPosition < valLength)
					{
						// endofString is capped at the string's end, so near the end a shorter
						// substring just fails equals; the indexOf test is a quick first-char
						// filter before that compare. Splitting 'a::b' on '::' gives [a, b].
						if ((currentPosition + delim.length()) < valLength)
							endofString = currentPosition + delim.length();
						else
							endofString = valLength;

						if ((delim.indexOf(val.charAt(currentPosition)) >= 0)
								&& (delim.equals(val.substring(
										currentPosition, endofString))))
						{
							if (nextDelimiter)
							{
								if (toIndex == -1)
									currentPosition = valLength;
								resultVector.addElement(val.substring(
										fromIndex, currentPosition));
								nextDelimiter = false;
								toIndex++;
							}
							fromIndex = currentPosition + delim.length();
							currentPosition = fromIndex;
						}
						else
						{
							currentPosition++;
							nextDelimiter = true;
						}
					}
				}

				// Adds the trailing piece when the string does not end on a delimiter.
				if (nextDelimiter)
				{
					resultVector.addElement(val.substring(fromIndex,
							currentPosition));
				}
				result = new String[resultVector.size()];
				resultVector.copyInto(result);
			}
		}

		return result;
	}

	public static int byteLength(final String str)
	{
		int result = 0;
		if (str != null)
		{
			final char[] c = str.toCharArray();

			for (int i = 0; i < c.length; i++)
			{
				result++;
				// c / 128 == 0 holds only for chars below 128.
				final boolean isAscii = c[i] / 128 == 0;
				if (!isAscii)
					result++;
			}
		}

		return result;
	}

	/**
	 * 按照字节来截取字符串
	 * 
	 * @return 截取后的字符串
	 */
	private static String truncateByBytes(final String string, int length,
			String endStr, String encoding)
	{
		String temp = endStr;
		// A null or empty string yields only the suffix; a length of 0 or less yields "".
		if (string == null || string.equals(""))
		{
			temp = endStr;
		}
		else if (length < 0)
			temp = "";
		else if (length < 0)
			temp = "";
		else if (length == 0)
			temp = "";
		else if (byteLength(string) < 0)
			temp = "";
		else
		{
			if (length > byteLength(string))
				length = byteLength(string) - 1;
			if ((encoding == null) || (encoding.equals("")))
				encoding = "GB2312";

			final int tempLength = length;
			final byte[] buff = new byte[tempLength];

			try
			{
				final byte[] bytes = string.getBytes(encoding);
				// Math.min guards against an encoding shorter than length; the untouched rest of
				// buff stays zero, which the count below treats as ASCII.
				System.arraycopy(bytes, 0, buff, 0, Math.min(tempLength, bytes.length));

				// 负字节计数为奇数时说明截断了一个汉字
				int countCHS = 0;
				// Counts every negative byte in the prefix; this relies on each non-ASCII char
				// encoding as two bytes of 0x80 or more, as in GB2312, so an odd count means the
				// last char was cut in half.
				for (int i = 0; i < tempLength; i++)
					if (buff[i] < 0)
						countCHS++;

				int newLength;
				// 'a中b' cut to 2 bytes holds a and half of 中, count 1, so 1 byte is kept and the
				// result is 'a' plus suffix; with length 1 and a Chinese first char, its whole 2
				// bytes are kept instead.
				if (countCHS % 2 != 0)
					if (tempLength == 1)
						newLength = tempLength + 1;
					else
						newLength = tempLength - 1;
				else
					newLength = tempLength;
				final String newStr = new String(bytes, 0, Math.min(newLength, bytes.length),
						encoding);
				temp = newStr + temp;
			}
			catch (final Exception ex)
			{
				// An unknown encoding returns "" with no suffix.
				temp = "";
			}
		}

		return temp;
	}

	/**
	 * Null or empty input returns null.
	 */
	public static String toHalfWidth(String src)
	{
		String ret = src;

		if (ret != null && !("".equals(ret)))
		{
			final char[] c = ret.toCharArray();
			for (int i = 0; i < c.length; i++)
			{
				if (c[i] == 12288)
				{// 转换全角空格
					c[i] = (char) 32;
					continue;
				}
				// 更改全角字符为半角字符

				if (c[i] > 65280 && c[i] < 65375)
				{
					// U+FF01 to U+FF5E shift down by 0xFEE0 onto ASCII 33 to 126, so '！' becomes
					// '!' and 'Ａ' becomes 'A'.
					c[i] = (char) (c[i] - 65248);
				}
			}

			// 【 and 】 lie outside the shifted range, so they are mapped here.
			ret = new String(c).replaceAll("【", "[").replaceAll("】", "]")
					.replaceAll("！", "!").replaceAll("：", ":");

			final Pattern reg = Pattern.compile("[『』]");
			final Matcher mat = reg.matcher(ret);

			// 『 and 』 are removed and the ends are trimmed, so '『Ａ』 ' becomes 'A'.
			ret = mat.replaceAll("");

			ret = ret.trim();
			return ret;
		}

		return null;
	}
}
