/*
 * Defines eight fixed values, the powers of two from 1 to 128, and each one reports its int
 * through getValue. Because every value is a distinct single bit, OR-ing the values of FLAG_2 and
 * FLAG_8 gives 10, and both bits can be read back from it.
 */
package com.google.android.gms.update.model;

import com.google.android.gms.cleaner.thrift.ThriftEnum;

public class UpdateFlags implements ThriftEnum {
	private final int value;

	private UpdateFlags(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}

	/**
	 * The private constructor means only these constants exist.
	 */
	public static final UpdateFlags FLAG_1 = new UpdateFlags(1);

	public static final UpdateFlags FLAG_2 = new UpdateFlags(2);

	public static final UpdateFlags FLAG_4 = new UpdateFlags(4);

	public static final UpdateFlags FLAG_8 = new UpdateFlags(8);

	public static final UpdateFlags FLAG_16 = new UpdateFlags(16);

	public static final UpdateFlags FLAG_32 = new UpdateFlags(32);

	public static final UpdateFlags FLAG_64 = new UpdateFlags(64);

	public static final UpdateFlags FLAG_128 = new UpdateFlags(128);
}
