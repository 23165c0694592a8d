/*
 * Keeps every navigation inside the Stripe WebView by loading the URL itself and returning true.
 */
package app.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StripeWebViewClient extends WebViewClient {

    public StripeWebViewClient(StripePayManager stripePayManager) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
