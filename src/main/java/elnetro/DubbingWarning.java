/*
 * Immutable warning value with the same shape as the error type: an id, a message and an extra
 * object, all printed by toString.
 */
package elnetro;

public final class DubbingWarning {
    public final int warnId;
    public final String warnMsg;
    /**
     * May be null; appending it to the builder then prints "null".
     */
    public final Object extension;

    public DubbingWarning(int warnId, String warnMsg, Object extension) {
        this.warnId = warnId;
        this.warnMsg = warnMsg;
        this.extension = extension;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HAEElneTroWarn{warnId=");
        sb.append(this.warnId);
        sb.append(", warnMsg='");
        sb.append(this.warnMsg);
        sb.append("', extension=");
        sb.append(this.extension);
        sb.append('}');
        return sb.toString();
    }
}
