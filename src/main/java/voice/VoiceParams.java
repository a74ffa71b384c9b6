/*
 * Holds voice synthesis settings as public fields; only speed and volume pass through setters,
 * which clamp them into fixed ranges.
 */
package voice;

public final class VoiceParams {
    public int bufferSize;
    /*pitch*/
    public int pitch;
    /*speed*/
    public int speed;
    /*volume*/
    public int volume;
    /*sample count*/
    public int sampleCount;
    /*Stability*/
    public int stability;

    /**
     * Clamps the speed to 50–200, so 30 becomes 50 and 250 becomes 200.
     */
    public final void setSpeed(int i) {
        if (i < 50) {
            this.speed = 50;
        } else if (i > 200) {
            this.speed = 200;
        } else {
            this.speed = i;
        }
    }

    /**
     * Clamps the volume to 50–240, so 10 becomes 50 and 300 becomes 240.
     */
    public final void setVolume(int i) {
        if (i < 50) {
            this.volume = 50;
        } else if (i > 240) {
            this.volume = 240;
        } else {
            this.volume = i;
        }
    }
}
