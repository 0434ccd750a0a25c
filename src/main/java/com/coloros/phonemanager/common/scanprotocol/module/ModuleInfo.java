/*
 * supported starts true; the other fields stay zero until a module's initInfo sets them.
 */
package com.coloros.phonemanager.common.scanprotocol.module;

/** What a scan module tells its caller about itself. */
public class ModuleInfo {
    public int moduleId;
    public int moduleType;
    public int titleResId;
    public boolean supported = true;
}
