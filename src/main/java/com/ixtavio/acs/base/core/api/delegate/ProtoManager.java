/*
 * Keeps one proto delegate per proto type behind a lazily created singleton. getProtoDelegate
 * returns the delegate for the current type, and on first use it builds a MixProtoDelegate or a
 * DefaultProtoDelegate and stores it. init switches the current type to the mix type and builds
 * that delegate at once, so calls made before init get the default delegate.
 */
package com.ixtavio.acs.base.core.api.delegate;

import android.content.Context;
import android.util.SparseArray;

import com.ixtavio.acs.base.core.delegate.DefaultProtoDelegate;
import com.ixtavio.acs.base.core.delegate.MixProtoDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class ProtoManager<T> {

    private static final String TAG = "ProtoManagerJ";

    public static final int PROTO_TYPE_DEFAULT = 0;

    public static final int PROTO_TYPE_MIX = 1;

    private final SparseArray<IProtoDelegate<T>> protoMap = new SparseArray<>(2);

    private int currentProtoType = PROTO_TYPE_DEFAULT;

    public static ProtoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getCurrentProtoType() {
        return currentProtoType;
    }

    private void addProtoDelegate(int type, IProtoDelegate<T> delegate) {
        AdLogUtils.d(TAG, "addProtoDelegate protoType = " + type + ", protoDelegate = " + delegate);
        // The first check skips locking once a delegate is stored; the second, under the class
        // lock, keeps the first delegate stored for a type and drops any later one.
        if (protoMap.get(type) == null && delegate != null) {
            synchronized (ProtoManager.class) {
                if (protoMap.get(type) == null) {
                    protoMap.put(type, delegate);
                }
            }
        }
    }

    public IProtoDelegate<T> getProtoDelegate(Context context) {
        IProtoDelegate<T> delegate = protoMap.get(currentProtoType);
        AdLogUtils.d(TAG, "getProtoDelegate currentProtoType = " + currentProtoType + ", protoDelegate = " + delegate);
        if (delegate == null) {
            if (currentProtoType == PROTO_TYPE_MIX) {
                delegate = new MixProtoDelegate<>(context);
            } else {
                delegate = new DefaultProtoDelegate<>(context);
            }
            addProtoDelegate(currentProtoType, delegate);
        }
        return delegate;
    }

    public void init(Context context) {
        currentProtoType = PROTO_TYPE_MIX;
        getProtoDelegate(context);
    }

    /**
     * Creates the single instance on the first getInstance call, and class initialisation makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ProtoManager INSTANCE = new ProtoManager();
    }

    private ProtoManager() {
        super();
    }
}
