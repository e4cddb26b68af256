// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page.
// loadUrl keeps each URL in order (javascript: URLs are the app's calls into the page) and tells
// the client that a page has loaded; addJavascriptInterface keeps each object by name, so a test
// plays the page by calling them.
package org.chromium.android_webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrerel.ui.InputTextRemote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.android_webview.test.AwTestContainerView;

public class AwContents {
    public interface InternalAccessDelegate {
    }

    public interface NativeGLDelegate {
    }

    public final List<String> loadedUrls = new ArrayList<String>();
    public final Map<String, Object> javascriptInterfaces = new HashMap<String, Object>();
    private final AwContentsClient contentsClient;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AwContents(AwBrowserContext browserContext, AwTestContainerView containerView, Context context,
            InternalAccessDelegate internalAccessAdapter, NativeGLDelegate nativeGLDelegate,
            AwContentsClient contentsClient, AwSettings settings, InputTextRemote inputTextRemote) {
        this.contentsClient = contentsClient;
    }

    public static void setShouldDownloadFavicons() {
    }

    /**
     * Chromium loads the URL; here it is only recorded, and onPageFinished for a non-javascript:
     * URL is posted to the main looper without any load.
     */
    public void loadUrl(final String url) {
        loadedUrls.add(url);
        if (!url.startsWith("javascript:")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    contentsClient.onPageFinished(url);
                }
            });
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }
}
