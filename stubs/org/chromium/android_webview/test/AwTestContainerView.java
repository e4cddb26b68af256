// Stand-in for Chromium's android_webview test container view, which no registry serves: a plain
// view that draws no page. Where the renderer hands the focused field's InputConnection, input
// type and text length to InputTextRemote, this view does that from onCreateInputConnection.
package org.chromium.android_webview.test;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.elrerel.ui.InputTextRemote;

import org.chromium.android_webview.AwContents;
import org.chromium.content.browser.ContentViewCore;

public class AwTestContainerView extends View {
    private final InputTextRemote inputTextRemote;
    private AwContents awContents;
    private final AwContents.InternalAccessDelegate internalAccessDelegate = new AwContents.InternalAccessDelegate() {
    };
    private final AwContents.NativeGLDelegate nativeGLDelegate = new AwContents.NativeGLDelegate() {
    };
    private final ContentViewCore contentViewCore = new ContentViewCore();

    public AwTestContainerView(Context context, boolean allowHardwareAcceleration, InputTextRemote inputTextRemote) {
        super(context);
        this.inputTextRemote = inputTextRemote;
        setFocusable(true);
    }

    public void initialize(AwContents awContents) {
        this.awContents = awContents;
    }

    public AwContents getAwContents() {
        return awContents;
    }

    public AwContents.InternalAccessDelegate getInternalAccessDelegate() {
        return internalAccessDelegate;
    }

    public AwContents.NativeGLDelegate getNativeGLDelegate() {
        return nativeGLDelegate;
    }

    public ContentViewCore getContentViewCore() {
        return contentViewCore;
    }

    /**
     * Always true here; Chromium's view asks its AwContents.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The type and zero length are fixed, not those of any focused field, and the connection
        // is a plain BaseInputConnection on this view.
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        InputConnection connection = new BaseInputConnection(this, true);
        inputTextRemote.setInputConnection(connection);
        inputTextRemote.setTextInputType(outAttrs.inputType);
        inputTextRemote.setTextLength(0);
        return connection;
    }
}
