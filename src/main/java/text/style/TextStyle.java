/*
 * Holds a text with its font name, a flag, two colors, a box width and height, and a shadow
 * offset.
 */
package text.style;

public final class TextStyle<Color>{
    public final String text;
    /**
     * Both constructors leave this default in place.
     */
    public String fontName ="Helvetica";
    public final boolean flag;
    public final Color foregroundColor;
    public final Color backgroundColor;
    public final int width;
    public final int height;
    public  int shadowX=0;
    public  int shadowY=0;

    /**
     * Colors arrive as Integer and are stored through an unchecked cast to Color. This constructor
     * leaves the shadow offset at 0,0.
     */
    public TextStyle(String text, boolean flag,  Integer foregroundColor, Integer backgroundColor, int width, int height) {
        this.text = text;
        this.flag = flag;
        this.foregroundColor = (Color) foregroundColor;
        this.backgroundColor = (Color) backgroundColor;
        this.width = width;
        this.height = height;
    }
    public TextStyle(String text, boolean flag,  Integer foregroundColor, Integer backgroundColor,int shadowX, int shadowY,int width, int height) {

        this.text = text;
        this.flag = flag;
        this.foregroundColor = (Color) foregroundColor;
        this.backgroundColor = (Color) backgroundColor;
        this.shadowX = shadowX;
        this.shadowY = shadowY;
        this.width = width;
        this.height = height;
    }

}
