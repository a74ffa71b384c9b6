// Stands in for the audio editor's native tempo DSP (its engine handle is not in the tree and no
// registry serves it): a plain stand-in that hands the PCM on unchanged.
package app.audio;

import audio2.AudioPackage;

public final class SpeedProcessor {
    /** The native engine; none here. */
    public Object engine;

    public AudioPackage process(AudioPackage audioPackage, float tempo) {
        return audioPackage;
    }
}
