/*
 * Holds a group id, an index, a progress starting at zero and its own ShadowFilter.
 */
package render2;

public final class ClipGroup extends GlQuad {
    public int id;
    public ShadowFilter state;
    public int index;
    public float progress = 0.0f;

    public ClipGroup(int groupId) {
        this.id = groupId;
        this.state = new ShadowFilter();
    }
}
