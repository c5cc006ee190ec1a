/*
 * Shows a provider's promotion page in a WebView with a sign-in button and, when the provider has
 * a registration link, a sign-up button, and hands the user's choice to a SignInChoiceListener.
 * newInstance stores the provider and the listener in fields that onCreateView and onClick need
 * set. The page URL comes from the hosting MainActivity's model, so the fragment has to be hosted
 * by MainActivity. One onClick serves both buttons, telling them apart by view id.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.rennofen.MainActivity;
import com.rennofen.R;
import com.rennofen.util.AppUtils;
import com.rennofen.tracking.PiwikTracker;
import com.rennofen.control.application.signin.SignInChoiceListener;
import com.rennofen.model.v2.pojo.Provider;

public class ProviderPromotionFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ProviderPromotionFragment.class.getSimpleName();
    private Provider provider;
    private SignInChoiceListener presenter;

    public static ProviderPromotionFragment newInstance(Provider provider, SignInChoiceListener presenter) {

        ProviderPromotionFragment fragment = new ProviderPromotionFragment();
        fragment.provider = provider;
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_setup, null);
        WebView description = (WebView) view.findViewById(R.id.wv_provider_promotion_description);

        Button signUp = (Button) view.findViewById(R.id.btn_provider_promotion_signup);
        Button signIn = (Button) view.findViewById(R.id.btn_provider_promotion_signin);
        signIn.setOnClickListener(this);

        // The cast throws ClassCastException if the host activity is not a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        String url = activity.model.buildPromotionUrl(provider);

        // Long presses on the page go to SwallowLongClickListener and give no haptic feedback.
        SwallowLongClickListener listener = new SwallowLongClickListener(this);
        description.setOnLongClickListener(listener);
        description.setHapticFeedbackEnabled(false);

        WebSettings webSettings = description.getSettings();
        webSettings.setUserAgentString(AppUtils.getUserAgent(getActivity()));
        // Loaded once the user agent is set, so the page request carries it.
        description.loadUrl(url);


        // With no registration link the sign-up button is hidden and gets no click listener, so
        // onClick only ever sees it when a link exists.
        if (provider.getRegistrationLink() != null) {
            signUp.setOnClickListener(this);
        } else signUp.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_provider_promotion_signup:
                // The registration is tracked before the listener is told to sign up.
                PiwikTracker.Instance.trackRegistration(provider);
                presenter.signUp();
                break;
            case R.id.btn_provider_promotion_signin:
                presenter.signIn();
                break;
        }
    }
}
