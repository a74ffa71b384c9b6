/*
 * Abstract ModelTask for an HTTP request. Subclasses must supply the URL, and the method is POST
 * unless getHttpMethod is overridden.
 */
package app.net.request2;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;

import request.Response2;
import task.ModelTask;

public abstract class BaseHttpRequest<E extends RequestEvent, R extends Response2> extends ModelTask {


    /**
     * 网络请求地址
     */
    public abstract String getUrl();

    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }


}
