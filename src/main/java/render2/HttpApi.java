/*
 * Declares a request interface for the network REST client, with one parameterless call per HTTP
 * verb. Each call returns a Submit handle, and none of the annotations carries a path.
 */
package render2;

import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.DELETE;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.PUT;

public interface HttpApi {
    @GET
    Submit get();

    @POST
    Submit post();

    @PUT
    Submit put();

    @DELETE
    Submit delete();
}
