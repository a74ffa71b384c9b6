// Stand-in for the HMS Network Kit's REST client: it makes an interface's calls, each method's
// annotation (@GET, @POST, @PUT, @DELETE) naming the HTTP method, to the base address through the
// given HttpClient; a successful answer's body is its text. POST and PUT send an empty body.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.PUT;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RestClient {
    private final HttpClient httpClient;
    private final String baseUrl;

    RestClient(Builder builder) {
        this.httpClient = builder.httpClient;
        this.baseUrl = builder.baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : call(method));
    }

    private Object call(Method method) {
        String name = method.isAnnotationPresent(GET.class) ? "GET"
                : method.isAnnotationPresent(POST.class) ? "POST"
                : method.isAnnotationPresent(PUT.class) ? "PUT" : "DELETE";
        // Only the base address is used and the interface method's arguments are never read,
        // unlike the Network Kit's REST client, which builds each call's path, query and body from
        // its annotations and parameters.
        Request.Builder request = httpClient.newRequest().url(baseUrl).method(name);
        if ("POST".equals(name) || "PUT".equals(name)) {
            request.requestBody(new RequestBody() {
                @Override
                public String contentType() {
                    return "application/json";
                }

                @Override
                public void writeTo(OutputStream out) {
                }
            });
        }
        return httpClient.newSubmit(request.build()).asText();
    }

    public static class Builder {
        private HttpClient httpClient;
        private String baseUrl;

        public Builder httpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
