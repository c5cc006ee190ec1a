/*
 * Posts a "cancel_button_tapped" event carrying the fragment's booking to the fragment's event bus
 * when tapped.
 */
package com.rennofen.booking.ui;

import android.view.View;

import com.rennofen.control.booking.EventParams;

import java.util.Map;

final class CancelClickListener implements View.OnClickListener
{
   private BookingSummaryFragment fragment;
   
   CancelClickListener(BookingSummaryFragment fragment)
   {
      this.fragment = fragment;
   }
   
   @Override
   public final void onClick(View view)
   {
      // A fresh map is built per tap so each posted event carries its own params.
      Map<String, Object> params = EventParams.newParams();
      EventParams.setBooking(params, fragment.booking);
      fragment.tracker.post("cancel_button_tapped", params);
   }
}
