/*
 * Runs as a WorkManager job that performs an AntivirusEngine update when the engine is initialized
 * and the subclass judges the active network usable. Subclass hooks bracket the update:
 * onUpdateStarted, onUpdateProgress as the callback during the engine call, then onUpdateFinished
 * with the result. After that the last update time is stored.
 */
package com.avast.android.sdk.antivirus.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.avast.android.sdk.antivirus.partner.core.AntivirusEngine;
import com.avast.android.sdk.antivirus.partner.core.SdkLogs;
import com.avast.android.sdk.antivirus.partner.core.UpdatePreferences;
import com.avast.android.sdk.antivirus.partner.core.UpdateResult;
import com.avast.android.sdk.antivirus.partner.core.UpdateResultCode2;

import java.util.Calendar;

public abstract class UpdateWorker extends Worker {

    public UpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        SdkLogs.UPDATE.debug("UpdateWorker doWork");
        if (!AntivirusEngine.isInitialized()) {
            return ListenableWorker.Result.failure();
        }

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (!isNetworkUsable(networkInfo)) {
            // getRunAttemptCount starts at 0, so attempts 0, 1 and 2 without a usable network ask
            // WorkManager to retry, and the attempt with count 3 gives up with failure.
            if (getRunAttemptCount() >= 3) {
                return ListenableWorker.Result.failure();
            }
            return ListenableWorker.Result.retry();
        }

        onUpdateStarted();
        // Passes onUpdateProgress as the progress callback, and the returned result decides the
        // job's outcome below.
        UpdateResult updateResult = AntivirusEngine.update(getApplicationContext(), this::onUpdateProgress);
        onUpdateFinished(updateResult);
        // The time is stored after every update that was attempted, whether or not it succeeded,
        // so it records attempts rather than successes.
        UpdatePreferences.getInstance(getApplicationContext()).setLastUpdateTime(Calendar.getInstance().getTimeInMillis());

        // Any result code other than RESULT_SUCCEEDED fails the job without a retry.
        if (UpdateResultCode2.RESULT_SUCCEEDED == updateResult.resultCode) {
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.failure();
        }
    }

    protected abstract void onUpdateStarted();

    protected abstract void onUpdateProgress(long vpsId, long progress);

    protected abstract void onUpdateFinished(UpdateResult result);

    /**
     * @param activeNetwork corresponds to {@link ConnectivityManager#getActiveNetworkInfo()}
     * @return whether network is usable for update or not
     */
    protected abstract boolean isNetworkUsable(@Nullable NetworkInfo activeNetwork);
}
