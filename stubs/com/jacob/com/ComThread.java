package com.jacob.com;

/**
 * Stand-in for jacob's ComThread, which frees the COM objects of the calling thread. It prints the
 * call, like Dispatch.
 */
public class ComThread {
	public static void Release() {
		System.out.println("ComThread.Release()");
	}
}
