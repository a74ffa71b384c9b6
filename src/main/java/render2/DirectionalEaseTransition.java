/*
 * Builds a shader program that slides one image along a chosen direction and lets the other image
 * show wherever the shifted coordinate leaves the unit square. It also records where each shader
 * input lives. The constructor hands both shader sources to GlProgram. onInit reads programId, so
 * it has to run on a linked program, and it fills the public location fields that callers use to
 * set progress, direction and both samplers.
 */
package render2;

import android.opengl.GLES20;

public final class DirectionalEaseTransition extends GlProgram {
    /**
     * Only sign(direction) reaches the shift, so 0.3 and 5.0 move the image alike; with both
     * components zero, p never moves and inTexture shows everywhere.
     */
    public int directionXLocation;
    public int directionYLocation;

    public int inTextureLocation;
    public int outTextureLocation;

    public int positionLocation;
    public int texCoordLocation;
    public int progressLocation;

    public DirectionalEaseTransition() {
        // Example with direction (1, 0) and u_progress 0.5: easeInOutQuint gives 0.5, so a
        // fragment at x 0.3 gets p.x 0.8, which is inside, and samples inTexture at 0.8, while x
        // 0.7 gets p.x 1.2, which is outside, and samples outTexture at fract 0.2.
        super("attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    vTextureCoord = aTextureCoord.xy;\n" +
                "}\n",
                "precision highp float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform sampler2D inTexture;\n" +
                        "uniform sampler2D outTexture;\n" +
                        "uniform float u_progress; //\u552f\u4e00\u9700\u6539\u53d8\u503c\u8303\u56f40.0-1.0\n"+
                        "uniform float directionx;\n" +
                        "uniform float directiony;\n" +
                        "float easeInOutQuint(float t) \n" +
                        "{ \n" +
                        "    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n" +
                        "}\n" +
                        "void main()\n" +
                        "{\n" +
                        "    vec2 direction = vec2(directionx, directiony);\n" +
                        "    vec2 p = vTextureCoord + easeInOutQuint(u_progress) * sign(direction);\n" +
                        "    vec2 f = fract(p);\n" +
                        "    gl_FragColor = mix(texture2D(outTexture, f),texture2D(inTexture, f),step(0.0, p.y) * step(p.y, 1.0) * step(0.0, p.x) * step(p.x, 1.0));\n" +
                        "}");
    }

    @Override
    public final void onInit() {
        inTextureLocation = GLES20.glGetUniformLocation(programId, "inTexture");
        outTextureLocation = GLES20.glGetUniformLocation(programId, "outTexture");
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        progressLocation = GLES20.glGetUniformLocation(programId, "u_progress");
        directionXLocation = GLES20.glGetUniformLocation(programId, "directionx");
        directionYLocation = GLES20.glGetUniformLocation(programId, "directiony");
    }
}
