/*
 * Runs event injection as a task posted to the main looper. The calling thread blocks on the
 * task's result, so each event is handled in main-thread order and the caller still gets its
 * boolean back.
 */
package com.elrerel;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * The device's input system: a key or pointer event that the app injects (Instrumentation's
 * sendKeySync, from a background thread) reaches the focused window on the main thread, as on a
 * device.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class InjectedInputShadow extends ShadowInputManagerGlobal {
    @Implementation
    protected boolean injectInputEvent(final InputEvent event, int mode) throws Exception {
        FutureTask<Boolean> task = new FutureTask<Boolean>(() -> ShadowUiAutomation.injectInputEvent(event));
        new Handler(Looper.getMainLooper()).post(task);
        // get() waits for the main looper to run the task, so the caller must not be that looper's
        // thread; a failure inside the task arrives as an ExecutionException.
        return task.get();
    }
}
