/*
 * Wraps a caller-supplied GLSL ES 3.00 fragment shader with a fixed pass-through vertex shader,
 * and keeps the sampler map it is given. onInit finds the two vertex attributes. indexOf hands out
 * stable, increasing slot numbers per name, starting at 0.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

import java.util.HashMap;

public final class TextureSlotProgram
  extends GlProgram {
    public final HashMap<String, com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2> samplerMap;
    public final HashMap<String, Integer> indexMap;
    public int positionLocation;
    public int textureCoordLocation;
    /**
     * Next slot to hand out; it only grows, so a slot is never reused for another name.
     */
    public int nextIndex = 0;

    public TextureSlotProgram(String fragmentShader, HashMap samplerMap)
    {
        // The vertex shader passes the position through unchanged and forwards the xy of the
        // texture coordinate as vTextureCoord, which the fragment shader must declare as an input.
        super("#version 300 es\nprecision highp float;"
                + "in vec4 aPosition;\n"
                + "in vec4 aTextureCoord;\n"
                + "out vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "    gl_Position = aPosition;\n"
                + "    vTextureCoord = aTextureCoord.xy;\n"
                + "}\n",
                fragmentShader);

        this.indexMap = new HashMap<>();
        this.samplerMap = samplerMap;
    }

    @Override
    public final void onInit()
    {
        int position = GLES20.glGetAttribLocation(programId, "aPosition");
        this.positionLocation = position;
        GlUtil.checkLocation(position, "aPosition");

        int textureCoord = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        this.textureCoordLocation = textureCoord;
        GlUtil.checkLocation(textureCoord, "aTextureCoord");
    }

    // Returns the slot index for the name, assigning the next free one on first use
    public final int indexOf(String name)
    {
        // For example, indexOf("a") gives 0, indexOf("b") gives 1, and indexOf("a") again gives 0.
        // HashMap accepts a null key, so null also gets a slot.
        Integer index = indexMap.get(name);
        int next;
        if (index == null)
        {
            this.indexMap.put(name, (next = nextIndex));
            nextIndex++;
        }
        else
        {
            next = index.intValue();
        }

        return next;
    }
}
