/*
 * Dialog click handler that, whichever button is pressed, posts "closed" to the state machine of
 * the ThirdPartyAppNotInstalledProcess it was built with.
 */
package com.rennofen.control.application.booking;

import android.content.DialogInterface;

final class ThirdPartyAppNotInstalledClickListener implements DialogInterface.OnClickListener {
	private ThirdPartyAppNotInstalledProcess process;

	ThirdPartyAppNotInstalledClickListener(ThirdPartyAppNotInstalledProcess process) {
		this.process = process;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		process.getStateMachine().post("closed");
	}
}
