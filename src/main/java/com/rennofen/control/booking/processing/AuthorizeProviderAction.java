/*
 * Enter action for one provider's open-bookings retrieval. It looks the provider up in the cached
 * configuration and builds a get request from that provider's booking API. It then either
 * schedules the request with stored credentials or posts stop_polling. An id that matches no
 * provider throws instead of polling.
 */
package com.rennofen.control.booking.processing;

import com.rennofen.MeMoApplication;
import com.rennofen.util.AppUtils;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.BookingApi;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Action;
import java.util.List;
import java.util.Map;

final class AuthorizeProviderAction extends Action {
    private BookingProcessor processor;
	private String providerId;

    AuthorizeProviderAction(BookingProcessor processor, String providerId) {
        this.processor = processor;
        this.providerId = providerId;
    }

    @Override
    public final void execute() {
		Configuration configuration = processor.model.configCache.configuration;
		Provider provider = configuration.getProvider(this.providerId);
		// A missing provider throws with every known id in the message; with providers a and b the
		// list reads `a, b, ` because a separator follows each id.
		if(provider == null) {
			StringBuilder providerIds = new StringBuilder("");
			List<Provider> providers = configuration.getProviderList();
			for(Provider p : providers) {
				providerIds.append(p.getId()).append(", ");
			}
			throw new NullPointerException("can't find Provider for ID `"+this.providerId+"` in available Providers `"+providerIds+"`");
		}
        BookingApi bookingApi = provider.getBookingCache().api;
        RequestParams request = bookingApi.buildGetRequest(provider.getId());
        // This is set before the branch, so both the scheduled request and the request carried by
        // stop_polling have enabled set to false.
        request.enabled = false;
        // Only authorized providers are polled, with stored credentials loaded by request.id.
        // Others raise stop_polling with the request as booking session, which parks the provider
        // until credentials_list_changed.
        if(configuration.isProviderAuthorized(provider)) {
        	request.credentials = AppUtils.loadCredentials(MeMoApplication.getAppContext(), request.id);
        	bookingApi.schedule(request);
        } else {
        	Map<String, Object> params = EventParams.newParams();
        	EventParams.setBookingSession(params, request);
        	processor.getStateMachine().post("stop_polling", params);
        }
    }
}
