package com.rennofen.jsonapi;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for parsing a JSON API into an instance of type Document, which wraps a list of Resource and/or Error.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class JsonApiParser {

    // One class per type string; registering a type again replaces its class. The map is shared
    // with every deserializer created later.
    private final Map<String, Class> typeMap = new HashMap<String, Class>();

    /**
     * Registers a JSON API resource type to a Java Class type.
     *
     * @param type type as defined in the resource specification
     * @param cls  class to deserialize the resource to
     */
    public final void registerType(final String type, final Class cls) {
        typeMap.put(type, cls);
    }

    /**
     * Attempts to parse a JSON API string to an instance of type Document, which wraps a list of Resource.
     *
     * @param json JSON API string to parse
     * @return an instance representing the provided JSON API
     */
    public final Document parseDocument(String json) {
        // A new deserializer per call, because it holds the state of one document.
        ResourceListDeserializer deserializer = new ResourceListDeserializer(typeMap);
        // A null input string returns a null document rather than throwing.
        return new GsonBuilder().registerTypeAdapter(Document.class, deserializer).create().fromJson(json, Document.class);
    }
}
