/*
 * Builds one of two GLES 2.0 shader programs on the GlProgram base: the no-argument constructor
 * gives a film-grain filter over one texture (mode 0), and the int constructor gives a
 * rotating-blur transition between two textures (mode 1). onInit looks up attribute and uniform
 * locations into one shared set of fields, whose meaning depends on mode. setIntensity and
 * setResolution then upload values to those locations, so onInit must already have run, and GL
 * rules require this program to be in use when they are called.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class GrainRotateProgram extends GlProgram
{
    /**
     * Attribute location of aPosition in both modes, filled by onInit; glGetAttribLocation gives
     * -1 if the shader has no active attribute of that name.
     */
    public int positionLocation;
    public int textureCoordLocation;
    /**
     * Holds grain_power in mode 0 and u_progress in mode 1; setIntensity writes to whichever one
     * it is.
     */
    public int intensityLocation;
    /**
     * Holds grain_size in mode 0 and the outTexture sampler in mode 1.
     */
    public int sizeLocation;
    /**
     * Holds grain_luma in mode 0 and the inTexture sampler in mode 1.
     */
    public int lumaLocation;
    /**
     * Holds resolutionx (a float) in mode 0 and inputWidth (an int) in mode 1; the Y field pairs
     * with it in the same way.
     */
    public int resolutionXLocation;
    public int resolutionYLocation;

    /**
     * Set to 0 only by the no-argument constructor and to 1 by the int constructor whatever the
     * variant, so the variant changes only the shader text.
     */
    public final int mode;

    /**
     * Film-grain program: each pixel gets gradient noise that fades out as the weighted luminance
     * rises, scaled by grain_power.
     */
    public GrainRotateProgram()
    {
        // The fragment shader rotates the texture coordinate by a fixed 1.337 radians and scales
        // it by resolution / grain_size, so grain_size sets the noise cell size in pixels and must
        // be non-zero; for a width of 1080 and a grain_size of 2, about 540 cells span the width.
        // The noise is three-dimensional Perlin-style noise sampled at z = 0, with gradients from
        // a sine hash instead of a texture. coordRot stretches x by the aspect ratio before
        // rotating, and undoes that afterwards, so the rotation is not skewed on non-square
        // output; the centre (0.5, 0.5) maps to itself.
        super("attribute vec4 aPosition;\n"
          + "attribute vec4 aTextureCoord;\n"
          + "varying vec2 textureCoordinate;\n"
          + "void main() {\n"
          + "    gl_Position = aPosition;\n"
          + "    textureCoordinate = aTextureCoord.xy;\n"
          + "}",
          "precision highp float;\n"
          + "uniform sampler2D inputTexture;\n"
          + "varying vec2 textureCoordinate;\n"

          + "\n"
          + "uniform float grain_power;\n"
          + "uniform float grain_size;\n"
          + "uniform float grain_luma;\n"
          + "uniform float resolutionx;\n"
          + "uniform float resolutiony;\n"

          + "\n"
          + "vec4 random(vec2 tc){\n"
          + "    float noise = sin(dot(tc, vec2(12.9898, 78.233))) * 43758.5453;\n"
          + "    float noiseR = fract(noise)*2.0-1.0;\n"
          + "    float noiseG = fract(noise*1.2154)*2.0-1.0; \n"
          + "    float noiseB = fract(noise*1.3453)*2.0-1.0;\n"
          + "    float noiseA = fract(noise*1.3647)*2.0-1.0;\n"
          + "    return vec4(noiseR,noiseG,noiseB,noiseA);\n"
          + "}\n"
          + "\n"
          + "float fade(float t) {\n"
          + "    return t*t*t*(t*(t*6.0-15.0)+10.0);\n"
          + "}\n"
          + "\n"
          + "float pnoise3D(vec3 p) {\n"
          + "    const float permTexUnit = 1.0/256.0;\n"
          + "\n"
          + "    vec3 pi = permTexUnit*(floor(p)+0.5);\n"
          + "    vec3 pf = fract(p);\n"
          + "    \n"
          + "    float perm00 = random(pi.xy).a ;\n"
          + "    vec3  grad000 = random(vec2(perm00, pi.z)).rgb * 4.0 - 1.0;\n"
          + "    float n000 = dot(grad000, pf);\n"
          + "    vec3  grad001 = random(vec2(perm00, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n"
          + "    float n001 = dot(grad001, pf - vec3(0.0, 0.0, 1.0));\n"
          + "    \n"
          + "    // Noise contributions from (x=0, y=1), z=0 and z=1\n"
          + "    float perm01 = random(pi.xy + vec2(0.0, permTexUnit)).a ;\n"
          + "    vec3  grad010 = random(vec2(perm01, pi.z)).rgb * 4.0 - 1.0;\n"
          + "    float n010 = dot(grad010, pf - vec3(0.0, 1.0, 0.0));\n"
          + "    vec3  grad011 = random(vec2(perm01, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n"
          + "    float n011 = dot(grad011, pf - vec3(0.0, 1.0, 1.0));\n"
          + "\n"
          + "    // Noise contributions from (x=1, y=0), z=0 and z=1\n"
          + "    float perm10 = random(pi.xy + vec2(permTexUnit, 0.0)).a ;\n"
          + "    vec3  grad100 = random(vec2(perm10, pi.z)).rgb * 4.0 - 1.0;\n"
          + "    float n100 = dot(grad100, pf - vec3(1.0, 0.0, 0.0));\n"
          + "    vec3  grad101 = random(vec2(perm10, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n"
          + "    float n101 = dot(grad101, pf - vec3(1.0, 0.0, 1.0));\n"
          + "\n"
          + "    // Noise contributions from (x=1, y=1), z=0 and z=1\n"
          + "    float perm11 = random(pi.xy + vec2(permTexUnit, permTexUnit)).a ;\n"
          + "    vec3  grad110 = random(vec2(perm11, pi.z)).rgb * 4.0 - 1.0;\n"
          + "    float n110 = dot(grad110, pf - vec3(1.0, 1.0, 0.0));\n"
          + "    vec3  grad111 = random(vec2(perm11, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n"
          + "    float n111 = dot(grad111, pf - vec3(1.0, 1.0, 1.0));\n"
          + "\n"
          + "    // Blend contributions along x\n"
          + "    vec4 n_x = mix(vec4(n000, n001, n010, n011), vec4(n100, n101, n110, n111), fade(pf.x));\n"
          + "\n"
          + "    // Blend contributions along y\n"
          + "    vec2 n_xy = mix(n_x.xy, n_x.zw, fade(pf.y));\n"
          + "\n"
          + "    // Blend contributions along z\n"
          + "    float n_xyz = mix(n_xy.x, n_xy.y, fade(pf.z));\n"
          + "\n"
          + "    // We're done, return the final noise value.\n"
          + "    return n_xyz;\n"
          + "}\n"
          + "\n"
          + "vec2 coordRot(vec2 tc, float angle) {\n"
          + "    float aspectr = resolutionx / resolutiony;\n"
          + "    float rotX = ((tc.x*2.0-1.0)*aspectr*cos(angle)) - ((tc.y*2.0-1.0)*sin(angle));\n"
          + "    float rotY = ((tc.y*2.0-1.0)*cos(angle)) + ((tc.x*2.0-1.0)*aspectr*sin(angle));\n"
          + "    rotX = ((rotX/aspectr)*0.5+0.5);\n"
          + "    rotY = rotY*0.5+0.5;\n"
          + "    return vec2(rotX,rotY);\n"
          + "}\n"
          + "\n"
          + "void main() {\n"
          + "\tvec2 resolution = vec2(resolutionx,resolutiony);\n"
          + "    vec2 rotCoordsR = coordRot(textureCoordinate, 1.337);\n"
          + "    vec2 rot = rotCoordsR * resolution / grain_size;\n"
          + "\n"
          + "    vec3 noise = vec3(pnoise3D(vec3(rot.x, rot.y, 0.0)));\n"
          + "    \n"
          + "    vec4 col = texture2D(inputTexture, textureCoordinate);\n"
          + "\n"
          + "    // Noisiness response curve based on scene luminance\n"
          + "    vec3 lumcoeff = vec3(0.299, 0.587, 0.114);\n"
          + "    float luminance = mix(0.0,dot(col.rgb, lumcoeff),grain_luma);\n"
          + "    float lum = smoothstep(0.2, 0.0, luminance);\n"
          + "    lum += luminance;\n"
          + "    \n"
          + "    noise = mix(noise, vec3(0), pow(lum,4.0));\n"
          + "    col.rgb += noise * grain_power * 0.25;\n"
          + "    \n"
          + "    gl_FragColor = clamp(col, 0.0, 1.0);\n"
          + "}");

        // Mode 0 selects the grain uniform names in onInit and float resolution uniforms in
        // setResolution.
        this.mode = 0;
    }

    // Rotating blur transition; variant 0 and any other value select the two shader versions
    public GrainRotateProgram(int variant)
    {
        // In both shader texts t = u_progress × 1.01, so a progress of exactly 1.0 gives t = 1.01
        // and falls into the last branch, which shows outTexture unrotated and unblurred. Each
        // pixel is first rotated about the image centre by ease(t) × 2π: a half turn at t = 0.5,
        // and a full turn, back to upright, at t = 1. The blur then samples inTexture with
        // intensity t × 2 up to t = 0.5, and outTexture with intensity (1 − t) × 2 after it, so
        // the blur peaks at the swap and reaches 0 at either end.
        super("attribute vec4 aPosition;\n"
          + "attribute vec4 aTextureCoord;\n"
          + "varying vec2 vTextureCoord;\n"
          + "void main() {\n"
          + "    gl_Position = aPosition;\n"
          + "    vTextureCoord = aTextureCoord.xy;\n"
          + "}\n",
          variant == 0
          ? "precision highp float;\n"
          + "varying vec2 vTextureCoord;\n"
          + "#define textureCoordinate vTextureCoord\n"
          + "\n"
          + "uniform int inputHeight; \n"
          + "uniform int inputWidth;\n"
          + "\n"
          + "uniform sampler2D inTexture;\n"
          + "uniform sampler2D outTexture;\n"
          + "\n"
          + "uniform float u_progress;\n"
          + "\n"
          + "#define PI 3.14159265\n"
          + "\n"
          + "float easeInOutCubic(float x)\n"
          + "{\n"
          + "\treturn x < 0.5 ? 2.0 * x * x : 1.0 - pow( -2.0 * x + 2.0, 3.0 ) / 2.0;\n"
          + "}\n"
          + "vec2 rotate(vec2 videoImageCoord,vec2 centerImageCoord,float radianAngle)\n"
          + "{\n"
          + "    vec2 rotateCenter = centerImageCoord;\n"
          + "    float rotateAngle = radianAngle ;\n"
          + "    float cos=cos(rotateAngle);\n"
          + "    float sin=sin(rotateAngle);      \n"
          + "    mat3 rotateMat=mat3(cos,-sin,0.0,\n"
          + "                        sin,cos,0.0,\n"
          + "                        0.0,0.0,1.0);\n"
          + "    vec3 deltaOffset;\n"
          + "    deltaOffset = rotateMat*vec3(videoImageCoord.x- rotateCenter.x,videoImageCoord.y- rotateCenter.y,1.0);\n"
          + "    videoImageCoord.x = deltaOffset.x+rotateCenter.x;\n"
          + "    videoImageCoord.y = deltaOffset.y+rotateCenter.y;\n"
          + "    return videoImageCoord;\n"
          + "}\n"
          + "\n"
          + "vec3 rotateBlur(sampler2D tex,vec2 center,vec2 resolution,vec2 curCoord,float intensity)\n"
          + "{\n"
          + "\tvec2 dxy = curCoord - center;\n"
          + "\tfloat r = length(dxy);\n"
          + "\tfloat angle = atan(dxy.y,dxy.x);\n"
          + "\tint num = 15;\n"
          + "\n"
          + "\tvec3 color = vec3(0.0);\n"
          + "\tfloat step = 0.01;\n"
          + "\tfor(int i = 0; i < num; i++)\n"
          + "\t{\n"
          + "\t   angle += (step * intensity);\n"
          + "\t   \n"
          + "\t   float  newX = r*cos(angle) + center.x;  \n"
          + "\t   float  newY = r*sin(angle) + center.y;  \n"
          + "\t   newX = abs(newX);\n"
          + "\t   if(newX > resolution.x)\n"
          + "\t   \t\tnewX = resolution.x - mod(newX,resolution.x);\n"
          + "\t   newY = abs(newY);\n"
          + "\t   if(newY > resolution.y)\n"
          + "\t   \t\tnewY = resolution.y - mod(newY,resolution.y);\t   \n"
          + "\n"
          + "\t   color += texture2D(tex, vec2(newX, newY)/resolution).rgb;\n"
          + "\t}\n"
          + "\tcolor /= float(num);\t\n"
          + "\treturn color;\n"
          + "}\n"
          + "\n"
          + "void main()\n"
          + "{\n"
          + "\tvec2 resolution = vec2(inputWidth,inputHeight);\n"
          + "\tvec2 rotateCenter = resolution * 0.5;\n"
          + "\tvec2 realCoord = textureCoordinate * resolution;\n"
          + "\n"
          + "\tfloat t = u_progress * 1.01;\n"
          + "\t// float bezier = pow((1.0 - t),3.0) * 0.25 + 3.0 * t * pow(1.0 - t,2.0) * 0.1 + \n"
          + "\t// \t\t\t\t3.0 * t * t * (1.0 - t) * 0.25 + pow(t,3.0);\n"
          + "\tfloat bezier = easeInOutCubic(t);\n"
          + "\n"
          + "\n"
          + "\tvec3 resultColor = vec3(0.0);\n"
          + "\trealCoord = rotate(realCoord,rotateCenter,bezier * PI * 2.0);\n"
          + "\tif(t <= 0.5)\n"
          + "\t{\n"
          + "\t\tresultColor = rotateBlur(inTexture,rotateCenter,resolution,realCoord,t * 2.0);\n"
          + "\t}\n"
          + "\telse if(t > 0.5 && t <= 1.0)\n"
          + "\t{\n"
          + "\t\tresultColor = rotateBlur(outTexture,rotateCenter,resolution,realCoord,(1.0 - t) * 2.0);\n"
          + "\t}\n"
          + "\telse\n"
          + "\t{\n"
          + "\t\tresultColor = texture2D(outTexture,textureCoordinate).rgb;\n"
          + "\t}\n"
          + "\n"
          + "\tgl_FragColor = vec4(resultColor,1.0);\n"
          + "}"
          : "precision highp float;\n"
          + "varying vec2 vTextureCoord;\n"
          + "#define textureCoordinate vTextureCoord\n"
          + "\n"
          + "uniform int inputHeight; \n"
          + "uniform int inputWidth;\n"
          + "\n"
          + "uniform sampler2D inTexture;\n"
          + "uniform sampler2D outTexture;\n"
          + "\n"
          + "uniform float u_progress;\n"
          + "\n"
          + "#define PI 3.14159265\n"
          + "\n"
          + "float easeInOutCubic(float x)\n"
          + "{\n"
          + "\treturn x < 0.5 ? 4.0 * x * x * x: 1.0 - pow( -2.0 * x + 2.0, 3.0 ) / 2.0;\n"
          + "}\n"
          + "vec2 rotate(vec2 videoImageCoord,vec2 centerImageCoord,float radianAngle)\n"
          + "{\n"
          + "    vec2 rotateCenter = centerImageCoord;\n"
          + "    float rotateAngle = radianAngle ;\n"
          + "    float cos=cos(rotateAngle);\n"
          + "    float sin=sin(rotateAngle);      \n"
          + "    mat3 rotateMat=mat3(cos,-sin,0.0,\n"
          + "                        sin,cos,0.0,\n"
          + "                        0.0,0.0,1.0);\n"
          + "    vec3 deltaOffset;\n"
          + "    deltaOffset = rotateMat*vec3(videoImageCoord.x- rotateCenter.x,videoImageCoord.y- rotateCenter.y,1.0);\n"
          + "    videoImageCoord.x = deltaOffset.x+rotateCenter.x;\n"
          + "    videoImageCoord.y = deltaOffset.y+rotateCenter.y;\n"
          + "    return videoImageCoord;\n"
          + "}\n"
          + "\n"
          + "vec3 rotateBlur(sampler2D tex,vec2 center,vec2 resolution,vec2 curCoord,float intensity)\n"
          + "{\n"
          + "\tvec2 dxy = curCoord - center;\n"
          + "\tfloat r = length(dxy);\n"
          + "\tfloat angle = atan(dxy.y,dxy.x);\n"
          + "\tint num = 15;\n"
          + "\n"
          + "\tvec3 color = vec3(0.0);\n"
          + "\tfloat step = 0.01;\n"
          + "\tfor(int i = 0; i < num; i++)\n"
          + "\t{\n"
          + "\t   angle += (step * intensity);\n"
          + "\t   \n"
          + "\t   float  newX = r*cos(angle) + center.x;  \n"
          + "\t   float  newY = r*sin(angle) + center.y;  \n"
          + "\t   newX = abs(newX);\n"
          + "\t   if(newX > resolution.x)\n"
          + "\t   \t\tnewX = resolution.x - mod(newX,resolution.x);\n"
          + "\t   newY = abs(newY);\n"
          + "\t   if(newY > resolution.y)\n"
          + "\t   \t\tnewY = resolution.y - mod(newY,resolution.y);\t   \n"
          + "\n"
          + "\t   color += texture2D(tex, vec2(newX, newY)/resolution).rgb;\n"
          + "\t}\n"
          + "\tcolor /= float(num);\t\n"
          + "\treturn color;\n"
          + "}\n"
          + "\n"
          + "void main()\n"
          + "{\n"
          + "\tvec2 resolution = vec2(inputWidth,inputHeight);\n"
          + "\tvec2 rotateCenter = resolution * 0.5;\n"
          + "\tvec2 realCoord = textureCoordinate * resolution;\n"
          + "\n"
          + "\tfloat t = u_progress * 1.01;\n"
          + "\t// float bezier = pow((1.0 - t),3.0) * 0.25 + 3.0 * t * pow(1.0 - t,2.0) * 0.1 + \n"
          + "\t// \t\t\t\t3.0 * t * t * (1.0 - t) * 0.25 + pow(t,3.0);\n"
          + "\tfloat bezier = easeInOutCubic(t);\n"
          + "\n"
          + "\n"
          + "\tvec3 resultColor = vec3(0.0);\n"
          + "\trealCoord = rotate(realCoord,rotateCenter,-bezier * PI * 2.0);\n"
          + "\tif(t <= 0.5)\n"
          + "\t{\n"
          + "\t\tresultColor = rotateBlur(inTexture,rotateCenter,resolution,realCoord,t * 2.0);\n"
          + "\t}\n"
          + "\telse if(t > 0.5 && t <= 1.0)\n"
          + "\t{\n"
          + "\t\tresultColor = rotateBlur(outTexture,rotateCenter,resolution,realCoord,(1.0 - t) * 2.0);\n"
          + "\t}\n"
          + "\telse\n"
          + "\t{\n"
          + "\t\tresultColor = texture2D(outTexture,textureCoordinate).rgb;\n"
          + "\t}\n"
          + "\n"
          + "\tgl_FragColor = vec4(resultColor,1.0);\n"
          + "}");

        // Set for both variants, so onInit uses the transition uniform names and setResolution
        // uploads ints.
        this.mode = 1;
    }

    @Override
    public final void onInit()
    {
        // onInit must run before any setter or location getter, because the fields stay 0 until it
        // fills them.
        switch (this.mode)
        {
            case 0:
                positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
                textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
                intensityLocation = GLES20.glGetUniformLocation(programId, "grain_power");
                sizeLocation = GLES20.glGetUniformLocation(programId, "grain_size");
                lumaLocation = GLES20.glGetUniformLocation(programId, "grain_luma");
                resolutionXLocation = GLES20.glGetUniformLocation(programId, "resolutionx");
                resolutionYLocation = GLES20.glGetUniformLocation(programId, "resolutiony");
                break;
            // Here the two sampler locations are kept in lumaLocation (inTexture) and sizeLocation
            // (outTexture), so code binding texture units for the transition must read those
            // fields.
            default:
                lumaLocation = GLES20.glGetUniformLocation(programId, "inTexture");
                sizeLocation = GLES20.glGetUniformLocation(programId, "outTexture");

                positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
                textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
                intensityLocation = GLES20.glGetUniformLocation(programId, "u_progress");
                resolutionXLocation = GLES20.glGetUniformLocation(programId, "inputWidth");
                resolutionYLocation = GLES20.glGetUniformLocation(programId, "inputHeight");
                break;
        }

    }

    /**
     * Writes grain strength in mode 0 and transition progress in mode 1; only mode 1 checks for a
     * GL error after the upload.
     */
    public final void setIntensity(float intensity)
    {
        switch (this.mode)
        {
            case 0:
                GLES20.glUniform1f(intensityLocation, intensity);
                break;
            default:
                GLES20.glUniform1f(intensityLocation, intensity);
                GlUtil.checkGlError("glUniform1f");
                break;
        }
    }

    /**
     * The switch is needed because mode 0 declares the size uniforms as float and mode 1 as int;
     * uploading with the wrong glUniform type raises GL_INVALID_OPERATION and leaves the value
     * unset.
     */
    public final void setResolution(int width, int height)
    {
        switch (this.mode)
        {
            case 0:
                GLES20.glUniform1f(resolutionXLocation, width);
                GlUtil.checkGlError("glUniform1f");
                GLES20.glUniform1f(resolutionYLocation, height);
                GlUtil.checkGlError("glUniform1f");
                break;
            default:
                GLES20.glUniform1i(resolutionXLocation, width);
                GlUtil.checkGlError("glUniform1i");
                GLES20.glUniform1i(resolutionYLocation, height);
                GlUtil.checkGlError("glUniform1i");
                break;
        }

    }

    /**
     * Both branches return the same field; the result is meaningful only after onInit.
     */
    public final int getPositionLocation()
    {
        switch (this.mode)
        {
            case 0:
                return positionLocation;
            default:
                return positionLocation;
        }
    }

    public final int getTextureCoordLocation()
    {
        switch (this.mode)
        {
            case 0:
                return textureCoordLocation;
            default:
                return textureCoordLocation;
        }
    }
}
