/*
 * Polls on each idle pass of the message queue until the native library is initialized, then
 * registers the tracing receiver once and removes itself.
 */
package com.elrerel.tvstore;

import android.content.Context;
import android.os.MessageQueue;

import org.chromium.base.library_loader.LibraryLoader;

// Registers the tracing receiver once the native library has been loaded.
class LibraryIdleHandler implements MessageQueue.IdleHandler {
	final BrowserInitializer owner;
    final Context context;
	
	LibraryIdleHandler(BrowserInitializer owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
	
	@Override
	public boolean queueIdle() {
		boolean ret;
        if (!LibraryLoader.isInitialized()) {
            // Returning true keeps the handler installed, so it is tried again on the next idle
            // pass.
            ret = true;
        } else {
            try {
            	owner.getTracingController(context).registerReceiver(context);
            } catch (SecurityException e) {
            	
            }
            // Returning false removes it; a SecurityException from registration is swallowed, so
            // the handler still goes away.
            ret = false;
        }
        return ret;
	}
}
