// Stands in for the audio editor UI kit's clip being edited (not in the tree): its length in ms.
package audio;

public class AudioClip {
    public long duration;
}
