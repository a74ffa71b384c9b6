/*
 * Resamples a texture into an RGBA16F image with a compute shader that mixes four source texels
 * for each output pixel. onInit looks up the two uniform locations once the program is linked.
 * dispatchScale then reads the source's internal format, chooses the 8-bit or 16-bit input image,
 * sets the scale ratio and bit depth, binds both images and sets the 16x8 work-group counts. The
 * uniform calls act on whichever program is current, so the program must be in use when
 * dispatchScale runs.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import app.gl.render.GlUtil;

/**
 * ContrastFilter supplies the programId and setGroupCount used here.
 */
public final class BilinearScaleShader extends ContrastFilter {
    /**
     * Location of the bits uniform: 16 selects the 16-bit input image, and any other value selects
     * the 8-bit one.
     */
    public int bitsLocation;
    /**
     * Location of boxSize, the source-to-destination size ratio on each axis.
     */
    public int boxSizeLocation;

    public BilinearScaleShader() {
        // Each invocation maps output pixel id to the centre of its box in source space: coord =
        // id*box + box/2 - 0.5. For example, with box 2.0 and id 3 this gives 6.5, so texels 6 and
        // 7 are mixed half and half. The image binding numbers 0, 1 and 2 must match those used in
        // dispatchScale.
        super("""
                #version 310 es
                precision highp float;
                precision highp int;
                precision highp image2D;
                layout (local_size_x = 16, local_size_y = 8, local_size_z = 1) in;
                layout(rgba8, binding = 0) readonly uniform image2D inputImage8;
                layout(rgba16f, binding = 1) readonly uniform image2D inputImage16;
                layout(rgba16f, binding = 2) writeonly uniform image2D outputImage;
                uniform vec2 boxSize;
                uniform int bits;
                void main()
                {
                    ivec2 id = ivec2(gl_GlobalInvocationID.xy);
                    vec4 outPix = vec4(0, 0, 0, 0);
                    vec2 idf = vec2(id);
                    vec2 coord = vec2(idf.x * boxSize.x + 0.5 * boxSize.x - 0.5, idf.y * boxSize.y + 0.5 * boxSize.y - 0.5);
                    vec2 posFloor = floor(coord);
                    vec2 posFract = coord - posFloor;\s
                    ivec2 posFloorI = ivec2(posFloor);\s
                     vec4 a, b;\s
                     if (bits == 16) {\s
                        a = mix(imageLoad(inputImage16, posFloorI + ivec2(0, 0)), imageLoad(inputImage16, posFloorI + ivec2(1, 0)), posFract.x);
                        b = mix(imageLoad(inputImage16, posFloorI + ivec2(0, 1)), imageLoad(inputImage16, posFloorI + ivec2(1, 1)), posFract.x);
                    } else {
                        a = mix(imageLoad(inputImage8, posFloorI + ivec2(0, 0)), imageLoad(inputImage8, posFloorI + ivec2(1, 0)), posFract.x);
                        b = mix(imageLoad(inputImage8, posFloorI + ivec2(0, 1)), imageLoad(inputImage8, posFloorI + ivec2(1, 1)), posFract.x);
                    }
                    outPix = mix(a, b, posFract.y);\s
                    imageStore(outputImage, id, outPix);\s
                }
                """);
    }

    /**
     * Sizes are in pixels, and dstWidth and dstHeight divide the source sizes, so they must not be
     * zero.
     */
    public final void dispatchScale(int textureId, int srcWidth, int srcHeight, int outputTextureId, int dstWidth, int dstHeight) {
        int[] formatHolder = new int[1];
        // The texture must be bound to query the internal format of level 0. It is unbound
        // straight afterwards, so an earlier binding on this unit is not restored.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_INTERNAL_FORMAT,
                formatHolder, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        int internalFormat = formatHolder[0];
        int imageFormat = GLES30.GL_RGBA16F;
        int inputBinding = 1;
        // RGBA16F inputs use the 16-bit image unit, all others the 8-bit one.
        if (internalFormat == GLES30.GL_RGBA16F) {
            // Worked example: 1920x1080 scaled to 960x540 gives boxSize (2.0, 2.0).
            GLES20.glUniform2f(this.boxSizeLocation, ((float) srcWidth) / ((float) dstWidth), ((float) srcHeight) / ((float) dstHeight));
            GLES20.glUniform1i(this.bitsLocation, 16);
            inputBinding = 1;
        } else {
            GLES20.glUniform2f(this.boxSizeLocation, ((float) srcWidth) / ((float) dstWidth), ((float) srcHeight) / ((float) dstHeight));
            GLES20.glUniform1i(this.bitsLocation, 8);
            imageFormat = GLES30.GL_RGBA8;
            inputBinding = 0;
        }
        // The format given must match the shader's layout for that binding: rgba16f at 1, rgba8 at
        // 0.
        GLES31.glBindImageTexture(inputBinding, textureId, 0, false, 0, GLES31.GL_READ_ONLY, imageFormat);
        // The output goes to binding 2 as RGBA16F, matching the shader's writeonly rgba16f image.
        GLES31.glBindImageTexture(2, outputTextureId, 0, false, 0, GLES31.GL_WRITE_ONLY, GLES30.GL_RGBA16F);
        // Ceiling division so the 16x8 groups cover every output pixel. For example, 1000x500
        // gives 63x63 groups, which is 1008x504 invocations.
        setGroupCount((dstWidth + 16 - 1) / 16, (dstHeight + 8 - 1) / 8);
    }

    /**
     * Needs programId to be linked; dispatchScale uses the locations found here.
     */
    @Override
    public final void onInit() {
        this.boxSizeLocation = GLES20.glGetUniformLocation(this.programId, "boxSize");
        GlUtil.checkLocation(this.boxSizeLocation, "boxSize");
        this.bitsLocation = GLES20.glGetUniformLocation(this.programId, "bits");
        GlUtil.checkLocation(this.boxSizeLocation, "bits");
    }
}
