// Stand-in for the TMS clean SDK (tmsdk), which is not served: the manager factory.
package tmsdk.fg.creator;

import tmsdk.common.TMSDKContext;
import tmsdk.fg.module.cleanV2.CleanManager;

public final class ManagerCreatorF {
    private ManagerCreatorF() {
    }

    public static <T> T getManager(Class<T> type) {
        if (type == CleanManager.class) {
            return type.cast(new CleanManager(TMSDKContext.getApplicaionContext()));
        }
        throw new IllegalArgumentException("no manager " + type.getName());
    }
}
