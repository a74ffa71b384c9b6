/*
 * Supplies a pipeline step chosen by mode. Mode 0 emits PQ decoding functions and applies the vec3
 * form to rgba.rgb. Every other mode emits no helper code and writes rgba to fragColor, which acts
 * as the final output step.
 */
package render2;

public final class PqForwardStep extends ShaderFunction {

    /**
     * Only 0 selects the PQ step; any other value behaves the same as the output step.
     */
    public final int mode;

    public PqForwardStep(int mode) {
        this.mode = mode;
    }

    @Override
    public String getFunctionDefinitions() {
        String out;
        switch (mode) {
            // The input is clamped to [0,1] and raised to 1/a2. b1 is subtracted with a floor at
            // zero, the result is divided by (b2 - b3·t), and that is raised to 1/a1. This
            // algebraically undoes PQInverse in the histogram shader. Tracing the ends: 0 gives 0,
            // and 1 gives (1 - b1)/(b2 - b3) = 0.1640625/0.1640625 = 1, so 1 maps to 1.
            case 0 -> out = """
                    float PQForward(float value) { // eotf
                        const float a1 = (2610.0) / (4096.0 * 4.0);
                        const float a2 = (2523.0 * 128.0) / 4096.0;
                        const float b1 = (3424.0) / 4096.0;
                        const float b2 = (2413.0 *  32.0) / 4096.0;
                        const float b3 = (2392.0 *  32.0) / 4096.0;
                        float tempValue = clamp(value, 0.0, 1.0);
                        tempValue = pow(tempValue, (1.0 / a2));
                        return (pow(max(0.0, (tempValue - b1)) / (b2 - b3 * tempValue), (1.0 / a1)));
                    }
                    vec3 PQForward3(vec3 rgb) { // eotf
                        const float a1 = (2610.0) / (4096.0 * 4.0);
                        const float a2 = (2523.0 * 128.0) / 4096.0;
                        const float b1 = (3424.0) / 4096.0;
                        const float b2 = (2413.0 *  32.0) / 4096.0;
                        const float b3 = (2392.0 *  32.0) / 4096.0;
                        vec3 tempValue = clamp(rgb, 0.0, 1.0);
                        tempValue = pow(tempValue, vec3(1.0 / a2));
                        return (pow(max(vec3(0.0), (tempValue - b1)) / (b2 - b3 * tempValue), vec3(1.0 / a1)));
                    }
                    """;
            default -> out = "";
        }
        return out;
    }

    @Override
    public String getBodyCode() {
        String out;
        switch (mode) {
            case 0 -> out = "rgba.rgb = PQForward3(rgba.rgb);\n";
            // Non-PQ modes contribute only this assignment, so no helper functions are needed.
            default -> out = "fragColor = rgba;\n";
        }
        return out;
    }

    @Override
    public String getFunctionName() {
        String out;
        switch (mode) {
            case 0 -> out = "RgbPqForward";
            default -> out = "CommonOutput";
        }
        return out;
    }

}
