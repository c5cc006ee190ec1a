package com.rennofen.model.v2.pojo;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;
import com.rennofen.MeMoApplication;
import com.rennofen.jsonapi.Resource;
import com.rennofen.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app configuration: the providers and the tracking settings. A provider is active while the
 * user shows its items on the map, and authorized while credentials are stored for it.
 */
public class Configuration extends Resource {

    @SerializedName("piwik-url")
    private String mPiwikUrl;
    @SerializedName("piwik-site-id")
    private String mPiwikSiteId;
    @SerializedName("providers")
    private List<Provider> mProviderList = new ArrayList<>();

    public String getPiwikUrl() {
        return mPiwikUrl;
    }

    public String getPiwikSiteId() {
        return mPiwikSiteId;
    }

    public List<Provider> getProviderList() {
        return mProviderList;
    }

    /**
     * Null when no provider has this id.
     */
    public Provider getProvider(String id) {
        for (Provider provider : mProviderList) {
            if (provider.getId().equals(id)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Orders the providers by ascending priority.
     */
    public void sortProviders() {
        Collections.sort(mProviderList, new Comparator<Provider>() {
            @Override
            public int compare(Provider p1, Provider p2) {
                return p1.getPriority().compareTo(p2.getPriority());
            }
        });
    }

    /**
     * Starts each provider active or not as its default visibility says.
     */
    public void loadProviderConfiguration() {
        for (Provider provider : mProviderList) {
            if (provider.getDefaultVisibility() != null) {
                provider.setUserActivated(provider.getDefaultVisibility());
            }
        }
    }

    public boolean isProviderActive(String id) {
        return getProvider(id).isUserActivated();
    }

    public void activateProvider(String id) {
        getProvider(id).setUserActivated(true);
    }

    public void deactivateProvider(String id) {
        getProvider(id).setUserActivated(false);
    }

    public List<Provider> getActiveProviders() {
        List<Provider> providers = new ArrayList<>();
        for (Provider provider : mProviderList) {
            if (provider.isUserActivated()) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * The providers one can sign up and sign in with, so book with.
     */
    public List<Provider> getProvidersWithRegistrationLink() {
        List<Provider> providers = new ArrayList<>();
        for (Provider provider : mProviderList) {
            if (provider.getRegistrationLink() != null) {
                providers.add(provider);
            }
        }
        return providers;
    }

    public List<Provider> getAnonymousProviders() {
        List<Provider> providers = new ArrayList<>(mProviderList);
        providers.removeAll(getProvidersWithRegistrationLink());
        return providers;
    }

    public boolean isProviderAuthorized(Provider provider) {
        return !AppUtils.loadCredentials(MeMoApplication.getAppContext(), provider.getId()).isEmpty();
    }

    public List<Provider> getAuthorizedProviders() {
        List<Provider> providers = new ArrayList<>();
        for (Provider provider : getProvidersWithRegistrationLink()) {
            if (isProviderAuthorized(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    public List<Provider> getUnauthorizedProviders() {
        List<Provider> providers = getProvidersWithRegistrationLink();
        providers.removeAll(getAuthorizedProviders());
        return providers;
    }

    /**
     * Requests the map items of the active providers in the given area; each provider's tiles
     * arrive with "tiles_updated".
     */
    public void retrieveMapItems(LatLngBounds bounds) {
        for (Provider provider : mProviderList) {
            provider.getTileCache().loadTiles(bounds, null, null);
        }
    }

    /**
     * The loaded map items of the active providers.
     */
    public List<MapItem> getActiveMapItems() {
        List<MapItem> items = new ArrayList<>();
        for (Provider provider : mProviderList) {
            items.addAll(provider.getTileCache().getMapItems());
        }
        return AppUtils.filterActivatedItems(items);
    }
}
