/*
 * Base for values built with an integer tag; the constructor ignores the tag and keeps no state.
 */
package text;

public abstract class TaggedValue {
    public TaggedValue(int tag) {
    }
}
