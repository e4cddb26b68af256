/*
 * Forwards text-input settings to a named method of com.elrerel.inputmethod.InputTextManager
 * through ModulesManager.invoke under the "remote" module. The class holds no state of its own.
 */
package com.elrerel.ui;

import android.view.inputmethod.InputConnection;

import com.elrerel.main.ModulesManager;

public class InputTextRemote {
	
	/**
	 * The string passed is "setTextLen", not this method's name, so renaming either side needs the
	 * other changed to match.
	 */
	public void setTextLength(int nLen) {
		ModulesManager.invoke("remote", "com.elrerel.inputmethod.InputTextManager", "setTextLen", nLen);
	}

	public void setInputConnection(InputConnection ct) {
		ModulesManager.invoke("remote", "com.elrerel.inputmethod.InputTextManager", "setInputConnection", ct);
	}
	
	public void setTextInputType(int type) {
		ModulesManager.invoke("remote", "com.elrerel.inputmethod.InputTextManager", "setTextInputType", type);
	}
}
