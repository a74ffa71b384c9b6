/*
 * Holds the text, colors, text sizes and padding for one tab; TabTopView reads it to style the tab
 * as selected or not.
 */
package tab;

public final class TabItem<Color> {
    public final String text;
    public final boolean selected;
    public final Color normalColor;
    public final Color selectedColor;
    public int textSize;
    public int selectedTextSize;
    public final int paddingStart;
    public final int paddingEnd;


    public TabItem(String text, Integer normalColor, Integer selectedColor, int paddingStart, int paddingEnd) {
        this.textSize = 0;
        this.selectedTextSize = 0;
        this.text = text;
        this.selected = false;
        this.normalColor = (Color) normalColor;
        this.selectedColor = (Color) selectedColor;
        // Both sizes start at 14 dp; TabTopView skips a size of 0, so setting one to 0 keeps
        // whatever size was applied before.
        this.textSize = 14;
        this.selectedTextSize = 14;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }
}
