/*
 * Handles sign_up_tapped in the account configuration. It opens the provider's registration link
 * and then records a registration with the tracker. A missing provider or link does nothing, so no
 * registration is tracked without a link.
 */
package com.rennofen.control.view;


import com.rennofen.tracking.PiwikTracker;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Provider;
import fsm.engine.core.Action;

final class SignUpTappedAction extends Action {

   private AccountConfigurationView owner;

   SignUpTappedAction(AccountConfigurationView owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      Provider provider = EventParams.getProvider(this.context);
      if (provider != null) {
         String registrationLink = provider.getRegistrationLink();
         if (registrationLink != null) {
            owner.listeners.callbacks.openLink(registrationLink);
            PiwikTracker.Instance.trackRegistration(provider);
         }
      }
   }
}
