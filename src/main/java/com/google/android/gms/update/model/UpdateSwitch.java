/*
 * Two fixed values: DISABLED reports 0 and ENABLED reports 1 through getValue. The private
 * constructor stops other code from creating any more.
 */
package com.google.android.gms.update.model;

import com.google.android.gms.cleaner.thrift.ThriftEnum;

public class UpdateSwitch implements ThriftEnum {
	private final int value;

	private UpdateSwitch(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}

	public static final UpdateSwitch DISABLED = new UpdateSwitch(0);

	public static final UpdateSwitch ENABLED = new UpdateSwitch(1);
}
