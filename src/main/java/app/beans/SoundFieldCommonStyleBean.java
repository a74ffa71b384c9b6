/*
 * Mutable holder for one sound-field style: a name, an icon value, a level and an enabled flag.
 */
package app.beans;

public final class SoundFieldCommonStyleBean {
    public int styleLevel;

    public String styleName;
    public int styleIcon;

    public boolean enabled;

    public SoundFieldCommonStyleBean(){

    }
    /**
     * Parameters arrive as name, icon, level, enabled, which is not the order the fields are
     * declared in.
     */
    public SoundFieldCommonStyleBean(String styleName, int styleIcon,int styleLevel, boolean enabled){
        this.styleName = styleName;
        this.styleIcon = styleIcon;
        this.styleLevel = styleLevel;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Only styleName and styleIcon carry real values here; id and styleIconPath always print
        // as null, and styleLevel and enabled are not shown.
        return "SoundFieldCommonStyleBean{" +
                "id='" + null + '\'' +
                ", styleName='" + styleName + '\'' +
                ", styleIcon=" + styleIcon +
                ", styleIconPath='" + null + '\'' +
                '}';
    }
}
