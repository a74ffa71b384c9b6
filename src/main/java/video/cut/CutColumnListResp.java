package video.cut;

import deviceinfo.DeviceInfoCollector;

/**
 * Declares no members of its own beyond what DeviceInfoCollector provides.
 */
public final class CutColumnListResp extends DeviceInfoCollector {
}
