/*
 * Receives either a MaterialsException or a finished result of type T.
 */
package app.material;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

public interface MaterialCallback<T> {
    void onError(MaterialsException materialsException);

    void onFinish(T result);
}
