/*
 * Holds one repeat mode value and, when invoked on a listener, passes it unchanged to
 * onRepeatModeChanged.
 */
package tasks;

public final class RepeatModeChange implements PlayerEvents.ListenerInvocation {
    public final int repeatMode;

    public RepeatModeChange(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public final void invoke(PngSequenceDecoder.EventListener eventListener) {
        eventListener.onRepeatModeChanged(this.repeatMode);
    }
}
