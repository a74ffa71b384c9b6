/*
 * Abstract subclass that hands its fragment shader source straight to ContrastFilter.
 */
package render2;

public abstract class BaseFilterProgram extends ContrastFilter {
    public BaseFilterProgram(String fragmentSource) {
        super(fragmentSource);
    }
}
