package productusage;

import net.rentarex.ServiceRequest;

/**
 * The materials server's answer to a material use request.
 */
public final class ProductUsageResponse extends ServiceRequest {
}
