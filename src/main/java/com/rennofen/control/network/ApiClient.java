/*
 * Wraps an OkHttp client for backend calls: requests run on the supplied executor, redirects are
 * not followed, and responses go through a 2 MB disk cache under the app cache directory. Each
 * request sent through enqueue gets fresh From and User-Agent headers, plus X-Test-Scenario when a
 * user id is set, replacing any the caller set. Static helpers build a Basic Authorization header
 * from account and secret and read those two values back from the x-authentication response
 * header. enqueue returns the Call so a caller can cancel it, as CancelCallRunnable does.
 */
package com.rennofen.control.network;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.rennofen.MeMoApplication;
import com.rennofen.util.AppUtils;
import com.rennofen.util.BackendUrlBuilder;
import com.rennofen.util.QueryParser;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ApiClient
{
   private static final String TAG = ApiClient.class.getSimpleName();

   public final Context context;
   public OkHttpClient httpClient;
   public BackendUrlBuilder urlBuilder;

   private ExecutorService executor;

   public ApiClient(Context context, ExecutorService executorService, Handler handler, BackendUrlBuilder urlBuilder)
   {
      this.context = context;
      this.executor = executorService;
      this.urlBuilder = urlBuilder;

      this.httpClient = new OkHttpClient();
      // Async calls run on the supplied executor, so callbacks arrive on its threads rather than
      // the main thread.
      this.httpClient.setDispatcher(new Dispatcher(executor));
      // With redirects off, a 3xx response is handed to the callback as is.
      this.httpClient.setFollowRedirects(false);

      // 2 * 1024 * 1024 = 2,097,152 bytes as the cache's upper limit.
      int cacheSize = 2 * 1024 * 1024; // 2 MB
      // Uses the application context so the cache location does not depend on which Context was
      // passed in.
      File cacheDirectory = new File(context.getApplicationContext().getCacheDir(), "backend-http-cache");
      if (cacheDirectory != null && !cacheDirectory.exists()) {
         cacheDirectory.mkdirs();
      }
      Cache cache = new Cache(cacheDirectory, cacheSize);
      this.httpClient.setCache(cache);
   }

   /**
    * Adds Basic auth only when both account and secret are present; otherwise the builder is left
    * unchanged. For example, account "a" and secret "b" give "a:b", which encodes to "Basic YTpi".
    * The encoding uses the standard alphabet and no line breaks.
    */
   static public void addAuthHeader(Request.Builder builder, Map<String,String> authParams)
   {
      if (authParams != null && authParams.containsKey("account") &&
              authParams.containsKey("secret")) {
         String auth = authParams.get("account") + ":" + authParams.get("secret");
         try {
            byte[] data = auth.getBytes("UTF-8");
            String authorization = "Basic " + Base64.encodeToString(data, Base64.NO_WRAP);
            builder.addHeader("Authorization", authorization);
         } catch(UnsupportedEncodingException e) {
            // nothing, every Java platform supports UTF-8.
         }
      }
   }

   /**
    * Parse the account and secret from the "x-authentication" response header.
    * @param response parse authorization parameters from this response
    * @return map with account and secret, or an empty map if either is missing
    */
   static public Map<String,String> parseAuthHeaders(final Response response)
   {
      Map<String,String> params = new HashMap<>();
      // Yields null when the response has no x-authentication header.
      final String headerParams = response.header("x-authentication", null);
      Map<String,String> authParams = QueryParser.parseQuery(headerParams);
      // Only account and secret are copied, so any other keys in the header are dropped.
      if (authParams.containsKey("account") &&
              authParams.containsKey("secret")) {
         params.put("account", authParams.get("account"));
         params.put("secret", authParams.get("secret"));
      }
      return params;
   }

   /**
    * Returns a map with X-Test-Scenario set to the app's user id, or an empty map when none is
    * set.
    */
   static public Map<String,String> defaultTestHeaders() {
      Map<String,String> params = new HashMap<>();
      String userId = MeMoApplication.getInstance().userId;
      if (userId != null) {
         params.put("X-Test-Scenario", userId);
      }
      return params;
   }

   public final Call enqueue(Request request, Callback callback)
   {
      // newBuilder starts from a copy of the request, so the header rewrite below leaves the
      // caller's Request unchanged.
      return enqueue(request.newBuilder(), callback);
   }

   public final Call enqueue(Request.Builder builder, Callback callback)
   {
      // addHeader appends, so without these removals a caller-set value would be sent twice.
      builder.removeHeader("From");
      builder.removeHeader("User-Agent");
      builder.removeHeader("X-Test-Scenario");

      builder.addHeader("From", AppUtils.getHashedSerial());
      builder.addHeader("User-Agent", AppUtils.getUserAgent(context));

      // Read at each call, so a change of user id applies to every later request.
      String userId = MeMoApplication.getInstance().userId;
      if (userId != null) {
         builder.addHeader("X-Test-Scenario", userId);
      }

      Request request = builder.build();

      Call call = httpClient.newCall(request);
      // Returns at once; the callback fires later on a dispatcher thread.
      call.enqueue(callback);
      return call;
   }
}
