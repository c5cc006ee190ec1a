/*
 * Drives the navigation list: providers grouped under three headers by authorization state, then a
 * spacer, then four fixed option rows. loadProviders reads the three provider lists from the
 * model's cached configuration and derives the header positions from their sizes. getCount,
 * getItemViewType, getView and providerAt all compute from those positions, so the positions must
 * be reloaded whenever the lists change, which notifyDataSetChanged does. Each provider row
 * carries a switch whose changes go through ProviderCheckedListener to the configuration and the
 * event bus.
 */
package com.rennofen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.picasso.Picasso;


import fsm.engine.core.EventBus;
import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends BaseAdapter {
  @SuppressWarnings("unused")
  private static final String TAG = NavigationAdapter.class.getSimpleName();

  /**
   * Each entry pairs a string resource with a drawable resource, in the order the option rows
   * appear at the end of the list.
   */
  private static final int[][] options = new int[][] {
      { R.string.option_item_accounts, R.drawable.android_menu_icn_accounts },
      { R.string.option_item_bookings, R.drawable.android_menu_icn_bookings },
      { R.string.option_item_help, R.drawable.menu_icn_support },
      { R.string.option_item_imprint, R.drawable.menu_icn_imprint }
  };
  final MobilityModel model;
  final EventBus tracker;
  private List<Provider> authorizedProviders;
  private List<Provider> unauthorizedProviders;
  private List<Provider> anonymousProviders;
  private int activeHeaderPosition;
  private int inactiveHeaderPosition;
  private int otherHeaderPosition;

  public NavigationAdapter(MobilityModel model, EventBus tracker) {
    this.model = model;
    this.tracker = tracker;
    loadProviders();
  }

  private void loadProviders() {
    final Configuration config = model.configCache.configuration;

    if (config != null) {
      authorizedProviders = config.getAuthorizedProviders();
      unauthorizedProviders = config.getUnauthorizedProviders();
      anonymousProviders = config.getAnonymousProviders();
    } else {
      authorizedProviders = new ArrayList<>();
      unauthorizedProviders = new ArrayList<>();
      anonymousProviders = new ArrayList<>();
    }

    // With 2 authorized, 1 unauthorized and 1 anonymous provider, the headers land at 0, 3 and 5.
    // With no configuration all lists are empty and the headers are at 0, 1 and 2.
    activeHeaderPosition = 0;
    inactiveHeaderPosition = authorizedProviders.size() + 1;
    otherHeaderPosition = inactiveHeaderPosition + unauthorizedProviders.size() + 1;
  }

  @Override
  public void notifyDataSetChanged() {
    // Reloading first keeps the counts and header positions in step with the configuration before
    // the list asks for them again.
    loadProviders();
    super.notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // 0 - provider item
    // 1 - header
    // 2 - spacer
    // 3 - option

    if (position == 0 || position == inactiveHeaderPosition || position == otherHeaderPosition) {
      return 1;
    }

    // The spacer follows the last anonymous provider; in the 2/1/1 example it is at 7, and the
    // options fill 8 to 11.
    final int emptyHeaderPosition = otherHeaderPosition + anonymousProviders.size() + 1;

    if (position < emptyHeaderPosition) {
      return 0;
    } else if (position == emptyHeaderPosition) {
      // spacer item
      return 2;
    } else if (position > emptyHeaderPosition) {
      return 3;
    }

    return -1;
  }

  @Override
  public int getViewTypeCount() {
    return 4;
  }

  @Override
  public int getCount() {
    // Counts three headers, all providers, the four options and one spacer; the 2/1/1 example
    // gives 3 + 4 + 4 + 1 = 12.
    return 3 + authorizedProviders.size() + unauthorizedProviders.size()
        + anonymousProviders.size() + 4 + 1;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * View must belong to the right viewtype and its tag must be of the right model class
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    switch (getItemViewType(position)) {
      case 0: // provider item
        // replace convertView if it's not a provider item
        if (convertView == null || !(convertView.getTag() instanceof ProviderViewHolder)) {
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_provider_item, null);
          convertView.setTag(new ProviderViewHolder(this, convertView));
        }

        final ProviderViewHolder holder = (ProviderViewHolder) convertView.getTag();
        final Provider provider = providerAt(position);

        if (provider.getIconSmall() != null) {
          Picasso.with(convertView.getContext()).load(provider.getIconSmall()).into(holder.icon, null);
        }

        final boolean toggled = holder.adapter.model.configCache.configuration.isProviderActive(provider.getId());

        // The listener is detached before setChecked so that restoring the state of a recycled
        // switch does not fire the previous provider's listener and change that provider's
        // activation.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(toggled);
        holder.toggle.setText(provider.getDisplayName());
        holder.toggle.setOnCheckedChangeListener(new ProviderCheckedListener(holder, provider));
        break;
      case 1: // header
        // Recycled provider rows have a ProviderViewHolder tag, so equals fails for them and a
        // header view is inflated instead.
        if (convertView == null || !convertView.getTag().equals("menu")) {
          // inflate a new header view unless the recycled view is one
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_header_item, null);
          convertView.setTag("menu");
        }

        int headerTextId;
        if (position == 0) {
          headerTextId = R.string.menu_header_active_provider;
        } else if (position == inactiveHeaderPosition) {
          headerTextId = R.string.menu_header_inactive_provider;
        } else {
          headerTextId = R.string.menu_header_other_provider;
        }

        final TextView tv = (TextView) convertView.findViewById(R.id.tv_navigation_header_text);
        tv.setText(headerTextId);
        break;
      case 2: // empty view
        if (convertView == null || !convertView.getTag().equals("empty")) {
          // inflate a new spacer view unless the recycled view is one
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_empty_item, null);
          convertView.setTag("empty");
        }
        break;
      case 3: // options
        // count - position - 4 is zero or negative for option rows, so the absolute value counts
        // from the first option. With a count of 12, position 8 maps to 0 and position 11 maps to
        // 3.
        final int optionPosition = Math.abs(getCount() - position - 4);

        if (convertView == null || !convertView.getTag().equals("option")) {
          // inflate a new option view unless the recycled view is one
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_menu_item, null);
          convertView.setTag("option");
        }

        final TextView text = (TextView) convertView.findViewById(R.id.tv_navigation_option_text);
        text.setText(options[optionPosition][0]);

        final ImageView icon = (ImageView) convertView.findViewById(R.id.iv_navigation_option_icon);
        icon.setImageResource(options[optionPosition][1]);
        break;

    }

    return convertView;
  }

  /**
   * Subtracts the headers and groups above each provider. In the 2/1/1 example, position 4 gives
   * unauthorized index 4 - 4 = 0 and position 6 gives anonymous index 6 - 6 = 0. Callers pass only
   * positions of view type 0.
   */
  public final Provider providerAt(int adapterPosition) {
    Provider provider;
    if (adapterPosition < inactiveHeaderPosition) {
      // there is 1 heading above all authorized providers.
      // first authorized provider is at adapter index 1.
      provider = authorizedProviders.get(adapterPosition - 1);
    } else if (adapterPosition > inactiveHeaderPosition && adapterPosition < otherHeaderPosition) {
      // 2 headings and all authorized providers are above the unauthorized providers
      provider = unauthorizedProviders.get(adapterPosition - (inactiveHeaderPosition + 1));
    } else {
      // 3 headings, the authorized and the unauthorized providers are above the anonymous providers
      provider = anonymousProviders.get(adapterPosition - (otherHeaderPosition + 1));
    }

    return provider;
  }
}
