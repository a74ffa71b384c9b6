/*
 * Cloneable holder of a string-keyed attribute map, with the map marked FieldOption serialize =
 * false.
 */
package video.extras;

import java.util.HashMap;

import serialization.FieldOption;

public class Extras implements Cloneable {
    @FieldOption(serialize = false)
    public HashMap<String, Object> attributes;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone shares the map reference. Cloning the HashMap gives the copy its own map,
        // but its values are still shared. A null map stays null.
        Extras extras = (Extras) super.clone();
        HashMap<String, Object> hashMap = this.attributes;
        if (hashMap != null) {
            extras.attributes = (HashMap) hashMap.clone();
        }
        return extras;
    }
}
