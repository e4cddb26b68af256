// Stand-in for Chromium's content layer, which no registry serves: it runs no page.
package org.chromium.content.browser;

import org.chromium.content_public.browser.WebContents;

public class ContentViewCore {
    private final WebContents webContents = new WebContents();

    public WebContents getWebContents() {
        return webContents;
    }
}
