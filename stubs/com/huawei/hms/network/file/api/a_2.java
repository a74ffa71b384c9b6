// Stand-in for the HMS Network Kit file manager's base request (obfuscated name a_2 in the tree):
// the address to fetch, a name, an id and the per-request config. Its builder is a_3.
package com.huawei.hms.network.file.api;

import java.util.concurrent.atomic.AtomicLong;

public abstract class a_2 {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final String url;
    public final String name;
    public final long id;
    public final RequestConfig config;
    public Object taskParam;

    protected a_2(a_3<?> builder) {
        this.url = builder.url;
        this.name = builder.name;
        this.config = builder.config;
        this.id = NEXT_ID.getAndIncrement();
    }

    public static class a_3<T extends a_3<T>> {
        public String url;
        public String name;
        public RequestConfig config;
        /** Set by the subclasses' builders; the base reads nothing from it. */
        public Object a;

        public T url(String url) {
            this.url = url;
            return (T) this;
        }

        public T name(String name) {
            this.name = name;
            return (T) this;
        }

        public T config(RequestConfig config) {
            this.config = config;
            return (T) this;
        }
    }
}
