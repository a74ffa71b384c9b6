/*
 * Event record with a single noise-reduction flag. toString prints it with the inherited
 * resultDetail and interfaceType.
 */
package event.report;

import com.welsalia.common.StringUtils2;

public final class Event10006Info extends EventInfo {

    public boolean noiseReduction;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("Event10006Info{noiseReduction=");
        sb.append(this.noiseReduction);
        sb.append(", resultDetail='");
        sb.append(this.resultDetail).append('\'').append(", interfaceType='");
        return sb.append(this.interfaceType).append('\'').append('}').toString();
    }
}
