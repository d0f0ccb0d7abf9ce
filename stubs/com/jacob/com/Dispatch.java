package com.jacob.com;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Stand-in for jacob's Dispatch, a handle on a Windows COM object. There is no COM and no Excel
 * here: each call is printed on standard output, one line each, as the object's path, the member
 * and its arguments, and answers with a handle whose path is that line.
 */
public class Dispatch {
	private final String path;

	public Dispatch(final String path) {
		this.path = path;
	}

	public static Variant call(final Dispatch dispatch, final String name, final Object... arguments) {
		return tell(dispatch.path + "." + name + "("
				+ Arrays.stream(arguments).map(String::valueOf).collect(Collectors.joining(", ")) + ")");
	}

	public static Variant get(final Dispatch dispatch, final String name) {
		return tell(dispatch.path + "." + name);
	}

	public static void put(final Dispatch dispatch, final String name, final Object value) {
		tell(dispatch.path + "." + name + " = " + value);
	}

	private static Variant tell(final String line) {
		System.out.println(line);
		return new Variant(new Dispatch(line));
	}
}
