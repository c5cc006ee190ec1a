/*
 * Shows a provider login form with the provider's medium icon. When the login button is clicked,
 * it puts the typed username and password on the shared session and posts "credentials_entered"
 * with that session. The listener, provider and session are set only in newInstance, so the
 * fragment must be created through it: onCreateView reads provider, and onClick reads session and
 * listener. onPause hides the soft keyboard from whichever view holds focus.
 */
package com.rennofen.booking.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.util.AppUtils;
import com.squareup.picasso.Picasso;


import fsm.engine.core.EventBus;
import java.util.Map;

public class CredentialsFragment extends Fragment implements View.OnClickListener {

    private Provider provider;
    private RequestParams session;
    private EventBus listener;

    public static CredentialsFragment newInstance(EventBus listener, Provider provider, RequestParams session) {
        CredentialsFragment fragment = new CredentialsFragment();
        fragment.listener = listener;
        fragment.provider = provider;
        fragment.session = session;
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credentials, null);
        view.findViewById(R.id.btn_credentials_login).setOnClickListener(this);
        ImageView logoView = (ImageView) view.findViewById(R.id.iv_credentials_provider_logo);
        String iconMedium = this.provider.getIconMedium();
        // Picasso loads the logo asynchronously, and the null callback means no load result is
        // reported here.
        Picasso.with(this.getActivity()).load(iconMedium).into(logoView, null);
        return view;
    }

    /**
     * Only the login button registers this listener, so every click is a login attempt. The fields
     * are read from getView, which must still exist.
     */
    public void onClick(View view) {
        EditText usernameField = (EditText) this.getView().findViewById(R.id.et_credentials_username);
        EditText passwordField = (EditText) this.getView().findViewById(R.id.et_credentials_password);
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        Map<String, String> credentials = AppUtils.buildCredentialsMap(username, password);
        // Replaces session.credentials outright, so any earlier credentials on the shared session
        // are dropped.
        this.session.credentials = credentials;
        Map<String, Object> params = EventParams.newParams();
        EventParams.setBookingSession(params, this.session);
        this.listener.post("credentials_entered", params);
    }

    public void onPause() {
        View currentFocus = this.getActivity().getCurrentFocus();
        // A null focus means no view holds input, so no keyboard is hidden.
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        super.onPause();
    }
}
