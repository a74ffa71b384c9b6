/*
 * Mutable holder for a single int value that one method can set and another read back.
 */
package ai.effects2;

public final class ErrorCodeHolder {

    public int value;
}
