/*
 * Base for info classes that need a free-form map of extra parameters, which the serializer is
 * told to skip through the FieldOption annotation. clone is final, so every subclass gets the same
 * copy rule.
 */
package deviceinfo;

import serialization.FieldOption;

import java.util.HashMap;

/**
 * 可扩展类：用于存放可扩展参数
 */
public class ExtendableInfo implements Cloneable{
    /**
     * 用于存放可拓展信息
     */
    @FieldOption(serialize = false)
    public HashMap<String, Object> extras;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, so without the next step the copy would share
        // the original's extras map.
        ExtendableInfo extendableInfo = (ExtendableInfo) super.clone();
        if (extras != null) {
            // Cloning the HashMap gives the copy its own map, but the values inside are still the
            // same objects; a null map stays null.
            extendableInfo.extras = (HashMap<String, Object>) extras.clone();
        }
        return extendableInfo;
    }

}
