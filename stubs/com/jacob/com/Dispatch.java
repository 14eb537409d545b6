/*
 * Stand-in fuer JACOB (net.sf.jacob-project:jacob) mit Excel dahinter: COM und Excel gibt es nur unter Windows.
 * Jeder Aufruf, der an Excel ginge, wird mit Objekt, Member und Argumenten ausgegeben; Excel selbst tut hier nichts.
 */
package com.jacob.com;

import java.util.Arrays;

public class Dispatch {
	private final String name;

	protected Dispatch(String name) {
		this.name = name;
	}

	public static Variant call(Dispatch objekt, String member, Object... argumente) {
		return aufruf(objekt, member, argumente);
	}

	public static Variant get(Dispatch objekt, String member) {
		return aufruf(objekt, member);
	}

	public static void put(Dispatch objekt, String member, Object wert) {
		aufruf(objekt, member + " =", wert);
	}

	private static Variant aufruf(Dispatch objekt, String member, Object... argumente) {
		// Only prints here, while JACOB invokes the COM member.
		System.out.println("Excel: " + objekt.name + "." + member + " " + Arrays.toString(argumente));
		return new Variant(new Dispatch(objekt.name + "." + member));
	}
}
