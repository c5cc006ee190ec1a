/*
 * Shows a provider's icon with a sign-out button; a tap shows a progress indicator and posts
 * sign_out_tapped with the provider. newInstance stores the provider and bus that onCreateView and
 * onClick read.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.picasso.Picasso;

import fsm.engine.core.EventBus;
import java.util.Map;


public class SignOutFragment extends Fragment implements View.OnClickListener {

    static final String TAG = SignOutFragment.class.getSimpleName();

    private EventBus listener;
    private Provider provider;
    private Button signOutButton;

    public static SignOutFragment newInstance(Provider provider, EventBus listener) {
        final SignOutFragment fragment = new SignOutFragment();
        fragment.listener = listener;
        fragment.provider = provider;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sign_out, null);
        signOutButton = (Button)  v.findViewById(R.id.btn_sign_out);
        signOutButton.setOnClickListener(this);

        final ImageView imageView = (ImageView) v.findViewById(R.id.iv_sign_out_provider);
        // Picasso loads the medium icon asynchronously into the image view; with a null callback
        // the load result is not observed.
        Picasso.with(getActivity()).load(provider.getIconMedium()).into(imageView, null);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The progress bar is made visible before posting, and nothing here hides it again, so
        // what follows is up to the receiver of the event.
        getView().findViewById(R.id.pb_sign_out).setVisibility(View.VISIBLE);
        Map<String, Object> params = EventParams.newParams();
        EventParams.setProvider(params, provider);
        listener.post("sign_out_tapped", params);
    }
}
