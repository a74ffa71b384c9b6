/*
 * Small helpers that check an XmlPullParser's current event and tag name, and look up an attribute
 * value by name on the current tag.
 */
package app.util2;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlPullUtils {

    /**
     * The name comparison is exact and case-sensitive.
     */
    public static boolean isStartTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
        // Any event other than START_TAG returns false before the name is read.
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
    }

    /**
     * Scans the attributes in index order and returns the first whose name equals the argument
     * exactly, or null when none matches or the current event has no attributes.
     */
    @Nullable
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
