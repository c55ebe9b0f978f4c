/*
 * Gson deserializer that picks the concrete builder class from an object's "type" field and lets
 * the Gson context fill that class's fields from the same object. Anything it cannot map becomes
 * null rather than an error.
 */
package com.oplus.hy.wallpaper.preference.builder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PreferenceBuilderDeserializer implements JsonDeserializer<PreferenceBuilder> {

    /**
     * Type names exactly as they appear in the JSON; matching is case-sensitive, and a name not
     * listed here yields null.
     */
    private final Map<String, Class> typeToClass = new HashMap<>();

    public PreferenceBuilderDeserializer() {
        typeToClass.put("boolean", BooleanPreferenceBuilder.class);
        typeToClass.put("category", PreferenceCategoryBuilder.class);
        typeToClass.put("color", ColorPreferenceBuilder.class);
        typeToClass.put("float", FloatPreferenceBuilder.class);
        typeToClass.put("floatSlider", FloatSliderPreferenceBuilder.class);
        typeToClass.put("integer", IntegerPreferenceBuilder.class);
        typeToClass.put("integerSlider", IntegerSliderPreferenceBuilder.class);
        typeToClass.put("string", StringPreferenceBuilder.class);
        typeToClass.put("stringDropDown", StringDropDownPreferenceBuilder.class);
    }

    @Override
    public PreferenceBuilder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return buildObject(json, context);
    }

    /**
     * Example: {"type":"color","key":"k","alpha":false} becomes a ColorPreferenceBuilder with
     * alpha false. A non-object element, a missing type or an unknown type returns null.
     */
    private PreferenceBuilder buildObject(JsonElement json, JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            JsonObject jsonObject = (JsonObject) json;
            String type = getType(jsonObject);
            Class clazz = typeToClass.get(type);
            if (clazz != null) {
                return (PreferenceBuilder) context.deserialize(jsonObject, clazz);
            }
        }
        return null;
    }

    private String getType(JsonObject jsonObject) {
        JsonElement jsonElement = jsonObject.get("type");
        if (jsonElement != null) {
            // The type must be a JSON primitive; a JSON object here, for example, makes
            // getAsString throw.
            return jsonElement.getAsString();
        }
        return "";
    }

}
