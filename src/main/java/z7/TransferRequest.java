/*
 * Holds the fields TransferQueue turns into query parameters; requestType and cached are not among
 * the parameters it sends.
 */
package z7;

import app.net.request2.RequestEvent;

/**
 * Asks for one page of a column's materials. requestType 1003 marks a query sent to the network
 * again; cached asks for a stored answer.
 */
public final class TransferRequest extends RequestEvent {
    public String columnId;
    public String categoryId;
    public String subCategoryId;
    public int requestType;
    public boolean cached;
    public int page;
    public int pageSize;

    public TransferRequest() {
        super("/v1/bravevel/material/content/list");
    }

    @Override
    public String toString() {
        // Logs only column, category and page, leaving out subcategory, page size and request
        // type.
        return "TransferRequest{columnId='" + columnId + "', categoryId='" + categoryId + "', page=" + page + '}';
    }
}
