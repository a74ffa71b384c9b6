/*
 * Mutable holder for a voice option: a display name, an icon value, a float type and an enabled
 * flag.
 */
package app.beans;

public final class VoiceTypeBean {
    public String voiceName;
    public int styleIcon;

    public float type;

    public boolean enabled;

    public VoiceTypeBean(){

    }
    /**
     * New instances start disabled whatever arguments are passed.
     */
    public VoiceTypeBean(float type,int styleIcon, String voiceName){
        this.type = type;
        this.voiceName = voiceName;
        this.styleIcon = styleIcon;
        this.enabled = false;
    }

    @Override
    public String toString() {
        // id and styleIconPath always print as null, and enabled is not shown.
        return "VoiceTypeBean{" +
                "id='" + null + '\'' +
                ", voiceName='" + voiceName + '\'' +
                ", styleIcon=" + styleIcon +
                "'" +", type='" + type + '\'' +
                ", styleIconPath='" + null + '\'' +
                '}';
    }
}
