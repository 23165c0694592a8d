/*
 * A Runnable that loads one fixed URL into a WebView; StripePayManager posts it so the load runs
 * on the view's thread.
 */
package app.pay;

import android.webkit.WebView;

public class LoadUrlTask implements Runnable {

    public final WebView webView;
    public final String url;

    public LoadUrlTask(StripePayManager stripePayManager, WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
