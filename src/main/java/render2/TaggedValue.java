package render2;

/**
 * 带标签的值
 */
public final class TaggedValue {
    /**
     * 值
     */
    public FontStyle value;

    /**
     * 标签
     */
    public String label = "";
}
