// Stand-in for the TMS clean SDK (tmsdk), which is not served: the host's configuration hook.
package tmsdk.common;

import java.util.HashMap;
import java.util.Map;

public interface ITMSApplicaionConfig {
    HashMap<String, String> config(Map<String, String> map);
}
