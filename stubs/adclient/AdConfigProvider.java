// Stand-in for the ads SDK's flag store.
package adclient;

import java.util.HashMap;
import java.util.Map;

public final class AdConfigProvider {

    public static final AdConfigProvider instance = new AdConfigProvider();

    public final Map<String, Object> flags = new HashMap<>();
}
