/*
 * Adds the two answer labels, read from "label-true" and "label-false", to the fields that Rating
 * defines. The setters let code other than parsing replace either label.
 */
package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A yes/no rating question, with the labels of its two answers.
 */
public class BooleanRating extends Rating {

    @SerializedName("label-true")
    private String mLabelTrue;
    @SerializedName("label-false")
    private String mLabelFalse;

    public String getLabelTrue() {
        return mLabelTrue;
    }

    public void setLabelTrue(String labelTrue) {
        mLabelTrue = labelTrue;
    }

    public String getLabelFalse() {
        return mLabelFalse;
    }

    public void setLabelFalse(String labelFalse) {
        mLabelFalse = labelFalse;
    }
}
