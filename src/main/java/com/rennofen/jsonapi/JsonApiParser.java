package com.rennofen.jsonapi;

import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TreeTypeAdapter;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
        GsonBuilder gsonBuilder = new GsonBuilder();
        $Gson$Preconditions.checkArgument(true);
        if (deserializer instanceof InstanceCreator) {
            gsonBuilder.instanceCreators.put(Document.class, (InstanceCreator) deserializer);
        }
        TypeToken typeToken = TypeToken.get((Type) Document.class);
        gsonBuilder.factories.add(TreeTypeAdapter.b(typeToken, deserializer));
        if ((Object) deserializer instanceof TypeAdapter) {
            gsonBuilder.factories.add(TypeAdapters.newFactory(TypeToken.get((Type) Document.class), (TypeAdapter) (Object) deserializer));
        }
        List<TypeAdapterFactory> factories = new ArrayList<TypeAdapterFactory>();
        factories.addAll(gsonBuilder.factories);
        // Reversed so later registrations are consulted first, matching GsonBuilder's own
        // ordering.
        Collections.reverse(factories);
        factories.addAll(gsonBuilder.hierarchyFactories);
        int i = gsonBuilder.dateStyle;
        int i2 = gsonBuilder.timeStyle;
        String datePattern = null;
        DefaultDateTypeAdapter dateAdapter;
        if (datePattern != null && !"".equals(datePattern.trim())) {
            dateAdapter = new DefaultDateTypeAdapter(datePattern);
            factories.add(TreeTypeAdapter.a(TypeToken.get(Date.class), dateAdapter));
            factories.add(TreeTypeAdapter.a(TypeToken.get(Timestamp.class), dateAdapter));
            factories.add(TreeTypeAdapter.a(TypeToken.get(java.sql.Date.class), dateAdapter));
        } else if (i != 2 && i2 != 2) {
            dateAdapter = new DefaultDateTypeAdapter(i, i2);
            factories.add(TreeTypeAdapter.a(TypeToken.get(Date.class), dateAdapter));
            factories.add(TreeTypeAdapter.a(TypeToken.get(Timestamp.class), dateAdapter));
            factories.add(TreeTypeAdapter.a(TypeToken.get(java.sql.Date.class), dateAdapter));
        }
        Gson gson = new Gson(gsonBuilder.excluder, gsonBuilder.fieldNamingPolicy, gsonBuilder.instanceCreators, false, false, false,
                gsonBuilder.escapeHtmlChars, false, false, gsonBuilder.longSerializationPolicy, factories);
        Object fromJson;
        // A null input string returns a null document rather than throwing.
        if (json == null) {
            fromJson = null;
        } else {
            StringReader stringReader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(stringReader);
            fromJson = gson.fromJson(jsonReader, Document.class);
            // Rejects input that still has content after the top-level JSON value.
            Gson.assertFullConsumption(fromJson, jsonReader);
        }
        return (Document) Primitives.a((Class) Document.class).cast(fromJson);
    }
}
