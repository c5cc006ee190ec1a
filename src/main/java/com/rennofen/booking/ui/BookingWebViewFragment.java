/*
 * Base for screens that show a booking page in a WebView. Subclasses set url and interceptPattern
 * and may override shouldInterceptUrl to take over matching links, which BookingWebViewClient
 * offers to it. The page loads on each onResume with JavaScript on, password saving off and the
 * headers from ApiClient.defaultTestHeaders.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rennofen.R;
import com.rennofen.control.network.ApiClient;

import java.util.Map;

public abstract class BookingWebViewFragment extends Fragment {

    static final String TAG = BookingWebViewFragment.class.getSimpleName();
    private WebView webView;
    public String url;
    public String interceptPattern;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.booking_webview, null);
        webView = (WebView) view.findViewById(R.id.webview);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        webView.getSettings().setSavePassword(false);
        // Client and settings are set before loadUrl, so the first navigation already goes through
        // the client.
        webView.setWebViewClient(new BookingWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);

        Map<String, String> headers = ApiClient.defaultTestHeaders();
        // Runs on every resume, so returning to the fragment reloads url.
        webView.loadUrl(url, headers);
    }

    /**
     * Returning false intercepts nothing, so matching URLs load normally unless a subclass
     * overrides this.
     */
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

}
