/*
 * Filled from the answer to a ChildColumnRequest; both fields are public, and contents stays null
 * until something sets it.
 */
package app.request.child;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import net.rentarex.ServiceRequest;

import java.util.List;

/**
 * One page of a column's materials, and whether more follow.
 */
public final class ChildColumnResponse extends ServiceRequest {
    public List<MaterialsCutContent> contents;

    public boolean hasMore;
}
