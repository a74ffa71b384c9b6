// Stand-in for media3's player interfaces as the code names them here (outside code, not in the
// tree): only the video component a surface view renders for.
package tasks;

public class PngSequenceDecoder {
    /** The part of a player that takes a video surface. */
    public interface VideoComponent {
    }
}
