package com.rennofen.jsonapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base deserializer for all JSON API deserializers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class JsonApiDeserializer implements JsonDeserializer {

    static private final String TAG = JsonApiDeserializer.class.getSimpleName();
    protected final Document document;
    private final Map<String, Class> typeMap;
    private JsonElement included;
    /**
     * Includes all included resources by type.
     */
    private Map<String, List<Object>> includedByType = new HashMap<String, List<Object>>();

    /**
     * The root element of the JSON API document being deserialized.
     */
    protected JsonElement root;

    public JsonApiDeserializer(Map<String, Class> typeMap) {
        this.typeMap = typeMap;
        document = new Document();
    }

    /**
     * Entry point for the deserializers. Calls the actual JSON API deserialization method
     * (implemented in child classes).
     *
     * @param root the root object of the JSON API json
     */
    protected final void readDocument(JsonElement root) {
        // The root must be a JSON object; getAsJsonObject throws IllegalStateException for any
        // other element.
        this.root = root;
        if (this.root.getAsJsonObject().has("meta")) {
            JsonElement el = this.root.getAsJsonObject().get("meta");
            if (el != null) {
                // Parsed into an untyped map with a plain Gson, so numeric values arrive as
                // Double.
                document.meta = new Gson().fromJson(el, Map.class);
            } else {
                document.meta = null;
            }
        }

        if (this.root.getAsJsonObject().has("errors")) {
            JsonElement el = this.root.getAsJsonObject().get("errors");
            if (el != null) {
                // The subclass lets Gson see the full List<JsonApiError> type instead of a raw
                // List.
                Type type = new ErrorListTypeToken().getType();
                document.errors = new Gson().fromJson(el, type);
            } else {
                document.errors = new ArrayList<JsonApiError>();
            }
        }

        // Included attributes are flattened before parseData builds objects from the included
        // entries.
        if (this.root.getAsJsonObject().has("included")) {
            parseIncluded();
        }

        // Order matters: attributes and links must be lifted to the top level before Gson maps the
        // JSON, and includedByType must be filled by parseData before populateResources links
        // anything.
        if (this.root.getAsJsonObject().has("data")) {
            parseAttributes();
            parseData();

            populateResources();
        }
    }

    /**
     * Links the relationships of every included resource to the object built for it.
     */
    protected final void indexIncluded() {
        // Empty when parseResource never indexed any included entry; then there is nothing to
        // link.
        if (includedByType.size() != 0) {
            JsonArray components;
            components = root.getAsJsonObject().get("included").getAsJsonArray();

            for (int i = 0; i < components.size(); i++) {
                JsonObject component = components.get(i).getAsJsonObject();
                String type = component.get("type").getAsString();
                String id = component.get("id").getAsString();

                // Looks up the object built for this very entry by its own type and id, then links
                // its relationships.
                Object resource = findIncluded(id, type);
                linkRelationships(resource, component);
            }
        }
    }

    protected abstract void populateResources();

    protected abstract void addResource(Resource resource);

    /**
     * Assigns the related objects contained in 'data' from the incoming JSON
     * (represented by a JsonElement) to the target field
     *
     * @param obj          the object the relations will be set on
     * @param relationData the JSON object which contains the relation data
     */
    protected final void linkRelationships(Object obj, JsonObject relationData) {
        // Entries that are empty or lack "relationships" are left unchanged, as are those of a type
        // not registered with the parser, for which no object was built.
        if (obj != null && relationData != null && !relationData.entrySet().isEmpty() && relationData.has("relationships")) {
            JsonObject relationships = relationData.get("relationships").getAsJsonObject();

            for (Map.Entry<String, JsonElement> rel : relationships.entrySet()) {
                // "data" holds an array for to-many and an object for to-one relations; any other
                // value links nothing.
                JsonElement relObj = rel.getValue().getAsJsonObject().get("data");
                if (relObj instanceof JsonArray) {
                    JsonArray relArr = relObj.getAsJsonArray();
                    for (int i = 0; i < relArr.size(); i++) {
                        JsonObject relData = relArr.get(i).getAsJsonObject();
                        linkRelation(relData, rel.getKey(), obj);
                    }
                } else if (relObj instanceof JsonObject) {
                    linkRelation(relObj.getAsJsonObject(), rel.getKey(), obj);
                }
            }
        }
    }

    /**
     * Assign a property based on name and value.
     *
     * @param obj       the object on which the relation will be set
     * @param fieldName the name of the field
     * @param relation  the value of the relationship in parsed form
     */
    private void assignRelation(Object obj, String fieldName, Object relation) {
        Field field = findField(fieldName, obj);
        if (field != null) {
            // The previous accessibility flag is restored after the write.
            boolean accessible = field.isAccessible();
            field.setAccessible(true);
            Class<?> type = field.getType();
            try {
                // Matches fields declared as List or any supertype of it (Collection, Iterable,
                // Object); each call appends one object and creates the list on first use.
                if (type.isAssignableFrom(List.class)) {
                    List list = (List) field.get(obj);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(relation);
                    field.set(obj, list);
                } else if (type.isAssignableFrom(Set.class)) {
                    Set set = (Set) field.get(obj);
                    if (set == null) {
                        set = new HashSet();
                    }
                    set.add(relation);
                    field.set(obj, set);
                } else if (type.isAssignableFrom(relation.getClass())) {
                    field.set(obj, relation);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            field.setAccessible(accessible);
        }
    }

    private void linkRelation(JsonObject relData, String fieldName, Object obj) {
        String relId = relData.get("id").getAsString();
        String relObjectType = relData.get("type").getAsString();

        Object relation = findIncluded(relId, relObjectType);

        // A related object that the document does not include is left unset.
        if (relation != null) {
            assignRelation(obj, fieldName, relation);
        }
    }

    private Object findIncluded(String id, String type) {
        Object obj = null;
        // Without included objects of this type, or without an included block, there is none.
        if (!includedByType.containsKey(type)) {
            return null;
        }
        // Linear scan: the first included object of this type whose id equals the given id is
        // returned.
        for (Object includedResource : includedByType.get(type)) {
            Field field = findField("id", includedResource);
            if (field == null) {
                continue;
            }
            try {
                boolean accessible = field.isAccessible();
                field.setAccessible(true);
                // The id field must be declared as String for this cast.
                String resId = (String) field.get(includedResource);
                field.setAccessible(accessible);
                if (id.equals(resId)) {
                    obj = includedResource;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    // Matches the field name or its @SerializedName value, ignoring case; "id" finds Resource.mId
    // through @SerializedName("id").
    private Field findField(String fieldName, Object obj) {
        Field[] allFields = getAllFields(obj.getClass());
        for (Field f : allFields) {
            // Superclass fields come first, so a base class field wins over a subclass field with
            // the same name.
            if (f.getName().equalsIgnoreCase(fieldName)) {
                return f;
            } else {
                SerializedName annotation = f.getAnnotation(SerializedName.class);
                if (annotation != null && annotation.value().equalsIgnoreCase(fieldName)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * @param type the object class to retrieve all fields for(including fields from SuperClass)
     * @return array of all fields
     */
    private Field[] getAllFields(Class type) {
        // Recurses up to Object, listing superclass fields before the class's own.
        List<Field> fields = new ArrayList<Field>();
        if (type.getSuperclass() != null) {
            List<Field> superFields = Arrays.asList(getAllFields(type.getSuperclass()));
            fields.addAll(superFields);
        }
        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        return fields.toArray(new Field[fields.size()]);
    }

    private void parseData() {
        JsonElement resourcesElement = root.getAsJsonObject().get("data");
        if (resourcesElement instanceof JsonArray) {
            JsonArray arr = resourcesElement.getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                JsonObject obj = arr.get(i).getAsJsonObject();
                parseResource(obj);
            }
        } else {
            // Anything that is not an array is treated as a single resource object.
            parseResource(resourcesElement.getAsJsonObject());
        }
    }

    /**
     * Parses next java object from the JSON API object.
     * Maps a JSON API resource object to a Resource object, adds it to the list of resources
     * and adds all included resources to the map of included resources by type.
     *
     * @param json JsonObject with a JSON API resource descriptor
     */
    private void parseResource(JsonObject json) {
        // Empty objects are skipped and add no resource.
        if (json == null || json.entrySet().isEmpty()) {
            return;
        }

        Resource resource = buildResource(json);
        addResource(resource);

        if (root.getAsJsonObject().has("included")) {
            JsonArray components = root.getAsJsonObject().get("included").getAsJsonArray();

            for (int i = 0; i < components.size(); i++) {
                JsonObject component = components.get(i).getAsJsonObject();

                String componentType = component.get("type").getAsString();
                if (!includedByType.containsKey(componentType)) {
                    includedByType.put(componentType, new ArrayList());
                }
                Resource componentResource = buildResource(component);
                // An entry of a type not registered with the parser is built as null and skipped.
                if (componentResource != null) {
                    includedByType.get(componentType).add(componentResource);
                }
            }
        }
    }

    /**
     * @param json the JSON object representing a model object
     * @return the parsed object with filled properties from the JSON
     */
    private Resource buildResource(JsonObject json) {
        Class cls;
        Map<String, Object> relations = new HashMap<String, Object>();

        // Iterates over a copy because matching members are removed from json inside the loop;
        // removing through the live entry set would break the iteration.
        Iterator<Map.Entry<String, JsonElement>> it = new HashSet<Map.Entry<String, JsonElement>>(json.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry<String, JsonElement> entry = it.next();
            // A member that is an object with a "type" key counts as an embedded resource: it is
            // built recursively and removed so Gson does not map it directly.
            if (entry.getValue() instanceof JsonObject && entry.getValue().getAsJsonObject().has("type")) {
                JsonObject relationJson = entry.getValue().getAsJsonObject();
                Object relation = buildResource(relationJson);
                relations.put(entry.getKey(), relation);
                json.remove(entry.getKey());
            }
        }

        // Every resource must carry "type"; get returns null for a missing key and the call then
        // throws.
        String resourceType = json.get("type").getAsString();

        Resource resourceObject = null;
        cls = typeMap.get(resourceType);
        // Types not registered with the parser yield null instead of an object.
        if (cls != null) {
            resourceObject = (Resource) new Gson().fromJson(json, cls);
            if (!relations.isEmpty()) {
                for (Map.Entry<String, Object> relation : relations.entrySet()) {
                    assignRelation(resourceObject, relation.getKey(), relation.getValue());
                }
            }
        }

        return resourceObject;
    }

    /**
     * Moves the members of "attributes" and "links" of every resource in "data" up into the
     * resource object itself.
     */
    private void parseAttributes() {
        JsonObject root = this.root.getAsJsonObject();
        if (root.has("data")) {
            JsonElement data = root.get("data");
            if (data instanceof JsonArray) {
                JsonArray dataArray = data.getAsJsonArray();
                for (int i = 0; i < dataArray.size(); i++) {
                    JsonObject jsonObject = dataArray.get(i).getAsJsonObject();
                    flattenNested(jsonObject, "attributes");
                    parseLinks(jsonObject);
                }
            } else {
                flattenNested(data.getAsJsonObject(), "attributes");
                parseLinks(data.getAsJsonObject());
            }
        }
    }

    /**
     * Moves the members of "links" up into the given object.
     *
     * @param data JSONObject to which the links are elevated.
     */
    private void parseLinks(JsonObject data) {
        // Lifting "links" puts e.g. "self" at the top level, where Resource.mSelfLink picks it up
        // through @SerializedName("self").
        if (data.has("links")) {
            flattenNested(data, "links");
        }
    }

    /**
     * Moves the members of "attributes" of every included resource up into the resource
     * object itself.
     */
    private void parseIncluded() {
        // Only "attributes" of included entries are flattened; their "links" stay nested.
        JsonObject root = this.root.getAsJsonObject();
        if (root.has("included")) {
            included = root.get("included");
            JsonArray dataArray = included.getAsJsonArray();
            for (int i = 0; i < dataArray.size(); i++) {
                JsonObject jsonObject = dataArray.get(i).getAsJsonObject();
                flattenNested(jsonObject, "attributes");
            }
        }
    }

    /**
     * Take key - values from JSON object that are nested in the key - 'field' and put them in
     * the current root.
     *
     * @param json  JSON object which will absorb the attributes from a nested object.
     * @param field the name of the given nested object
     */
    private void flattenNested(JsonObject json, String field) {
        // Example: {"type":"a","attributes":{"name":"x"}} becomes {"type":"a","name":"x"}; a
        // top-level member with the same name is overwritten.
        if (json.has(field)) {
            JsonObject obj = json.get(field).getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                if (entry.getValue() instanceof JsonObject) {
                    flattenNested(entry.getValue().getAsJsonObject(), field);
                } else if (entry.getValue() instanceof JsonArray) {
                    JsonArray arr = entry.getValue().getAsJsonArray();
                    for (int i = 0; i < arr.size(); i++) {
                        // Strings, numbers and other values in the array are kept as they are.
                        if (arr.get(i) instanceof JsonObject) {
                            flattenNested(arr.get(i).getAsJsonObject(), field);
                        }
                    }
                }
                // Nested values are flattened by the same key before being copied up.
                json.add(entry.getKey(), entry.getValue());
            }
            // Removed only after all its members have been copied.
            json.remove(field);
        }
    }
}
