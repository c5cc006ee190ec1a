/*
 * Handles taps on Parse push notifications by reading the push's JSON payload from the intent. A
 * non-empty "uri" is opened as a view intent. Otherwise a "rate_booking" category brings
 * MainActivity forward with a push-action extra and a data URI carrying the scenario. A missing
 * required key or an unparsable payload raises JSONException, which is swallowed, so the tap then
 * opens nothing. Dismissals run the same checks but start no activity.
 */
package com.rennofen.control.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rennofen.MainActivity;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends ParsePushBroadcastReceiver {

	private static final String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    protected void onPushOpen(Context context, Intent intent) {
		try {
			JSONObject extras = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
			// optString with a null default gives null for an absent key, so an absent uri and ""
			// both fall through to the category branch.
			String uri = extras.optString("uri", null);
			
			if (uri != null && !uri.isEmpty()) {
				
				openUri(context, uri);
				
			} else {
			
				// getString throws when "category" is missing, which ends the method through the
				// empty catch.
				String category = extras.getString("category");

				if (category.equals("rate_booking")) {
					// All three keys are required: if any is absent, getString throws and no
					// activity starts.
					String bookingId = extras.getString("booking_id");
					String providerId = extras.getString("provider_id");
					String scenario = extras.getString("scenario");
					Intent rateBookingIntent = new Intent(context, MainActivity.class);
					rateBookingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					rateBookingIntent.putExtra(
							"intent_extra_push_action", "rate_booking");
					// A receiver's context is not an Activity, and starting an activity from such
					// a context needs the new-task flag.
					rateBookingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					rateBookingIntent.setData(Uri.parse("rennofen://test?scenario=" + scenario));
					context.startActivity(rateBookingIntent);
				}
			}

		} catch (JSONException ignored) {
		}
		
	}

	/**
	 * Same routing as onPushOpen, but a dismissed push opens nothing: neither its uri nor, for a
	 * "rate_booking", the app.
	 */
	@Override
    protected void onPushDismiss(Context context, Intent intent) {
		try {
			JSONObject extras = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
			String uri = extras.optString("uri", null);
			
			if (uri != null && !uri.isEmpty()) {
				
				// The uri is for a tap on the push; dismissing it leaves the uri unopened.
				
			} else {
			
				String category = extras.getString("category");

				if (category.equals("rate_booking")) {
				}
			}

		} catch (JSONException ignored) {
		}
	}
	
	private static void openUri(Context context, String uri){

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
