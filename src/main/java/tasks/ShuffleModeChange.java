/*
 * Holds whether shuffle mode is enabled and, when invoked on a listener, forwards that flag
 * unchanged to its onShuffleModeEnabledChanged callback.
 */
package tasks;

public final class ShuffleModeChange implements PlayerEvents.ListenerInvocation {
    public final boolean shuffleModeEnabled;

    public ShuffleModeChange(boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    @Override
    public final void invoke(PngSequenceDecoder.EventListener eventListener) {
        eventListener.onShuffleModeEnabledChanged(this.shuffleModeEnabled);
    }
}
