/*
 * Wraps a HashMap and flattens values on insert: a nested ParamMap is stored as its inner HashMap,
 * and a non-empty list whose first element is a ParamMap becomes a new ArrayList of those inner
 * maps. toString hands the map to CacheListener.stringify.
 */
package app.util6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ParamMap {
    public final HashMap values = new HashMap<>();

    public final void put(String str, Object object) {
        if (object instanceof ParamMap) {
            object = ((ParamMap) object).values;
        } else {
            if (object instanceof List) {
                List list = (List) object;
                boolean isEmpty = list == null ? true : list.size() == 0;

                if (!isEmpty) {
                    // Only the first element decides the conversion; other lists, including empty
                    // ones, are stored unchanged.
                    if (list.get(0) instanceof ParamMap) {
                        ArrayList objectsArray = new ArrayList();
                        for (ParamMap map2 : (List<ParamMap>) list) {
                            objectsArray.add(map2.values);
                        }
                        object = objectsArray;
                    }
                } else {
                    values.put(str, object);
                    return;
                }
            }
        }
        values.put(str, object);
    }

    @Override
    public final String toString() {
        return CacheListener.stringify(values);
    }
}
