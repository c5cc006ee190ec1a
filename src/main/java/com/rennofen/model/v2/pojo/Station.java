package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A station map item with the vehicles parked at it.
 */
public class Station extends MapItem {

    @SerializedName("vehicles")
    private List<Vehicle> mVehicleList = new ArrayList<>();

    public List<Vehicle> getVehicleList() {
        return mVehicleList;
    }
}
