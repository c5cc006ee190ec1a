/*
 * Shows the sign-in choice for the provider in the entering params and turns the user's answer
 * back into state-machine events. The params are kept on entry and reposted unchanged with
 * sign_in_tapped or sign_up_tapped, so the handlers see the same provider. sign_up_tapped is
 * handled inside this state by SignUpTappedAction.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.application.signin.SignInChoiceListener;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.TransitionType;
import java.util.Map;

public class AccountConfigurationView extends EventController implements SignInChoiceListener {

   @SuppressWarnings("unused")
   private static final String TAG = AccountConfigurationView.class.getSimpleName();

   /**
    * Set only in onEnter and null until the first entry, so signIn or signUp before then would
    * post null params.
    */
   private Map<String, Object> savedParams;

   public AccountConfigurationView(final MobilityModel model, final MapListeners callback) {
      super("showing_account_configuration_view", model, callback);
      then("sign_up_tapped", this, TransitionType.INTERNAL, new SignUpTappedAction(this));
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      this.savedParams = params;
      Provider provider = EventParams.getProvider(params);
      listeners.callbacks.showSignIn(provider, this);
   }

   @Override
   public final void signIn() {
      getStateMachine().post("sign_in_tapped", savedParams);
   }

   @Override
   public final void signUp() {
      getStateMachine().post("sign_up_tapped", savedParams);
   }
}
