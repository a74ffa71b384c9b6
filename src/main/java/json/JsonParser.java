package json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import serialization.FieldOption;

/**
 * Reads JSON text into objects and writes objects as JSON text.
 */
public final class JsonParser {
    /**
     * The object that text describes, or null for null or malformed text.
     */
    public static <T> T fromJson(Class<T> type, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new Gson().fromJson(text, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The object as JSON text, without the fields marked @FieldOption(serialize = false). */
    public static String toJson(Object value) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                FieldOption option = field.getAnnotation(FieldOption.class);
                return option != null && !option.serialize();
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                return false;
            }
        }).create().toJson(value);
    }
}
