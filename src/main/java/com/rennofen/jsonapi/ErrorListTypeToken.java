package com.rennofen.jsonapi;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Helper class to have easy access to the type of a list of JsonApiErrors.
 */
@SuppressWarnings("ALL")
final class ErrorListTypeToken extends TypeToken<List<JsonApiError>> {

    /**
     * Subclassing lets TypeToken capture List<JsonApiError> at runtime.
     */
    ErrorListTypeToken() {
    }

}
