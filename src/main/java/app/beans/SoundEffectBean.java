/*
 * Mutable holder for a named, indexed sound effect; enabled starts false in both constructors.
 */
package app.beans;

public final class SoundEffectBean {
    public int index;

    public String name;

    public boolean enabled;

    public SoundEffectBean(){

    }
    public SoundEffectBean(String name, int index){

        this.index = index;
        this.name = name;
    }
}
