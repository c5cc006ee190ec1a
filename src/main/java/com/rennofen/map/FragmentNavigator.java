package com.rennofen.map;

import android.support.v4.app.Fragment;

import com.rennofen.booking.ui.NavigationFragment;

/**
 * The navigation operations a host screen offers. Only showFragment lets the caller choose a tag
 * and skip the back stack.
 */
public interface FragmentNavigator {

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void navigateTo(NavigationTarget target);

    void showFragment(Fragment fragment, String fragmentTag,
                      boolean addToBackStack);

    void pushFragment(Fragment fragment);

    void popBackStack();

    void showLoading();

    void setPage(NavigationFragment page);

    Fragment getCurrentFragment();
}
