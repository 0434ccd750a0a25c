// Stand-in for the TMS clean SDK (tmsdk), which is not served: one rubbish entry.
package tmsdk.fg.module.cleanV2;

import java.util.List;

public class RubbishEntity {
    public static final int TYPE_APP_CACHE = 0;
    public static final int TYPE_SYSTEM_CACHE = 1;
    public static final int TYPE_APK = 2;
    public static final int TYPE_RESIDUE = 4;
    private final int mRubbishType;
    private final List<String> mRubbishKey;
    private final long mSize;
    private final String mDescription;
    private final String mPackageName;
    private final String mAppName;
    private final boolean mSuggest;
    private final String mCleanTips;

    public RubbishEntity(int rubbishType, List<String> rubbishKey, long size, String description,
            String packageName, String appName, boolean suggest, String cleanTips) {
        mRubbishType = rubbishType;
        mRubbishKey = rubbishKey;
        mSize = size;
        mDescription = description;
        mPackageName = packageName;
        mAppName = appName;
        mSuggest = suggest;
        mCleanTips = cleanTips;
    }

    public int getRubbishType() {
        return mRubbishType;
    }

    public List<String> getRubbishKey() {
        return mRubbishKey;
    }

    public long getSize() {
        return mSize;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public boolean isSuggest() {
        return mSuggest;
    }

    public String getmCleanTips() {
        return mCleanTips;
    }
}
