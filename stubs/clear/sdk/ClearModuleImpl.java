// Stand-in for the QH clear SDK's module (not served): holds what Entry hands it; the native engine
// behind it is not here (and Entry's licence check refuses before it is reached).
package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.IClearModule;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;

public final class ClearModuleImpl implements IClearModule {
    private static final ClearModuleImpl INSTANCE = new ClearModuleImpl();
    public static Object staticData;
    public Context context;
    public IFunctionManager functionManager;

    private ClearModuleImpl() {
    }

    public static ClearModuleImpl getInstance() {
        return INSTANCE;
    }
}
