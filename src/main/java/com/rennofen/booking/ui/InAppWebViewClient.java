package com.rennofen.booking.ui;

import android.webkit.WebViewClient;

/**
 * Keeps the links a WebViewFragment follows inside its WebView instead of handing them to a
 * browser.
 */
final class InAppWebViewClient extends WebViewClient {
    InAppWebViewClient(WebViewFragment fragment) {
    }
}
