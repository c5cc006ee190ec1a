package com.rennofen.control.booking.condition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.RequestParams;

import java.util.Map;

import org.junit.Test;

/** The guards that keep each provider's booking events on that provider's processor. */
public class BookingConditionsTest {

    /**
     * A poll's answer is taken by its provider's polling; request_failed from a content or
     * directions request, which carries no booking session, by no provider's.
     */
    @Test
    public void onlyTheProvidersPollAnswersReachItsPolling() {
        Map<String, Object> failed = EventParams.newParams();
        assertFalse(new IsInactiveBookingCondition("citycar").matches(failed));
        assertFalse(new IsActiveBookingCondition("citycar").matches(failed));

        RequestParams poll = new RequestParams();
        poll.id = "citycar";
        poll.enabled = false;
        Map<String, Object> answer = EventParams.newParams();
        EventParams.setBookingSession(answer, poll);
        assertTrue(new IsInactiveBookingCondition("citycar").matches(answer));
        assertFalse(new IsInactiveBookingCondition("radhaus").matches(answer));
    }
}
