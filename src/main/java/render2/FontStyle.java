/*
 * Maps a style name to a weight code by substring match, with 3 as the fallback.
 */
package render2;

public final class FontStyle {
    public String styleName = "";
    public int weight = 0;

    public final int getWeight() {
        // The checks run in order, so a name holding both -Bold and -Italic returns 4.
        if (styleName.contains("-Medium")) {
            return 1;
        } else if (styleName.contains("-Regular")) {
            return 2;
        } else if (styleName.contains("-Bold")) {
            return 4;
        } else if (styleName.contains("-Italic")) {
            return 5;
        } else {
            return 3;
        }
    }
}
