/*
 * Results come back through callbacks, not return values.
 */
package updater

/**
 * An engine's definitions updater: [check] says whether an update is due (0), not yet due (1) or
 * blocked by a running scan (2); [init] prepares the engine; [update] installs new definitions and
 * reports 0 with the new version, or -1.
 */
interface VirusUpdater {
    fun check(callback: (Int) -> Unit)

    fun init(callback: (Int) -> Unit)

    fun stop()

    /**
     * The string carries the new version on success; it may be null, as on failure.
     */
    fun update(callback: (Int, String?) -> Unit)
}
