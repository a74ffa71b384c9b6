/*
 * Holds one ranged download request: a start offset, file size, target path and name, all copied
 * once from the nested Builder. The Builder is handed to the superclass constructor first, and its
 * fields are then read directly into the final fields here. Because the Builder fixes enableSlice
 * to true, every request built this way has slicing enabled.
 */
package app.net;

import com.alibaba.fastjson.util.m_2;

public final class RangeGetRequest extends com.huawei.hms.network.file.api.a_2 {
    public final long offset;

    public final String path;

    public final String name;

    public final long fileSize;
    public final boolean enableSlice;

    public RangeGetRequest(Builder builder) {
        super(builder);
        offset = builder.offset;
        fileSize = builder.fileSize;
        this.name = builder.name;
        this.path = builder.path;
        this.enableSlice = builder.enableSlice;
    }

    @Override
    public String toString() {
        // The name printed here is the inherited name, not this class's name field.
        return "GetRequest{" +
                "offset=" + offset +
                ", fileSize=" + fileSize +
                ", config=" + config +
                ", name='" + super.name + '\'' +
                ", id=" + id +
                ", enableSlice=" + enableSlice +
                '}';
    }

    /**
     * Returns the size copied from the Builder; it is never changed after construction.
     */
    public long getFileSize() {
        return fileSize;
    }

    public long getOffset() {
        return offset;
    }

    /**
     * Callers set path, offset, fileSize and name directly on the fields before passing the
     * builder to the request constructor.
     */
    public static final class Builder extends com.huawei.hms.network.file.api.a_2.a_3<Builder> {
        public String path;
        public long offset;
        public long fileSize;
        public String name;
        public final boolean enableSlice = true;

        public Builder() {
            super();
            // Each builder gets its own new instance in the inherited field a.
            this.a = new m_2();
        }
    }
}
