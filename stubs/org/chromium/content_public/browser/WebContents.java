// Stand-in for Chromium's content layer, which no registry serves: it runs no page.
package org.chromium.content_public.browser;

public class WebContents {
    private final NavigationController navigationController = new NavigationController();

    public NavigationController getNavigationController() {
        return navigationController;
    }
}
