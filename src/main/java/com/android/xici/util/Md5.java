/*
 * Computes the MD5 hash of a string and returns it as 32 uppercase hex characters. digest resets
 * the running state and feeds the string's bytes through update, which collects partial 64-byte
 * blocks in buffer and hands each full block to transformBlock; padding and the saved bit length
 * then go through update the same way. transformBlock mixes one block into state through 64 steps
 * split among the four transform helpers, and the final state is written little-endian into
 * digest. All working arrays belong to the instance, so calls on one instance must not overlap.
 */
package com.android.xici.util;

public final class Md5
{
	/**
	 * Holds the result of the latest digest call; each call rebuilds it from an empty string.
	 */
	public String hexDigest;
	// The four core MD5 states are named A, B, C, and D
	private long[] state;

	// Count is the number of bits modulo 2^64 (lsb first)
	private long[] bitCount;

	// The buffer where incoming data is aggregated
	private byte[] buffer;

	// The digest holds the final values of A, B, C, and D
	private byte[] digest;

	// All padding bytes are initialized to zero, except the first, which
	// contains a 0x80
	static final byte[] padding;

	static
	{
		byte[] bytes = new byte[64];
		bytes[0] = -128;
		padding = bytes;
	}

	/**
	 * Allocates the fixed-size arrays once; digest resets again, so one instance can hash many
	 * strings in turn.
	 */
	public Md5()
	{
		state = new long[4];
		bitCount = new long[2];
		buffer = new byte[64];
		digest = new byte[16];
		reset();
	}

	/**
	 * Widens a byte without sign extension, so -1 becomes 255; transformBlock needs this before
	 * shifting bytes into a word.
	 */
	private static long toUnsignedLong(byte value)
	{
		int i = value;
		if (i < 0)
		{
			return i & 0xff;
		}
		else
		{
			return i;
		}
	}

	/**
	 * First-round step: adds the F mix (bits of c where b is 1, of d where b is 0), the word and
	 * the constant to a, rotates the low 32 bits left by s and adds b. Only the low 32 bits of any
	 * result matter, since the int casts here and the masks in encodeLongs drop the rest.
	 */
	private static long transformFF(long a, long b, long c, long d, long x,
			long s, long ac)
	{
		x = x + a + ac + (b & c | ~b & d);
		a = b + ((int) x << (int) s | (int) x >>> (int) (32 - s));
		return a;
	}

	/**
	 * Zeroes the bit count and loads the four fixed MD5 starting words. buffer is left as is,
	 * since with the count at zero the next update writes from index 0 before any block is hashed.
	 */
	private void reset()
	{
		this.bitCount[0] = 0L;
		this.bitCount[1] = 0L;
		this.state[0] = 1732584193L;
		this.state[1] = 4023233417L;
		this.state[2] = 2562383102L;
		this.state[3] = 271733878L;
	}

	private void transformBlock(byte[] block)
	{
		long[] UINT4Array = null;
		long A = this.state[0];
		long B = this.state[1];
		long C = this.state[2];
		long D = this.state[3];

		int j = 0;
		UINT4Array = new long[16];
		// Reads the block as 16 little-endian words: bytes 01 02 03 04 give the word 0x04030201.
		for (int i = 0; i < 64; i += 4)
		{
			UINT4Array[j] = ((toUnsignedLong(block[i]))
					| (toUnsignedLong(block[i + 1]) << 8)
					| (toUnsignedLong(block[i + 2]) << 16) | (toUnsignedLong(block[i + 3]) << 24));
			j++;
		}

		// Round one takes words 0 to 15 in order with shifts 7, 12, 17, 22; each group of four
		// steps updates A, D, C, B in turn, passing the other three rotated.
		A = transformFF(A, B, C, D, UINT4Array[0], 7L, 3614090360L);
		D = transformFF(D, A, B, C, UINT4Array[1], 12L, 3905402710L);
		C = transformFF(C, D, A, B, UINT4Array[2], 17L, 606105819L);
		B = transformFF(B, C, D, A, UINT4Array[3], 22L, 3250441966L);

		A = transformFF(A, B, C, D, UINT4Array[4], 7L, 4118548399L);
		D = transformFF(D, A, B, C, UINT4Array[5], 12L, 1200080426L);
		C = transformFF(C, D, A, B, UINT4Array[6], 17L, 2821735955L);
		B = transformFF(B, C, D, A, UINT4Array[7], 22L, 4249261313L);

		A = transformFF(A, B, C, D, UINT4Array[8], 7L, 1770035416L);
		D = transformFF(D, A, B, C, UINT4Array[9], 12L, 2336552879L);
		C = transformFF(C, D, A, B, UINT4Array[10], 17L, 4294925233L);
		B = transformFF(B, C, D, A, UINT4Array[11], 22L, 2304563134L);

		A = transformFF(A, B, C, D, UINT4Array[12], 7L, 1804603682L);
		D = transformFF(D, A, B, C, UINT4Array[13], 12L, 4254626195L);
		C = transformFF(C, D, A, B, UINT4Array[14], 17L, 2792965006L);
		B = transformFF(B, C, D, A, UINT4Array[15], 22L, 1236535329L);

		// Round two picks word (1 + 5i) mod 16 for step i, giving 1, 6, 11, 0, with shifts 5, 9,
		// 14, 20.
		A = transformGG(A, B, C, D, UINT4Array[1], 5L, 4129170786L);
		D = transformGG(D, A, B, C, UINT4Array[6], 9L, 3225465664L);
		C = transformGG(C, D, A, B, UINT4Array[11], 14L, 643717713L);
		B = transformGG(B, C, D, A, UINT4Array[0], 20L, 3921069994L);

		A = transformGG(A, B, C, D, UINT4Array[5], 5L, 3593408605L);
		D = transformGG(D, A, B, C, UINT4Array[10], 9L, 38016083L);
		C = transformGG(C, D, A, B, UINT4Array[15], 14L, 3634488961L);
		B = transformGG(B, C, D, A, UINT4Array[4], 20L, 3889429448L);

		A = transformGG(A, B, C, D, UINT4Array[9], 5L, 568446438L);
		D = transformGG(D, A, B, C, UINT4Array[14], 9L, 3275163606L);
		C = transformGG(C, D, A, B, UINT4Array[3], 14L, 4107603335L);
		B = transformGG(B, C, D, A, UINT4Array[8], 20L, 1163531501L);

		A = transformGG(A, B, C, D, UINT4Array[13], 5L, 2850285829L);
		D = transformGG(D, A, B, C, UINT4Array[2], 9L, 4243563512L);
		C = transformGG(C, D, A, B, UINT4Array[7], 14L, 1735328473L);
		B = transformGG(B, C, D, A, UINT4Array[12], 20L, 2368359562L);

		// Round three picks word (5 + 3i) mod 16, giving 5, 8, 11, 14, with shifts 4, 11, 16, 23.
		A = transformHH(A, B, C, D, UINT4Array[5], 4L, 4294588738L);
		D = transformHH(D, A, B, C, UINT4Array[8], 11L, 2272392833L);
		C = transformHH(C, D, A, B, UINT4Array[11], 16L, 1839030562L);
		B = transformHH(B, C, D, A, UINT4Array[14], 23L, 4259657740L);

		A = transformHH(A, B, C, D, UINT4Array[1], 4L, 2763975236L);
		D = transformHH(D, A, B, C, UINT4Array[4], 11L, 1272893353L);
		C = transformHH(C, D, A, B, UINT4Array[7], 16L, 4139469664L);
		B = transformHH(B, C, D, A, UINT4Array[10], 23L, 3200236656L);

		A = transformHH(A, B, C, D, UINT4Array[13], 4L, 681279174L);
		D = transformHH(D, A, B, C, UINT4Array[0], 11L, 3936430074L);
		C = transformHH(C, D, A, B, UINT4Array[3], 16L, 3572445317L);
		B = transformHH(B, C, D, A, UINT4Array[6], 23L, 76029189L);

		A = transformHH(A, B, C, D, UINT4Array[9], 4L, 3654602809L);
		D = transformHH(D, A, B, C, UINT4Array[12], 11L, 3873151461L);
		C = transformHH(C, D, A, B, UINT4Array[15], 16L, 530742520L);
		B = transformHH(B, C, D, A, UINT4Array[2], 23L, 3299628645L);

		// Round four picks word 7i mod 16, giving 0, 7, 14, 5, with shifts 6, 10, 15, 21.
		A = transformII(A, B, C, D, UINT4Array[0], 6L, 4096336452L);
		D = transformII(D, A, B, C, UINT4Array[7], 10L, 1126891415L);
		C = transformII(C, D, A, B, UINT4Array[14], 15L, 2878612391L);
		B = transformII(B, C, D, A, UINT4Array[5], 21L, 4237533241L);

		A = transformII(A, B, C, D, UINT4Array[12], 6L, 1700485571L);
		D = transformII(D, A, B, C, UINT4Array[3], 10L, 2399980690L);
		C = transformII(C, D, A, B, UINT4Array[10], 15L, 4293915773L);
		B = transformII(B, C, D, A, UINT4Array[1], 21L, 2240044497L);

		A = transformII(A, B, C, D, UINT4Array[8], 6L, 1873313359L);
		D = transformII(D, A, B, C, UINT4Array[15], 10L, 4264355552L);
		C = transformII(C, D, A, B, UINT4Array[6], 15L, 2734768916L);
		B = transformII(B, C, D, A, UINT4Array[13], 21L, 1309151649L);

		A = transformII(A, B, C, D, UINT4Array[4], 6L, 4149444226L);
		D = transformII(D, A, B, C, UINT4Array[11], 10L, 3174756917L);
		C = transformII(C, D, A, B, UINT4Array[2], 15L, 718787259L);
		B = transformII(B, C, D, A, UINT4Array[9], 21L, 3951481745L);

		// The sums may pass 32 bits, but only the low 32 bits reach the output.
		this.state[0] += A;
		this.state[1] += B;
		this.state[2] += C;
		this.state[3] += D;
	}

	/**
	 * Appends length bytes of input; bytes that do not complete a block wait in buffer, and a
	 * later call fills that block first.
	 */
	private void update(byte[] input, int length)
	{
		// Offset into buffer is the byte count so far mod 64: after 10 bytes it is 10.
		int index = (int) (bitCount[0] >>> 3) & 0x3F;

		// Adds the new length in bits to the low count word; a wrap of that sum carries one into
		// bitCount[1], and length >>> 29 adds the bits that length << 3 shifts out.
		if ((bitCount[0] += (length << 3)) < (length << 3))
		{
			bitCount[1] += 1L;
		}
		bitCount[1] += (length >>> 29);
		int partLength = 64 - index;
		int inputIndex = 0;
		int bufferIndex = index;
		// Taken only when the input reaches the block's end: at offset 56 with 8 bytes, partLength
		// is 8, so the block is filled and hashed.
		if (length >= partLength)
		{
			copyBytes(buffer, input, index, inputIndex, partLength);
			transformBlock(buffer);
			// Each further whole 64-byte run is copied into a fresh array and hashed at once; the
			// loop stops when fewer than 64 bytes remain.
			for (inputIndex = partLength; inputIndex + 63 < length; inputIndex += 64)
			{
				byte[] temp = new byte[64];
				copyBytes(temp, input, 0, inputIndex, 64);
				transformBlock(temp);
			}
			bufferIndex = 0;
		}

		// Leftover bytes, fewer than 64, go into buffer at the old offset if no block was
		// completed, else at 0.
		copyBytes(buffer, input, bufferIndex, inputIndex, length - inputIndex);
	}

	/**
	 * No checks beyond the arrays' own; callers keep outputIndex + length within 64 when writing
	 * buffer.
	 */
	private static void copyBytes(byte[] output, byte[] input, int outputIndex, int inputIndex,
			int length)
	{
		int l = 0;
		for (l = 0; l < length; l++)
		{
			output[outputIndex + l] = input[inputIndex + l];
		}
	}

	/**
	 * Writes the low 32 bits of each long as 4 little-endian bytes; Length counts output bytes and
	 * must be a multiple of 4, so 8 reads two longs and 16 reads four.
	 */
	private static void encodeLongs(byte[] OutputByteArray,
			long[] UINT4InputArray, int Length)
	{
		int i = 0;
		int j = 0;
		for (i = 0; i < Length; i += 4)
		{
			OutputByteArray[i] = (byte) (UINT4InputArray[j] & 0xffL);
			OutputByteArray[i + 1] = (byte) ((UINT4InputArray[j] >>> 8) & 0xffL);
			OutputByteArray[i + 2] = (byte) ((UINT4InputArray[j] >>> 16) & 0xffL);
			OutputByteArray[i + 3] = (byte) ((UINT4InputArray[j] >>> 24) & 0xffL);
			j++;
		}
	}

	/**
	 * Second-round step: as transformFF, but the mix takes bits of b where d is 1 and of c where d
	 * is 0.
	 */
	private static long transformGG(long a, long b, long c, long d, long x,
			long s, long ac)
	{
		x = x + a + ac + (b & d | c & ~d);
		a = b + ((int) x << (int) s | (int) x >>> (int) (32 - s));
		return a;
	}

	/**
	 * Third-round step with the mix b XOR c XOR d.
	 */
	private static long transformHH(long a, long b, long c, long d, long x,
			long s, long ac)
	{
		x = x + a + ac + (b ^ c ^ d);
		a = b + ((int) x << (int) s | (int) x >>> (int) (32 - s));
		return a;
	}

	/**
	 * Fourth-round step with the mix c XOR (b OR NOT d).
	 */
	private static long transformII(long a, long b, long c, long d, long x,
			long s, long ac)
	{
		x = x + a + ac + ((~d | b) ^ c);
		a = b + ((int) x << (int) s | (int) x >>> (int) (32 - s));
		return a;
	}

	public String digest(String InputString)
	{
		// getBytes with no charset uses the platform default, so non-ASCII text hashes to whatever
		// bytes that charset yields.
		byte[] input = InputString.getBytes();
		int i = input.length;

		reset();
		update(input, i);

		// The length is captured here because the padding update below also adds to bitCount.
		byte[] bits = new byte[8];
		// bits[0..3] hold the low count word and bits[4..7] the high one.
		encodeLongs(bits, this.bitCount, 8);

		// For a 10-byte string bitCount[0] is 80, so index is 10 and PadLen is 46; padding fills
		// bytes 10 to 55 and the 8 length bytes complete the block. An index of exactly 56 gives
		// 64, a whole extra block.
		int index = (int) (this.bitCount[0] >>> 3) & 0x3F;

		// Pad so that the length is 56 modulo 64
		int PadLen = (index < 56) ? (56 - index) : (120 - index);
		// Index 0 pads 56 bytes, index 60 pads 120 - 60 = 60, and both end 56 bytes into a block.
		update(padding, PadLen);

		// Append length (before padding)
		update(bits, 8);

		// Store state in digest
		encodeLongs(this.digest, this.state, 16);

		hexDigest = "";
		for (i = 0; i < digest.length; i++)
			hexDigest += byteHEX(digest[i]);
		// The returned digest is the input string's md5 value
		return hexDigest;
	}

	/**
	 * The & 0xf after >>> 4 drops the sign-extended bits, so -1 gives FF and 10 gives 0A.
	 */
	private String byteHEX(byte byteNum)
	{
		char[] digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };

		char[] outputArray = new char[2];
		outputArray[0] = digit[(byteNum >>> 4) & 0xf];
		outputArray[1] = digit[byteNum & 0xf];

		return new String(outputArray);
	}
}
