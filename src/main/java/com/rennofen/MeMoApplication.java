/*
 * Sets up the application process: it records the singleton instance, installs a process-wide
 * cookie manager that accepts all cookies, starts the Parse SDK, and saves a hashed device serial
 * on the current Parse installation.
 */
package com.rennofen;

import android.content.Context;

import com.rennofen.util.AppUtils;
import com.parse.Parse;
import com.parse.ParseInstallation;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class MeMoApplication extends android.support.multidex.MultiDexApplication {
    private static final String TAG = MeMoApplication.class.getSimpleName();
    
    /**
     * Set in onCreate; before that, getInstance returns null and getAppContext throws
     * NullPointerException.
     */
    private static MeMoApplication instance;
    
    public String userId = null;
    
    public static MeMoApplication getInstance() {
        return instance;
    }
    
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        instance = this;
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        
        // Initialize Parse SDK
        
        try {
            // An IllegalStateException from initialize is swallowed, so startup still goes on to
            // the installation save below.
            Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        } catch (IllegalStateException exception) {
            // ignored
        }
        
        // Store the user id on the current Parse installation
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("rennofen_user_id", AppUtils.getHashedSerial());
        // The save runs in the background, so onCreate does not wait for it to finish.
        installation.saveInBackground();
    }
}
