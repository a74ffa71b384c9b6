/*
 * Immutable error value carrying an id, a message and an extra object. toString prints all three
 * in a fixed format for logs.
 */
package elnetro;

public final class DubbingError {
    public final int errorId;
    public final String errorMsg;
    /**
     * May be null, as speak passes null for empty text; toString then prints "null".
     */
    public final Object extension;

    public DubbingError(int errorId, String errorMsg, Object extension) {
        this.errorId = errorId;
        this.errorMsg = errorMsg;
        this.extension = extension;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HAEElneTroError{errorId=");
        sb.append(this.errorId);
        sb.append(", errorMsg='");
        sb.append(this.errorMsg);
        sb.append("', extension=");
        sb.append(this.extension);
        sb.append('}');
        return sb.toString();
    }
}
