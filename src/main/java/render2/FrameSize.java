package render2;

public abstract class FrameSize {
    public int size;  // 宽度
    public int type; // 高度

    /**
     * 构造函数
     */
    public FrameSize() {}

    /**
     * 构造函数
     *
     * @param reader 读取器
     */
    public FrameSize(BoxReader reader) {
        // The reader's size is taken once; later reader changes are not seen.
        this.size = reader.boxSize;
        this.type = reader.boxType;
    }
}
