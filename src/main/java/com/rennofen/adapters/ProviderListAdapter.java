/*
 * Lists providers in two sections, each led by a header row: position 0 is the header for active
 * providers, then the authorized providers, then the inactive header at headerPosition, then the
 * unauthorized providers. For example, 3 authorized and 2 unauthorized give a count of 7, headers
 * at 0 and 4, authorized at 1 to 3 and unauthorized at 5 and 6. Both lists are taken from
 * dataSource's configuration in the constructor. Rows are reused by their tag, "header" or
 * "provider", so a row of one kind is never rebound as the other.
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
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProviderListAdapter extends BaseAdapter {

    private static final String TAG = ProviderListAdapter.class.getSimpleName();
    private final MobilityModel dataSource;
    private final List<Provider> authorizedProviders;
    private final List<Provider> unauthorizedProviders;
    /**
     * One row for the first header plus one per authorized provider; with no authorized providers
     * it is 1, right after the first header.
     */
    private final int headerPosition;

    public ProviderListAdapter(MobilityModel dataSource) {
        this.dataSource = dataSource;
        this.authorizedProviders = this.dataSource.configCache.configuration.getAuthorizedProviders();
        this.unauthorizedProviders = this.dataSource.configCache.configuration.getUnauthorizedProviders();
        this.headerPosition = authorizedProviders.size()+1;
    }

    private final static int TYPE_ITEM = 1;
    private final static int TYPE_HEADER = 0;

    @Override
    public int getViewTypeCount() {
        // Header and item rows get separate recycle pools in the ListView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == headerPosition ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getCount() {
        // The 2 counts the header rows, which are shown even when their section is empty.
        return authorizedProviders.size() + unauthorizedProviders.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Header positions give null.
        return getProvider(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Provider provider;
        switch (type) {
            case TYPE_HEADER:
                // A recycled view is used only if tagged "header"; otherwise a new header row is
                // inflated.
                convertView = convertView == null || !convertView.getTag().equals("header") ? newHeaderView(parent) : convertView;
                int headerText = R.string.provider_section_header_inactive;
                if (position == 0) {
                    headerText = R.string.provider_section_header_active;
                } else if (position == headerPosition) {
                    headerText = R.string.provider_section_header_inactive;
                }
                ((TextView) convertView.findViewById(R.id.tv_provider_header_text)).setText(headerText);
                break;
            case TYPE_ITEM:
                convertView = convertView == null || !convertView.getTag().equals("provider") ? newProviderView(parent) : convertView;
                ImageView action = (ImageView) convertView.findViewById(R.id.iv_provider_item_action);
                // Rows before the second header hold authorized providers and get the settings
                // icon; rows after it hold unauthorized ones and get the add icon.
                int actionDrawable = getItemViewType(position) == TYPE_HEADER
                        ? -1
                        : position < headerPosition
                            ? R.drawable.ic_action_settings
                            : R.drawable.ic_content_add;
                action.setImageResource(actionDrawable);

                ImageView icon = (ImageView) convertView.findViewById(R.id.iv_provider_item_icon);
                provider = getProvider(position);
                // With no medium icon URL nothing is loaded and the image view is left as it is.
                if (provider.getIconMedium() != null) {
                    Picasso.with(parent.getContext()).load(provider.getIconMedium()).into(icon, null);
                }
                break;
        }

        return convertView;
    }

    private View newProviderView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.provider_item, null);
        // This tag is what getView checks before reusing a view as a provider row.
        view.setTag("provider");
        return view;
    }

    private View newHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.provider_header_item, null);
        view.setTag("header");
        return view;
    }

    /**
     * Authorized index is position - 1, skipping the first header; unauthorized index is position
     * - (headerPosition + 1). With 3 authorized, headerPosition is 4, so position 5 maps to
     * unauthorized index 0.
     */
    private Provider getProvider(int position) {
        return getItemViewType(position) == TYPE_HEADER
                ? null
                : position < headerPosition
                    ? authorizedProviders.get(position-1)
                    : unauthorizedProviders.get(position - (headerPosition+1));
    }
}
