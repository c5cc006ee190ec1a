package com.rennofen.map;

import android.content.DialogInterface;

import com.rennofen.control.application.signin.SignInChoiceListener;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.NewsMessage;
import com.rennofen.model.v2.pojo.NewsPage;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.jsonapi.JsonApiError;

/**
 * Screen-level operations on the home screen: web pages and the credentials and provider screens,
 * the side menu, the title bar, news, error toasts, dialogs and links to other apps.
 */
public interface HomeView {

    void hideCredentials();

    void showInterceptWebView(RequestParams params);

    void hideProvider();

    void closeSideMenu();

    void openThirdPartyApp(String intentUrl);

    void showNewsPage(NewsPage newsPage);

    void showNewsMessage(NewsMessage newsMessage);

    void showCredentials(RequestParams params);

    void enterNewsPageMode();

    void leaveNewsPageMode();

    void showError(JsonApiError jsonApiError);

    void showTitleBarImage(String url);

    void viewUrl(String url);

    void hideUrlPage();

    void showTitleBarLogo();

    void performDefaultBack();

    void openUrl(String url);

    boolean isUrlHandled(String url);

    void showProvider(Provider provider, SignInChoiceListener listener);

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener);
}
