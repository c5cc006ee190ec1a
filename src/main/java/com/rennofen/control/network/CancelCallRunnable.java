/*
 * Cancels the wrapped OkHttp Call when run, so a cancellation can be posted to a Handler or
 * executor.
 */
package com.rennofen.control.network;

import com.squareup.okhttp.Call;

public final class CancelCallRunnable implements Runnable
{
   private Call call;
   
   public CancelCallRunnable(ApiClient apiClient, Call call)
   {
      this.call = call;
   }
   
   @Override
   public final void run()
   {
      call.cancel();
   }
}
