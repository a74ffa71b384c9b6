/*
 * Abstract ContrastFilter subtype built from a single compute shader source string.
 */
package render2;

public abstract class ComputeProgram extends ContrastFilter {
    public ComputeProgram(String compute) {
        super(compute);
    }
}
