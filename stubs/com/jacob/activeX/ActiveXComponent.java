package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/**
 * Stand-in for jacob's ActiveXComponent, which starts a COM program such as Excel.Application.
 * Nothing is started: its properties are printed like every call of Dispatch.
 */
public class ActiveXComponent extends Dispatch {
	public ActiveXComponent(final String programId) {
		super(programId);
	}

	public Variant getProperty(final String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(final String name, final Variant value) {
		Dispatch.put(this, name, value);
	}
}
