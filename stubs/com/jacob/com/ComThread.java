/*
 * Stand-in fuer JACOB (net.sf.jacob-project:jacob): ohne COM gibt es nichts freizugeben.
 */
package com.jacob.com;

public class ComThread {
	/**
	 * Does nothing here, unlike JACOB, which releases this thread's COM objects.
	 */
	public static void Release() {
	}
}
