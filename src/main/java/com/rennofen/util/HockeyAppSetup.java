/*
 * Registers the HockeyApp crash manager for the given context, using the app id stored in string
 * resources.
 */
package com.rennofen.util;

import android.content.Context;

import com.rennofen.R;

public class HockeyAppSetup {
  private static final String logTag = HockeyAppSetup.class.getSimpleName();

  public static void initialize(Context context) {
    net.hockeyapp.android.CrashManager.register(context, context.getString(R.string.hockeyAppId));
  }
}
