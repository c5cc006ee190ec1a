/*
 * Adds vehicle details to a map item, which Gson reads from hyphenated JSON keys: a home station,
 * a list of drop-off stations, descriptive strings, door and seat counts, and float cleanliness
 * and filling levels. getDisplayFillingLevel turns the filling level into a whole-number
 * percentage string. The static getCleanlinessIndicator maps a cleanliness value to one of three
 * fixed strings. The provider accessors override MapItem's and work directly on the inherited
 * mLocalProvider field.
 */
package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vehicle extends MapItem {

    private final static transient String LOG_TAG = Vehicle.class.getSimpleName();
    @SerializedName("station")
    private Station mStation;
    @SerializedName("drop-off")
    private List<Station> mDropOffStations;
    @SerializedName("license-plate")
    private String mLicensePlate;
    @SerializedName("engine-type")
    private String mEngineType;
    @SerializedName("transmission")
    private String mTransmission;
    @SerializedName("color")
    private String mColor;
    /**
     * Both cleanliness values can be passed to getCleanlinessIndicator, which puts 0 and below at
     * the low end and 1 and above at the high end.
     */
    @SerializedName("cleanliness-interior")
    private Float mCleanlinessInterior;
    @SerializedName("cleanliness-exterior")
    private Float mCleanlinessExterior;
    @SerializedName("doors")
    private Integer mDoors;
    @SerializedName("seats")
    private Integer mSeats;
    /**
     * A fraction that getDisplayFillingLevel scales by 100, so 0.5 is shown as 50%.
     */
    @SerializedName("filling-level")
    private Float mFillingLevel;

    public Vehicle() {
    }

    /**
     * Reads and writes the inherited field directly, with no other logic.
     */
    @Override
    public Provider getLocalProvider() {
        return mLocalProvider;
    }

    @Override
    public void setLocalProvider(Provider provider) {
        mLocalProvider = provider;
    }

    public Station getStation() {
        return mStation;
    }

    public void setStation(Station station) {
        mStation = station;
    }

    public List<Station> getDropOffStations() {
        return mDropOffStations;
    }

    public void setDropOffStations(List<Station> dropOffStations) {
        mDropOffStations = dropOffStations;
    }

    public String getLicensePlate() {
        return mLicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        mLicensePlate = licensePlate;
    }


    public String getEngineType() {
        return mEngineType;
    }

    public void setEngineType(String engineType) {
        mEngineType = engineType;
    }

    public String getTransmission() {
        return mTransmission;
    }

    public void setTransmission(String transmission) {
        mTransmission = transmission;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setCleanlinessInterior(Float cleanlinessInterior) {
        mCleanlinessInterior = cleanlinessInterior;
    }

    public void setFillingLevel(Float fillingLevel) {
        mFillingLevel = fillingLevel;
    }

    public Integer getSeats() {
        return mSeats;
    }

    public void setSeats(Integer seats) {
        mSeats = seats;
    }

    public Integer getDoors() {
        return mDoors;
    }

    public void setDoors(Integer doors) {
        mDoors = doors;
    }

    public Float getCleanlinessInterior() {
        return mCleanlinessInterior;
    }

    public Float getFillingLevel() {
        return mFillingLevel;
    }

    public Float getCleanlinessExterior() {
        return mCleanlinessExterior;
    }

    public void setCleanlinessExterior(Float cleanlinessExterior) {
        mCleanlinessExterior = cleanlinessExterior;
    }

    /**
     * Rounds, e.g. 0.756 → 75.6 → "76%". A null level throws NullPointerException on unboxing.
     */
    public String getDisplayFillingLevel() {
        return Integer.toString(Math.round(mFillingLevel * 100)) + "%";
    }

    /**
     * Picks one of three strings: 0 or below, for example -0.2, gives the first; 1 or above, for
     * example 1.3, gives the second; anything strictly between, for example 0.5, gives the last.
     * NaN fails both comparisons and also gets the last string. A null argument throws
     * NullPointerException when it is unboxed.
     */
    public static String getCleanlinessIndicator(Float cleanliness) {
        if (cleanliness <= 0.0f) {
            return "\u2605\u2606\u2606";
        } else if (cleanliness >= 1.0f) {
            return "\u2605\u2605\u2605";
        }
        return "\u2605\u2605\u2606";
    }
}
