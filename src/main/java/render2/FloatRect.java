package render2;

/**
 * 浮点矩形
 */
public final class FloatRect {
    /**
     * 左
     */
    public float left;

    /**
     * 上
     */
    public float top;

    /**
     * 右
     */
    public float right;

    /**
     * 底
     */
    public float bottom;
}
