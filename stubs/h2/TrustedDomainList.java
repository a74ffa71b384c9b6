// Stands in for the SDK's own list of trusted download hosts (kept hashed in the SDK, not in the
// tree and not served). The download callback only builds it and logs it, so no check is written
// here; the hosts it shows are the setting `materials.trusted.hosts` (comma-separated), which
// names this machine (127.0.0.1) unless set otherwise. Nothing is trusted that the setting does
// not name.
package h2;

import java.util.Arrays;
import java.util.List;

public final class TrustedDomainList {
    public final List<String> hosts =
            Arrays.asList(System.getProperty("materials.trusted.hosts", "127.0.0.1").split(","));

    @Override
    public String toString() {
        return "TrustedDomainList" + hosts;
    }
}
