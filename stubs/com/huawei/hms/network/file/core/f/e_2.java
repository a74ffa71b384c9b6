// Stand-in for the HMS Network Kit file manager's task base (obfuscated name e_2 in the tree).
package com.huawei.hms.network.file.core.f;

public abstract class e_2 {
    public enum b_2 {
        DOWNLOAD
    }

    /** The number of bytes the task covers. */
    public abstract long a();

    public abstract b_2 d();
}
