/*
 * Error state for a missing third-party app. On entry it reads a title and a description from
 * string resources and shows them in a confirm dialog on the home view. It posts no event itself;
 * the dialog's click listener posts "closed", and that is what moves the machine out of this
 * state.
 */
package com.rennofen.control.application.booking;

import com.rennofen.MeMoApplication;
import com.rennofen.R;
import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * 1. enter: show error dialog
 * 2. input: close error dialog
 */
public class ThirdPartyAppNotInstalledProcess extends
		EventController {
	private static final String TAG = ThirdPartyAppNotInstalledProcess.class.getSimpleName();
	
	public ThirdPartyAppNotInstalledProcess(MobilityModel model, MapListeners listener) {
		super("3rd_party_app_not_installed", model, listener);
	}

	@Override
	protected final void onEnter(Map<String, Object> params) {
		// show error dialog -> closing it fires "closed"
		String title = MeMoApplication.getAppContext().getString(R.string.third_party_app_not_installed_error_title);
		String text = MeMoApplication.getAppContext().getString(R.string.third_party_app_not_installed_error_description);
		listeners.homeView.showConfirmDialog(title, text, new ThirdPartyAppNotInstalledClickListener(this));
	}

}
