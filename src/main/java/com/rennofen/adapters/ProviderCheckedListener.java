/*
 * Applies a provider switch change to the cached configuration by activating or deactivating that
 * provider by id, then posts an event on the adapter's bus.
 */
package com.rennofen.adapters;

import android.widget.CompoundButton;

import com.rennofen.model.v2.pojo.Provider;

final class ProviderCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private ProviderViewHolder holder;
  private Provider provider;

  ProviderCheckedListener(ProviderViewHolder viewHolder, Provider provider) {
    this.holder = viewHolder;
    this.provider = provider;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      holder.adapter.model.configCache.configuration.activateProvider(provider
          .getId());
    } else {
      holder.adapter.model.configCache.configuration.deactivateProvider(provider.getId());
    }
    // The same event name is posted whether the provider was turned on or off.
    holder.adapter.tracker.post("provider_visibility_changed");
  }
}
