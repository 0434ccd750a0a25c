package com.coloros.phonemanager.common.scanprotocol.module;

/** Marks a scan module that listens to the scan it runs. */
public interface ScanModuleListener {
}
