/*
 * Pairs a Speaker track with a mutable selected flag; the track reference cannot be reassigned
 * after construction.
 */
package app.beans;

import elnetro.Speaker;

public final class SoundTrackHolder {

    public final Speaker track;

    public boolean selected;

    public SoundTrackHolder(Speaker track, boolean selected) {
        this.track = track;
        this.selected = selected;
    }
}
