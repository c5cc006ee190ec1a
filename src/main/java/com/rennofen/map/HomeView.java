package com.rennofen.map;

import android.content.DialogInterface;

import com.rennofen.control.application.signin.SignInChoiceListener;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.NewsMessage;
import com.rennofen.model.v2.pojo.NewsPage;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.jsonapi.JsonApiError;

/**
 * Screen-level operations on the home screen: switching between map, bookings, vehicles and
 * settings, messages and dialogs, loading state and url handling.
 */
public interface HomeView {

    void showMap();

    void showBookings(RequestParams params);

    void showVehicles();

    void showSettings();

    void showToast(String message);

    void showNewsPage(NewsPage newsPage);

    void showNewsMessage(NewsMessage newsMessage);

    void showRegistration(RequestParams params);

    void showRoute();

    void hideDetails();

    void showError(JsonApiError jsonApiError);

    void showError(String errorMessage);

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void showLoading$();

    void openUrl(String url);

    boolean isUrlHandled(String url);

    void showProvider(Provider provider, SignInChoiceListener listener);

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener);
}
