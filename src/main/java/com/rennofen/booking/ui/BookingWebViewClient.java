/*
 * Routes page navigations in the booking WebView: a URL in which the fragment's interceptPattern
 * regular expression finds a match is offered to the fragment's shouldInterceptUrl, and true stops
 * the WebView loading it; every other URL is loaded by the WebView.
 */
package com.rennofen.booking.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BookingWebViewClient extends WebViewClient {

    private BookingWebViewFragment fragment;

    BookingWebViewClient(BookingWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Compiled again for every URL, so interceptPattern must be set before any navigation.
        Pattern pattern = Pattern.compile(fragment.interceptPattern);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            boolean handled = fragment.shouldInterceptUrl(url);
            if (handled) return true;
        }
        return false;
    }
}
