/*
 * Base of a scan module. setReports gives it two sinks, which it keeps in protected fields. The
 * abstract methods supply its info, its scan, its sub-modules and its loading, and the other
 * methods are hooks that do nothing unless overridden.
 */
package com.coloros.phonemanager.common.scanprotocol.module;

import android.content.Context;

import com.coloros.phonemanager.common.scanprotocol.item.ScanDetail;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;

import java.util.List;

/**
 * One module of the one-tap check. Its caller fills a {@link ModuleInfo} through
 * {@link #initInfo}, hands in the sinks for scan messages and score changes, loads the module and
 * takes the items each scan returns.
 */
public abstract class ScanModule {

    /** Receives the messages a module shows while it scans. */
    public interface MessageReport {
        void reportMessage(String message, boolean switchMessage);
    }

    /** Receives the module's score: a score it reports, or a change added to the total. */
    public interface ScoreReport {
        void reportScore(int score);

        void addScore(int score);
    }

    /**
     * Null until setReports runs, so a module that reports while scanning needs setReports called
     * before scan.
     */
    protected MessageReport mMessageReport;
    protected ScoreReport mScoreReport;

    public void setReports(MessageReport messageReport, ScoreReport scoreReport) {
        mMessageReport = messageReport;
        mScoreReport = scoreReport;
    }

    public abstract void initInfo(ModuleInfo info);

    public abstract List<ScanItem> scan(Context context);

    public abstract void addModule(ScanModule module);

    public abstract void onLoad(Context context);

    public abstract void offLoad(Context context);

    public void prepare(Context context) {
    }

    public void cancel(Context context) {
    }

    public ScanDetail getScanDetail(Context context) {
        // Null unless a subclass overrides this, so callers must allow for there being no detail.
        return null;
    }

    public int getModuleType() {
        // 0 unless overridden, the same as an unset ModuleInfo.moduleType.
        return 0;
    }

    public void enterIdleState(Context context) {
    }

    public void reStartScan(Context context) {
    }
}
