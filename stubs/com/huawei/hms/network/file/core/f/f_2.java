// Stand-in for the HMS Network Kit file manager's transfer task (obfuscated name f_2 in the tree):
// the request (a), its result (d), the bytes already done (b) and where they start (o).
package com.huawei.hms.network.file.core.f;

import com.huawei.hms.network.file.api.a_2;

import filedownload.TaskHandle;

public abstract class f_2<R extends a_2> extends e_2 {
    public final R a;
    public TaskHandle d;
    public long o;
    public long b;
    public int q;
    public Object n;
    public long l;
    public long j;
    public boolean m;

    public f_2(R request) {
        this.a = request;
    }

    public f_2(R request, long offset, long finishedSize) {
        this.a = request;
        this.o = offset;
        this.b = finishedSize;
    }

    /** A copy of the task, to run again. */
    public abstract f_2 n();

    public abstract Object k();
}
