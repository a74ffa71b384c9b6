/*
 * Effect quad that builds its own GlProgram from two strings and records a kind with timing
 * fields; timeScale is fixed at 1000.
 */
package render2;

import java.util.ArrayList;

public final class ProgramEffect extends GlQuad {
    public final GlProgram program;
    public final ArrayList layers = new ArrayList<>();
    public float startTime;
    public float duration;
    public int currentFrame;
    public final float timeScale = 1000.0F;
    public int kind;

    public ProgramEffect(int baseId, String layerIndex, String transform) {
        this.kind = baseId;
        // layerIndex and transform reach GlProgram in the same positions where BlendShaderProgram
        // passes its vertex and fragment sources.
        this.program = new GlProgram(layerIndex, transform);
    }
}
