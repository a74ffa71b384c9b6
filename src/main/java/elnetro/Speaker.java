/*
 * Describes a speaker by language and name, plus a description for each. Only language and name
 * decide ordering, equality and hash code, so two speakers that differ only in their descriptions
 * are equal.
 */
package elnetro;

import java.util.Arrays;

public final class Speaker implements Comparable<Object> {
    public final String language;
    public final String languageDesc;
    public final String name;
    public final String speakerDesc;

    public Speaker(String language, String name, String speakerDesc, String languageDesc) {
        this.language = language;
        this.name = name;
        this.speakerDesc = speakerDesc;
        this.languageDesc = languageDesc;
    }

    /**
     * Orders by language, then by name. For example, (en, b) sorts after (en, a) and before (fr,
     * a). A non-Speaker argument throws ClassCastException, and a null language or name throws
     * NullPointerException.
     */
    public final int compareTo(Object other) {
        Speaker speaker = (Speaker) other;
        int compareTo = this.language.compareTo(speaker.language);
        return compareTo == 0 ? this.name.compareTo(speaker.name) : compareTo;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Speaker)) {
            return false;
        }
        Speaker speaker = (Speaker) obj;
        return this.language.equals(speaker.language) && this.name.equals(speaker.name);
    }

    /**
     * Hashes exactly the two fields that equals compares, so equal speakers always get equal hash
     * codes.
     */
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.language, this.name});
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HAEElneTroSpeaker{mLanguage='");
        sb.append(this.language);
        sb.append("', mLanguageDesc='");
        sb.append(this.languageDesc);
        sb.append("', mName='");
        sb.append(this.name);
        sb.append("', mSpeakerDesc='");
        sb.append(this.speakerDesc);
        // The model size is always printed as null.
        sb.append("', mModelSize='");
        sb.append((Object) null);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
