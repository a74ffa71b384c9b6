/*
 * Holds the parsed answer to a ColumnListRequest; data stays null until something sets it.
 */
package app.request.column;

import materials.ColumnNode;

import net.rentarex.ServiceRequest;

import java.util.List;

/**
 * The columns the materials server holds for the asked ids.
 */
public final class ColumnListResponse extends ServiceRequest {
    public List<ColumnNode> data;
}
