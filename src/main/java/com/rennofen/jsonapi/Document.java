package com.rennofen.jsonapi;

import java.util.List;
import java.util.Map;

/**
 * Object representation of a document as specified in the JSON API.
 * <p>
 * A document contains one or more of the following fields:
 * - data
 * - errors
 * - meta
 */
@SuppressWarnings({"ALL", "SimplifiableIfStatement"})
public class Document {

    /********************/
    /* JSON API FIELDS */
    /******************/

    /**
     * Contains the list of resources from the received JSON API
     */
    public List<Resource> data;

    /**
     * Meta information for the whole document
     */
    public Map<String, Object> meta;

    /**
     * Contains a list of errors
     *
     * @see JsonApiError
     */
    public List<JsonApiError> errors;
}
