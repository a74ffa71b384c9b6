/*
 * An immutable key for the analyzer cache. The six constructor values are stored in order as
 * firstOption through sixthOption, and equals and hashCode both use all six fields. Two analyzers
 * therefore share a cache entry only when every option matches.
 */
package app.timelapse;

import java.util.Objects;

/**
 * The time-lapse options of one analyzer: the mode, the frame rate, and the speed and angle of the
 * two motions. Analyzers are cached per equal options.
 */
public final class DetectParams {
    /**
     * Field order follows the constructor: mode, frame rate, first speed, first angle, second
     * speed, second angle.
     */
    public final int firstOption;
    public final int secondOption;
    public final float thirdOption;
    public final float fourthOption;
    public final float fifthOption;
    public final float sixthOption;

    public DetectParams(int mode, int frameRate, float firstSpeed, float firstAngle, float secondSpeed, float secondAngle) {
        this.firstOption = mode;
        this.secondOption = frameRate;
        this.thirdOption = firstSpeed;
        this.fourthOption = firstAngle;
        this.fifthOption = secondSpeed;
        this.sixthOption = secondAngle;
    }

    @Override
    public boolean equals(Object o) {
        // null and objects of any other type are never equal; the class is final, so no subclass
        // can take part.
        if (!(o instanceof DetectParams)) {
            return false;
        }
        DetectParams other = (DetectParams) o;
        return firstOption == other.firstOption && secondOption == other.secondOption && thirdOption == other.thirdOption
            && fourthOption == other.fourthOption && fifthOption == other.fifthOption && sixthOption == other.sixthOption;
    }

    @Override
    public int hashCode() {
        // Combines the boxed values' hashes in field order, over the same six fields that equals
        // compares.
        return Objects.hash(firstOption, secondOption, thirdOption, fourthOption, fifthOption, sixthOption);
    }
}
