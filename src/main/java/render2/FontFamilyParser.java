/*
 * Reads the system font configuration at /system/etc/fonts.xml into an ordered map from family
 * names to one chosen font, then turns that map into a list of existing font file paths.
 * loadFontsXml walks the root familyset element, hands each family element to parseFamily, and
 * passes everything else to skipElement. parseFamily decides whether a family replaces an earlier
 * one of the same name and which of its fonts to keep. getFontFiles reads only the map, so it
 * returns an empty array until loadFontsXml has filled it.
 */
package render2;

import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import time.EditorUtils;
import app.util6.LogUtils;

public final class FontFamilyParser {
    /**
     * Keyed by family name in first-insertion order; replacing a family keeps its original
     * position, since re-inserting a key in a LinkedHashMap does not change its order.
     */
    public final LinkedHashMap<String, TaggedValue> families;

    public FontFamilyParser() {
        this.families = new LinkedHashMap<>();
    }

    /**
     * The parser must sit on the family START_TAG. lang overrides name. An empty name
     * becomes "FONT_FAMILY_TAG_" plus the current map size, so the third entry gets
     * "FONT_FAMILY_TAG_2".
     */
    public void parseFamily(final XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, null, "family");
        final TaggedValue taggedValue = new TaggedValue();
        String familyName;
        // A missing name is read as empty, so a family with neither name nor lang gets a generated
        // key.
        if ((familyName = xmlPullParser.getAttributeValue((String)null, "name")) == null) {
            familyName = "";
        }
        final String lang = xmlPullParser.getAttributeValue((String)null, "lang");
        if (lang != null) {
            familyName = lang;
        }
        if (TextUtils.isEmpty((CharSequence)familyName)) {
            familyName = EditorUtils.createBuilder("FONT_FAMILY_TAG_").append(this.families.size()).toString();
        }
        // Without a variant attribute, label keeps whatever value TaggedValue starts with.
        final String variant = xmlPullParser.getAttributeValue((String)null, "variant");
        if (variant != null) {
            taggedValue.label = variant;
        }
        final TaggedValue existingFamily = this.families.get(familyName);
        boolean discard;
        if (existingFamily != null) {
            // a family already registered with the "elegant" variant is not replaced by another variant
            discardCheck: {
                keepFamily: {
                    int newPriority;
                    if (taggedValue.label.equals("elegant")) {
                        newPriority = 1;
                    }
                    else {
                        newPriority = 2;
                    }
                    int oldPriority;
                    if (existingFamily.label.equals("elegant")) {
                        oldPriority = 1;
                    }
                    else {
                        oldPriority = 2;
                    }
                    // Only a non-elegant family arriving after an elegant one is discarded; an
                    // elegant family over a non-elegant one, or equal labels, go on to replace the
                    // stored entry.
                    if (!(discard = (Integer.compare(newPriority, oldPriority) > 0))) {
                        break keepFamily;
                    }
                    LogUtils.logWarning("discard font family " + familyName + " for priority");
                    break discardCheck;
                }
                discard = false;
            }
        }
        else {
            discard = false;
        }
        if (discard) {
            // A discarded family is consumed whole, so the outer loop resumes after its END_TAG.
            skipElement(xmlPullParser);
        }
        else {
            // Reads children until the family END_TAG. Children other than font are
            // skipped whole.
            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    if (!xmlPullParser.getName().equals("font")) {
                        skipElement(xmlPullParser);
                    }
                    else {
                        xmlPullParser.require(XmlPullParser.START_TAG, null, "font");
                        final FontStyle fontStyle = new FontStyle();
                        // The index attribute fills weight, and without it weight is 0; a
                        // non-numeric index makes parseInt throw NumberFormatException.
                        final String index = xmlPullParser.getAttributeValue((String)null, "index");
                        if (index == null) {
                            fontStyle.weight = 0;
                        }
                        else {
                            fontStyle.weight = Integer.parseInt(index);
                        }
                        FontStyle parsedFont;
                        // A TEXT event is taken as the file name. A font without text is
                        // dropped.
                        final int fontEvent = xmlPullParser.next();
                        if (fontEvent == XmlPullParser.TEXT) {
                            fontStyle.styleName = xmlPullParser.getText().trim();
                            parsedFont = fontStyle;
                        }
                        else {
                            parsedFont = null;
                        }
                        // Unless the font END_TAG was already read, the parser is still inside the
                        // font element, so depth 1 consumes through the font END_TAG.
                        if (fontEvent == XmlPullParser.START_TAG) {
                            // A nested element after the font start tag is consumed first, and the
                            // next skip then runs on to the font END_TAG.
                            skipElement(xmlPullParser);
                        }
                        if (fontEvent != XmlPullParser.END_TAG) {
                            skipElement(xmlPullParser);
                        }
                        // After the skips the parser must sit on the font END_TAG; require throws
                        // XmlPullParserException otherwise.
                        xmlPullParser.require(XmlPullParser.END_TAG, null, "font");
                        if (parsedFont == null) {
                            continue;
                        }
                        if (taggedValue.value != null) {
                                // the font with the lower index wins, then the one with the lower weight
                                int takesPrecedence;
                                if (parsedFont.weight != taggedValue.value.weight) {
                                    if (parsedFont.weight < taggedValue.value.weight) {
                                        takesPrecedence = 1;
                                    }
                                    else {
                                        takesPrecedence = 0;
                                    }
                                }
                                else {
                                    if (Integer.compare(parsedFont.getWeight(), taggedValue.value.getWeight()) < 0) {
                                        takesPrecedence = 1;
                                    }
                                    else {
                                        takesPrecedence = 0;
                                    }
                                }
                            // When index and weight both tie, the earlier font stays, so the first
                            // one listed wins.
                            if (takesPrecedence == 0) {
                                EditorUtils.logDebugBuilderString(EditorUtils.createBuilder("discard font ").append(parsedFont.styleName).append(",current "), taggedValue.value.styleName);
                                continue;
                            }
                        }
                        final StringBuilder builder;
                        if (taggedValue.value == null) {
                            builder = EditorUtils.createBuilder("add font ");
                        }
                        else {
                            builder = EditorUtils.createBuilder("replace font ");
                            builder.append(taggedValue.value.styleName);
                            builder.append(" to ");
                        }
                        EditorUtils.logDebugBuilderString(builder, parsedFont.styleName);
                        // A family whose fonts all lack text keeps a null value, which
                        // getFontFiles later logs as having no font file.
                        taggedValue.value = parsedFont;
                    }
                }
            }
            xmlPullParser.require(XmlPullParser.END_TAG, null, "family");
            // put replaces any earlier family of the same name, which the priority check above
            // allowed.
            this.families.put(familyName, taggedValue);
        }
    }

    /**
     * Expects the parser on a START_TAG and reads up to its matching END_TAG. For <a><b/></a>
     * starting at a, b opens to depth 2, b closes to 1 and a closes to 0, so the loop ends on a's
     * END_TAG. Text and other events leave depth unchanged.
     */
    public static void skipElement(final XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            switch (xmlPullParser.next()) {
                case XmlPullParser.START_TAG: {
                    ++depth;
                    break;
                }
                case XmlPullParser.END_TAG: {
                    --depth;
                    break;
                }
            }
        }
    }

    public String[] getFontFiles() {
        // The LinkedHashSet drops duplicate paths, so two families sharing a file yield one entry,
        // in family order.
        final LinkedHashSet<String> set = new LinkedHashSet<String>();
        for (final Map.Entry<String, TaggedValue> entry : this.families.entrySet()) {
            final FontStyle fontStyle = entry.getValue().value;
            if (fontStyle == null) {
                LogUtils.logWarning(EditorUtils.createBuilder("family ").append(entry.getKey()).append(" has no font file").toString());
            }
            else {
                // Each styleName is looked up under /system/fonts/ only; missing files are logged
                // and left out.
                final String path = EditorUtils.createBuilder("/system/fonts/").append(fontStyle.styleName).toString();
                if (!new File(path).isFile()) {
                    EditorUtils.logDebugString("font file not exist ", path);
                }
                else {
                    set.add(path);
                }
            }
        }
        final String[] array = new String[set.size()];
        set.toArray(array);
        return array;
    }

    public void loadFontsXml() {
        try {
            final XmlPullParser pullParser = Xml.newPullParser();
            // Namespace processing is off, so attributes are read by plain name with a null
            // namespace.
            pullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            pullParser.setInput(new FileInputStream("/system/etc/fonts.xml"), null);
            // nextTag moves past the prolog to the first start tag, which must be familyset.
            pullParser.nextTag();
            pullParser.require(XmlPullParser.START_TAG, null, "familyset");
            while (pullParser.next() != XmlPullParser.END_TAG) {
                if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("family".equals(pullParser.getName())) {
                    this.parseFamily(pullParser);
                }
                else {
                    skipElement(pullParser);
                }
            }
            pullParser.require(XmlPullParser.END_TAG, null, "familyset");
        }
        catch (XmlPullParserException | IOException ex) {
            // Any parse or read error ends loading; families stored before the error remain in the
            // map.
            ex.toString();
        }
    }
}
