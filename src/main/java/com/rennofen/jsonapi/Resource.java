package com.rennofen.jsonapi;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for all resource models
 */
@SuppressWarnings({"ALL", "SimplifiableIfStatement"})
public class Resource {

    /**
     * Id of the resource
     */
    @SerializedName("id")
    protected String mId;
    /**
     * Link to the resource itself
     */
    @SerializedName("self")
    protected String mSelfLink;

    /**
     * @return The {@code mId} value
     */
    public String getId() {
        return mId;
    }

    /**
     * Set the {@code id} value
     *
     * @param uuid the new value of the {@code id} field
     */
    public void setId(String uuid) {
        mId = uuid;
    }

    /**
     * @return the mSelfLink
     */
    public String getSelfLink() {
        return mSelfLink;
    }

    /**
     * @param selfLink sets the mSelfLink
     */
    public void setSelfLink(String selfLink) {
        this.mSelfLink = selfLink;
    }

    // Equality rests on the id alone: resources of different types sharing an id are equal, and
    // two resources with null ids are equal too.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Resource)) return false;

        Resource resource = (Resource) o;

        return mId != null ? mId.equals(resource.mId) : resource.mId == null;
    }

    // Uses only the id, keeping it consistent with equals.
    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }
}
