package com.rennofen.control.booking.processing;

final class ManualThirdPartyAppAction extends c.a.a.a_2 {
    private BookingProcessor processor;

    ManualThirdPartyAppAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void a() {
        // Re-raises the outcome as manual_third_party_app, passing a on unchanged.
        processor.f().a("manual_third_party_app", a);
    }
}
