package com.jacob.com;

/**
 * Stand-in for jacob's Variant, a value handed to or from a COM object (see Dispatch).
 */
public class Variant {
	private final Object value;

	public Variant(final Object value) {
		this.value = value;
	}

	public Dispatch toDispatch() {
		return (Dispatch) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
