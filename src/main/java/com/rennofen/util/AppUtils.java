/*
 * Static helpers for the Android app: checking whether a launch URI can be handled, parsing ISO
 * dates, building a user-agent string and a hashed device serial, decoding encoded polylines and
 * filtering map items. Provider credentials live in one private SharedPreferences file under the
 * keys "<providerId>.account" and "<providerId>.secret". saveCredentials and removeCredentials
 * first read through loadCredentials. They post "credentials_list_changed" on the given EventBus
 * only when they actually change the stored values.
 */
package com.rennofen.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Collections2;
import com.rennofen.R;
import com.rennofen.model.v2.pojo.MapItem;

import fsm.engine.core.EventBus;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class AppUtils {
  private static final String logTag = AppUtils.class.getSimpleName();
  /**
   * Read once when the class loads; getHashedSerial hashes this value.
   */
  private static String deviceSerial = Build.SERIAL;
  
  /**
   * Parses the URI with the intent scheme and returns true if any activity resolves the intent, or
   * else if the intent's target package is installed; an unparsable URI throws URISyntaxException.
   */
  public static boolean canHandleUri(Context context, String appLaunchUri) throws URISyntaxException {
    Intent intent = Intent.parseUri(appLaunchUri, Intent.URI_INTENT_SCHEME);
    String launchPackageName = intent.getPackage();
    if(launchPackageName == null) {
      // Without an explicit package, a fixed name is probed so getPackageInfo gets a non-null
      // argument.
      launchPackageName = "abc";
    }    
    PackageManager pm = context.getPackageManager();

    boolean appInstalled = !pm.queryIntentActivities(intent, 0).isEmpty();
    // not handled by an intent filter
    if (!appInstalled) {
      try {
        pm.getPackageInfo(launchPackageName, PackageManager.GET_ACTIVITIES);
        appInstalled = true;
      } catch (PackageManager.NameNotFoundException ignored) { }
    }
    return appInstalled;    
  }
  
  /**
   * Parses a date-time string; returns null for null input.
   * 
   * @return DateTime
   */
  public static DateTime parseDateTime(String isoDate) {
    DateTime dateTime = null;

    if (isoDate != null) {
      // Accepts any ISO date-time form the Joda parser knows; a malformed string throws
      // IllegalArgumentException instead of returning null.
      dateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(isoDate);
    }

    return dateTime;
  }
  
  /**
   * Returns the lowercase hex MD5 of the message's UTF-8 bytes, 32 characters for the 16 digest
   * bytes, or null if the algorithm or charset is unavailable.
   */
  private static String md5Hex(String message) {
    String digest = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] bytes = md.digest(message.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder(2 * bytes.length);

      for (byte b : bytes) {
        // Masking turns the signed byte into 0..255 so each byte prints as exactly two digits; for
        // example -1 becomes 255 and prints "ff".
        sb.append(String.format("%02x", b & 0xff));
      }

      digest = sb.toString();

    } catch (UnsupportedEncodingException e) {
      // digest stays null
    } catch (NoSuchAlgorithmException e) {
      // digest stays null
    }

    return digest;
  }
  
  public static String getHashedSerial() {
    return md5Hex(deviceSerial);  
  }    
  
  /**
   * Falls back to "0.0.0" (and getAppVersionCode to "0") when the package manager cannot find this
   * app's own package.
   */
  public static String getAppVersionName(Context ctx) {
    String versionName = "0.0.0";
    try {
        versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e) { }
    return versionName;
  }

  public static String getAppVersionCode(Context ctx) {
    String versionCode = "0";
    try {
        versionCode = Integer.toString(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
    }
    catch (PackageManager.NameNotFoundException e) { }
    return versionCode;
  }
  
  /**
   * Produces "RideApp/<versionName>
   * (<model>;Android/<release>;<language>_<country>;Scale/<density>) Revision/<versionCode>".
   */
  public static String getUserAgent(Context context) {
    StringBuilder builder = new StringBuilder();
    String DPI = "xhdpi";

    builder.append("RideApp/").append(AppUtils.getAppVersionName(context)).append(" ")
        .append("(").append(android.os.Build.MODEL).append(";")
        .append("Android/").append(Build.VERSION.RELEASE).append(";")
        .append(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()).append(";")
        .append("Scale/");

    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Only the five listed densities are named; any other value, such as 420 dpi, keeps the xhdpi
    // default.
    switch (dm.densityDpi) {
      case DisplayMetrics.DENSITY_LOW:
        DPI = "ldpi";
        break;
      case DisplayMetrics.DENSITY_MEDIUM:
        DPI = "mdpi";
        break;
      case DisplayMetrics.DENSITY_HIGH:
        DPI = "hdpi";
        break;
      case DisplayMetrics.DENSITY_XHIGH:
        DPI = "xhdpi";
        break;
      case DisplayMetrics.DENSITY_XXHIGH:
        DPI = "xxhdpi";
        break;
    }

    builder.append(DPI).append(")").append(" ")
        .append("Revision/").append(AppUtils.getAppVersionCode(context));

    return builder.toString();
  }
  
  /**
   * These keys match the ones saveCredentials requires and loadCredentials returns.
   */
  public static Map<String, String> buildCredentialsMap(String account, String secret) {
    Map<String, String> credentials = new HashMap<>();
    credentials.put("account", account);
    credentials.put("secret", secret);
    return credentials;
  }
  
  /**
   * Decodes the encoded polyline format. Each coordinate is a delta in units of 1e-5 degrees,
   * written as 5-bit chunks offset by 63; bit 0x20 marks that more chunks follow, and the low bit
   * of the result marks a negative value. Example "A?": 'A' is 65, so b = 2 and result 2 is even,
   * giving dlat = 1; '?' gives 0. The result is one point (0.00001, 0).
   */
  public static List<LatLng> decodePolyline(String encodedPoints) {

    List<LatLng> polyline = new ArrayList<>();

    int index = 0, len = encodedPoints.length();
    // Running totals, because each decoded value is a delta added to the previous point rather
    // than an absolute coordinate.
    int lat = 0, lng = 0;

    while (index < len) {
      int b, shift = 0, result = 0;
      do {
        // A string that ends mid-value makes charAt throw StringIndexOutOfBoundsException; a null
        // string fails earlier at length().
        b = encodedPoints.charAt(index++) - 63;
        result |= (b & 0x1f) << shift;
        shift += 5;
      } while (b >= 0x20);
      // Undoes the sign folding: an odd r gives ~(r >> 1), so r = 3 yields -2, while an even r = 2
      // yields 1.
      int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
      lat += dlat;

      shift = 0;
      result = 0;
      do {
        b = encodedPoints.charAt(index++) - 63;
        result |= (b & 0x1f) << shift;
        shift += 5;
      } while (b >= 0x20);
      int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
      lng += dlng;

      polyline.add(new LatLng(((double) lat / 1E5), ((double) lng / 1E5)));
    }

    return polyline;
  }  
  
  public static void saveCredentials(Context context, EventBus eventBus, 
          String providerId, Map<String, String> credentials) {
    /**
     * If !empty
     */
    if (!credentials.containsKey("account") || !credentials.containsKey("secret")) {
      // A map missing either key is ignored entirely; a key that maps to null still passes this
      // check.
      return;
    }

    /**
     * If equal, no operation
     */
    boolean equal = false;
    // loadCredentials returns an empty map when either stored value is missing, so a partially
    // stored pair never counts as equal and gets overwritten.
    Map<String, String> existingCredentials = loadCredentials(context, providerId);
    if (existingCredentials != null && credentials != null) {
      String existingAccount = existingCredentials.get("account");
      String existingSecret = existingCredentials.get("secret");

      String account = credentials.get("account");
      String secret = credentials.get("secret");

      if (existingAccount != null && existingSecret != null) {
        equal = existingAccount.equals(account) && existingSecret.equals(secret);
      }
    }

    if (!equal) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(
              R.string.provider_shared_preferences), Context.MODE_PRIVATE);
      // The two values are written in separate asynchronous edits, and listeners are then notified
      // once.
      sharedPreferences.edit().putString(providerId + ".account", credentials.get("account"))
              .apply();
      sharedPreferences.edit().putString(providerId + ".secret", credentials.get("secret"))
              .apply();
      eventBus.post("credentials_list_changed");
    }    
  }

  public static Map<String, String> loadCredentials(Context context, String providerId) {
    Map<String, String> credentialsMap = new HashMap<>();
    // Both values must be present; a lone account or secret yields an empty map, never null.
    String account = readPreference(context, providerId, "account");
    String secret = readPreference(context, providerId, "secret");
    if (account != null && secret != null) {
      credentialsMap.put("account", account);
      credentialsMap.put("secret", secret);
    }
    return credentialsMap;
  }

  private static String readPreference(Context context, String providerId, String suffix) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(
            R.string.provider_shared_preferences), Context.MODE_PRIVATE);
    // The key is "<providerId>.<suffix>", for example "p1.account"; an absent key gives null.
    return sharedPreferences.getString(providerId + "." + suffix, null);
  }

  public static void removeCredentials(Context context, EventBus eventBus, String providerId) {
    if (providerId == null || providerId.isEmpty()) {
      return;
    }
    Map<String, String> existingCredentials = loadCredentials(context, providerId);
    // Because loadCredentials needs both values, a provider with only one stored value is left
    // untouched and no event is posted.
    if (!existingCredentials.isEmpty()) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(
              R.string.provider_shared_preferences), Context.MODE_PRIVATE);
      sharedPreferences.edit().remove(providerId + ".account").apply();
      sharedPreferences.edit().remove(providerId + ".secret").apply();
      eventBus.post("credentials_list_changed");
    }
  }  
  
  public static List<MapItem> filterActivatedItems(List<MapItem> allItems) {
    // Collections2.filter returns a live view backed by allItems, so copying it makes the result
    // an independent list; null entries are dropped by the predicate.
    return new ArrayList<>(Collections2.filter(allItems, new ActivatedItemPredicate()));
  }
}
