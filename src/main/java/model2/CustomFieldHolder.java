/*
 * Holds a lazily created map of custom fields that fastjson leaves out when serializing, and
 * clones the holder with its own copy of that map.
 */
package model2;

import java.util.HashMap;

public class CustomFieldHolder implements Cloneable{
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    private HashMap<String, Object> allCustomField;
    public CustomFieldHolder() {

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CustomFieldHolder copy = (CustomFieldHolder) super.clone();
        // HashMap.clone is shallow, so the copy gets its own map while the values inside it stay
        // shared with the original.
        if (allCustomField != null) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) allCustomField.clone();
            copy.allCustomField = hashMap;
        }
        return copy;

    }

    /**
     * Never returns null, and it hands back the live map, so callers' changes modify this holder
     * directly.
     */
    public final HashMap<String, Object>  fetchAllCustomField() {
        if(allCustomField == null){
            allCustomField = new HashMap<>();
        }
        return allCustomField;
    }
}
