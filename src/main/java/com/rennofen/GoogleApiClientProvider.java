/*
 * Lets an implementer hand its GoogleApiClient to callers that need one.
 */
package com.rennofen;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleApiClientProvider {
    
    GoogleApiClient getGoogleApiClient();
    
}
