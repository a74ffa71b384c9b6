/*
 * Response type for the dot-info request, and it adds nothing to its base class.
 */
package app.welmerio;

import net.rentarex.ServiceRequest;

public final class DotInfoResponse extends ServiceRequest {
}
