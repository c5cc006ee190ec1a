/*
 * Shows a URL in a WebView created in code. The page is loaded with the headers map, the app's
 * user agent and JavaScript enabled, and InAppWebViewClient handles page events. The WebView
 * pauses and resumes with the fragment and is destroyed in onDestroy.
 */
package com.rennofen.booking.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rennofen.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"ValidFragment"})
public class WebViewFragment extends Fragment {
    static final String TAG = WebViewFragment.class.getSimpleName();
    private final String url;
    // Public and read in onCreateView, so headers must be added before the view is created.
    public Map<String, String> headers = new HashMap<>();
    private WebView webView;

    public WebViewFragment(String url) {
        this.url = url;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setting up Web view
        if (this.webView != null) {
            // A WebView from an earlier view creation is destroyed before a new one replaces it.
            this.webView.destroy();
        }

        this.webView = new WebView(this.getActivity());
        this.webView.loadUrl(this.url, this.headers);
        this.webView.getSettings().setUserAgentString(AppUtils.getUserAgent(this.getActivity()));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new InAppWebViewClient(this));

        return this.webView;
    }

    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    public void onResume() {
        this.webView.onResume();
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }

        super.onDestroy();
    }
}
