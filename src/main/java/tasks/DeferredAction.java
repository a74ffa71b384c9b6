/*
 * One method with no argument or result. Implementers keep whatever state perform needs.
 */
package tasks;

/**
 * A step put off to be run later, on whichever thread runs it.
 */
public interface DeferredAction {
    void perform();
}
