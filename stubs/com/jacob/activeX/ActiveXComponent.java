/*
 * Stand-in fuer JACOB (net.sf.jacob-project:jacob): das COM-Objekt, hier Excel, das nicht gestartet wird.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {
	/**
	 * Starts nothing here, unlike JACOB, which starts the program.
	 */
	public ActiveXComponent(String programmId) {
		super(programmId);
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(String name, Variant wert) {
		Dispatch.put(this, name, wert);
	}
}
