/*
 * Maps a numeric material column id to a fixed English label. Ids 1 to 24 each have their own
 * label, and 1000 has one more. Any other id yields an empty string.
 */
package material;

public final class MaterialColumnNames {
    public static String getColumnName(int columnId) {
        switch (columnId) {
            case 1:
                return "Video Column";
            case 2:
                return "Effect Column";
            case 3:
                return "Filter Column";
            case 4:
                return "Sticker Column";
            case 5:
                return "Video Animation";
            case 6:
                return "Text Font";
            case 7:
                return "Text Flower";
            case 8:
                return "Text Bubble";
            case 9:
                return "Text Animation";
            case 10:
                return "Canvas Column";
            case 11:
                return "Audio Music";
            case 12:
                return "Audio Effect";
            case 13:
                return "Template Column";
            case 14:
                return "AI Filter";
            case 15:
                return "Picture Column";
            case 16:
                return "Transition Column";
            case 17:
                return "Masking Column";
            case 18:
                return "Sticker Animation";
            case 19:
                return "Text Template";
            case 20:
                return "Water Mark";
            case 21:
                return "Cuver Speed";
            case 22:
                return "Sticker Face";
            case 23:
                return "Custom stickers";
            case 24:
                return "Ai Hair";
            // 1000 stands apart from the contiguous range 1 to 24.
            case 1000:
                return "Course Column";
            // Unknown ids, including 0 and negative values, give an empty string rather than null.
            default:
                return "";
        }
    }
}
