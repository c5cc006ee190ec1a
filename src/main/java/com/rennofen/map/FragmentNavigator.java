/*
 * Declares the navigation operations a host provides: showing or hiding URL pages, opening links,
 * navigating to targets, adding or removing fragments, and reporting the current fragment.
 */
package com.rennofen.map;

import android.support.v4.app.Fragment;

import com.rennofen.booking.ui.NavigationFragment;

public interface FragmentNavigator {

    void showUrlPage(String url);

    void openLink(String url);

    void navigateTo(NavigationTarget target);

    void showFragment(Fragment fragment, String fragmentTag,
                      boolean addToBackStack);

    void removeFragment(Fragment fragment);

    void removeContentFragment();

    void hideUrlPage();

    void setNavigationFragment(NavigationFragment fragment);

    Fragment getCurrentFragment();
}
