package materialquery;

import app.net.request.HttpRequestEvent;

import java.util.List;

/**
 * Asks the materials server for the materials of the given ids.
 */
public final class MaterialsQueryEvent extends HttpRequestEvent {
    public List<String> materialIds;

    public MaterialsQueryEvent() {
        super("/v1/videoeditor/download/materialsQuery");
    }

    @Override
    public String toString() {
        return "MaterialsQueryEvent{materialIds=" + materialIds + '}';
    }
}
