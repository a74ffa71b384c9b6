package materialquery;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import net.rentarex.ServiceRequest;

import java.util.List;

/**
 * The materials the materials server holds for the asked ids.
 */
public final class MaterialsQueryResponse extends ServiceRequest {
    public List<MaterialsCutContent> contents;
}
