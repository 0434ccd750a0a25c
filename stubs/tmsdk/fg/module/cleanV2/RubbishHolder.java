// Stand-in for the TMS clean SDK (tmsdk), which is not served: the rubbish of one scan, grouped by kind.
package tmsdk.fg.module.cleanV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RubbishHolder {
    private final Map<String, RubbishEntity> mInstallRubbishes = new HashMap<>();
    private final Map<String, RubbishEntity> mSystemRubbishes = new HashMap<>();
    private final Map<String, RubbishEntity> mUnInstallRubbishes = new HashMap<>();
    private final List<RubbishEntity> mApkRubbishes = new ArrayList<>();

    void add(RubbishEntity entity) {
        String key = entity.getRubbishKey().get(0);
        switch (entity.getRubbishType()) {
            case RubbishEntity.TYPE_APP_CACHE:
                mInstallRubbishes.put(key, entity);
                break;
            case RubbishEntity.TYPE_SYSTEM_CACHE:
                mSystemRubbishes.put(key, entity);
                break;
            case RubbishEntity.TYPE_APK:
                mApkRubbishes.add(entity);
                break;
            default:
                mUnInstallRubbishes.put(key, entity);
                break;
        }
    }

    public Map<String, RubbishEntity> getmInstallRubbishes() {
        return mInstallRubbishes;
    }

    public Map<String, RubbishEntity> getmSystemRubbishes() {
        return mSystemRubbishes;
    }

    public Map<String, RubbishEntity> getmUnInstallRubbishes() {
        return mUnInstallRubbishes;
    }

    public List<RubbishEntity> getmApkRubbishes() {
        return mApkRubbishes;
    }
}
