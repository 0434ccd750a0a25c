/*
 * Builds the cleaning module: it sets up a shared SDK context once, loads the native library,
 * checks the authorization journal, and returns the shared module instance bound to the caller's
 * context and function manager only when the check passes. A load or check failure ends in a
 * SecurityException, never a null return.
 */
package com.qihoo360.plugin.clear;

import android.content.Context;

import clear.sdk.AuthChecker;
import clear.sdk.ClearModuleImpl;
import clear.sdk.ProcessUtils;
import clear.sdk.SdkContextFactory;
import clear.sdk.SdkContextHolder;
import clear.sdk.StaticDataLoader;

import com.qihoo.cleandroid.sdk.ClearSDKException;
import com.qihoo.cleandroid.sdk.i.IClearModule;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;
import com.qihoo.cleandroid.sdk.plugins.NativeFuncsImpl;
import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * 模块入口
 * 
 */
public class Entry {
    private static final String TAG = "Entry";
	
	// 调试开关
	private static final boolean DEBUG = false;

    public static IClearModule getModule(Context context,
            IFunctionManager functionManager, String journal) {
        // The holder is filled only on the first call, so later calls with another context keep
        // the first one.
        if (SdkContextHolder.instance == null) {
            SdkContextHolder.instance = SdkContextFactory.create(context);
        }
    	// 验证授权
        int result = 0;
        try
        {
            // Throwing here lets the catch-all below turn a native load failure into a
            // SecurityException that names the journal.
            if (!NativeFuncsImpl.getInstance(context).tryLoadNativeLib())
                throw new ClearSDKException("native load failed!"
                        , 4);
            
            result = AuthChecker.checkAuth(context, journal);
        }
        catch (NoSuchAlgorithmException e)
        {
            // ignore no such algorithm , so ..
        }
        catch (InvalidKeySpecException e)
        {
            // ignore invalid key spec, so ..
        }
        catch (InvalidKeyException e)
        {
            // ignore invalid key, so ..
        }
        catch (SignatureException e)
        {
            // ignore invalid signature, so ..
        }
        catch(Throwable e)
        {
            throw new SecurityException("clear_sdk authorization code error, please check "
                    + journal, e);
        }

        // The four swallowed key and signature exceptions leave result at 0, so they also end
        // here.
        if(result == 0) 
        	throw new SecurityException("clear_sdk authorization code error, please check "
                        + journal);
        // Its message marks 2 as an expired code; any other non-zero result lets setup go on.
        if(2 == result) throw new SecurityException("clear_sdk authorization code out of date "  + journal);

        // Each call gets the same instance back and overwrites its context, function manager and
        // static data.
        ClearModuleImpl ret = ClearModuleImpl.getInstance();
        ret.context = context;
        ret.functionManager = functionManager;
        ClearModuleImpl.staticData = StaticDataLoader.load(context);
        OpLog.log(1, TAG, "clear_sdk version:6.5.7.1018 pid:"
                + android.os.Process.myPid() + ",pname: " + ProcessUtils.getProcessName(),
                "clear_sdk_trash_clear");
        return ret;
    }
	
}
