// Stands in for the OAID library's synchronous OAID reader (not served).
package provider;

import android.content.Context;

public interface OaidProvider {
    String getOaid(Context context);
}
