/*
 * Holds the settings for a dubbing engine as mutable public fields. copyFrom merges another config
 * into this one. The engine reads synthesizeMode to choose how it builds its controller. Language,
 * type, speed and volume shape the synthesis requests and voice parameters.
 */
package elnetro;

public final class DubbingConfig {
    public String language = null;
    public String synthesizeMode = "online";
    public int type;
    public int outputEncoderFormat;
    public int speed = 0;
    public int volume = 0;

    // takes over every value that is set in the given config
    public final void copyFrom(DubbingConfig dubbingConfig) {
        // A value counts as set when it is non-null or non-zero, so the source can never reset a
        // field here back to null or zero. For example, a source speed of 0 leaves the current
        // speed as it is.
        String mode = dubbingConfig.synthesizeMode;
        if (mode != null) {
            this.synthesizeMode = mode;
        }
        // Type is copied only when greater than zero, so a negative type is skipped. Speed, volume
        // and outputEncoderFormat instead take any non-zero value, negatives included.
        boolean hasType = dubbingConfig.getType() > 0;
        if (hasType) {
            this.type = dubbingConfig.getType();
        }
        int volume = dubbingConfig.volume;
        if (volume != 0) {
            this.volume = volume;
        }
        int speed = dubbingConfig.speed;
        if (speed != 0) {
            this.speed = speed;
        }
        String language = dubbingConfig.language;
        if (language != null) {
            this.language = language;
        }
        int outputEncoderFormat = dubbingConfig.outputEncoderFormat;
        if (outputEncoderFormat != 0) {
            this.outputEncoderFormat = outputEncoderFormat;
        }
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HAEElneTroConfig{synthesizeMode='");
        sb.append(this.synthesizeMode);
        sb.append("', type=");
        sb.append(this.type);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", volume=");
        sb.append(this.volume);
        sb.append(", language='");
        sb.append(this.language);
        sb.append("', outputEncoderFormat=");
        sb.append(this.outputEncoderFormat);
        sb.append('}');
        return sb.toString();
    }

    public int getType() {
        return this.type;
    }
}
