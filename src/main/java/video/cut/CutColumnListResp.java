package video.cut;

import deviceinfo.DeviceInfoCollector;

import java.util.List;

/**
 * The body of a column request: the ids of the columns asked for.
 */
public final class CutColumnListResp extends DeviceInfoCollector {
    public List<String> columnIds;
}
