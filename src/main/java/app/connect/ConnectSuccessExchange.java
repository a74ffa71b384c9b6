/*
 * A call variant whose only interceptor ends the chain once an exchange exists. It records the
 * chain's exchange on the call and answers with a synthetic HTTP/1.1 200 "connect success"
 * plain-text response built for the original request, so a response comes back only when an
 * exchange was obtained.
 */
package app.connect;

public final class ConnectSuccessExchange extends PngSequenceDecoder {
    public ConnectSuccessExchange(HttpClient client, HttpRequest originalRequest) {
        super(client, originalRequest);
    }

    @Override
    public void installInterceptor() {
        interceptors.add(new ChainFactory() {
            @Override
            public HttpResponse create(InterceptorChain chain) {
                Exchange exchange = chain.exchange;
                // With no exchange there is no connection to report, so the chain fails here.
                if (exchange == null) throw new IllegalStateException();
                ConnectSuccessExchange.this.exchange = exchange;
                HttpResponse.Builder builder = new HttpResponse.Builder();
                builder.request = ConnectSuccessExchange.this.originalRequest;
                builder.code = 200;
                builder.protocol = com.huawei.hms.network.embedded.r9_2.HTTP_1_1;
                builder.message = "connect success";
                builder.body = ResponseContent.create(ContentType.parse("text/plain; charset=UTF-8"), "connect success");

                return builder.build();
            }
        });
    }

    /**
     * @noinspection MethodDoesntCallSuperMethod
     */
    @Override
    public Object clone() {
        // Builds a fresh call on the same client and request, without the exchange recorded by the
        // interceptor.
        return new ConnectSuccessExchange(client, originalRequest);
    }
}
