// Stand-in for the Parse SDK's Parse: the hosted service is gone, so initialising contacts nothing.
package com.parse;

import android.content.Context;

public final class Parse {
    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
