/*
 * Holds one entry of a document's "errors" array, filled by Gson through the SerializedName keys,
 * and compares errors by status, title and detail.
 */
package com.rennofen.jsonapi;

import com.google.gson.annotations.SerializedName;

/**
 * Represents an error object according to the JSON API.
 */
@SuppressWarnings({"ALL", "SimplifiableIfStatement"})
public final class JsonApiError extends Resource {

    /**
     * Http status (e.g. "401")
     */
    @SerializedName("status")
    public String status;
    /**
     * Short explanation of the error
     */
    @SerializedName("title")
    public String title;
    /**
     * Detailed explanation of the error
     */
    @SerializedName("detail")
    public String detail;

    // Two errors are equal when status, title and detail all match, with null matching only null;
    // the inherited id and self link are not compared.
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JsonApiError)) return false;

        JsonApiError that = (JsonApiError) o;

        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return detail != null ? detail.equals(that.detail) : that.detail == null;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal errors hash alike.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        return result;
    }
}
