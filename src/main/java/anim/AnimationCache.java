package anim;

import java.util.HashMap;

/**
 * A text asset's animation segments, stored by name; name is the set in use.
 */
public final class AnimationCache {
    public String name;

    public HashMap entries = new HashMap();
}
