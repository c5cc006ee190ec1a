package com.rennofen.jsonapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class which deserializes a JSON API of resources into a list of instances of Resource
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ResourceListDeserializer extends JsonApiDeserializer {

    static private final String TAG = ResourceListDeserializer.class.getSimpleName();

    // Filled in the order parseData walks "data", so index i here matches element i of the "data"
    // array.
    private List<Resource> resources = new ArrayList<Resource>();

    protected final void addResource(Resource resource) {
        resources.add(resource);
    }

    /**
     * Links the relationships of the included resources and of the resources in "data".
     */
    protected final void populateResources() {
        // Links included resources first, so the objects that "data" relationships point to have
        // their own relations set.
        indexIncluded();

        JsonElement resourcesElement = root.getAsJsonObject().get("data");
        if (resourcesElement instanceof JsonArray) {
            JsonArray dataArray = resourcesElement.getAsJsonArray();
            // Pairs each built resource with the JSON entry at the same index of "data".
            for (int i = 0; i < resources.size(); i++) {
                JsonObject obj = dataArray.get(i).getAsJsonObject();
                linkRelationships(resources.get(i), obj);
            }
        } else if (resourcesElement instanceof JsonObject) {
            JsonObject obj = resourcesElement.getAsJsonObject();
            linkRelationships(resources.get(0), obj);
        }
    }

    /**
     * @return a document which contains the list of the model objects specified in data;
     * make sure that all model types that are contained in the JSON have already been registered
     */
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        readDocument(jsonElement);
        // Each instance keeps one Document and one resource list, so it serves a single parse.
        document.data = resources;

        return document;
    }

    /**
     * @param typeMap a map containing JSON type strings as keys and Java classes extending
     *                Resource which the JSON objects should be mapped to by Gson
     */
    public ResourceListDeserializer(Map<String, Class> typeMap) {
        super(typeMap);
    }
}
