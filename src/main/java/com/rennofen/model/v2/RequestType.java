package com.rennofen.model.v2;

/**
 * The kinds of booking request; ApiResponseCallback reads a success response by its kind.
 */
public final class RequestType {
    public static final int CREATE_BOOKING = 1;
    public static final int DELETE = 2;
    public static final int UNLOCK = 3;
    public static final int RATING = 4;
    public static final int GET = 5;
    public static final int GET_COMPLETED_BOOKINGS = 6;

    private RequestType() {
    }
}
