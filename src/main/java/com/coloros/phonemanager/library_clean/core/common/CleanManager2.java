package com.coloros.phonemanager.library_clean.core.common;

/**
 * The same role as {@link CleanManager}, under the name the newer clean services use.
 */
public interface CleanManager2 extends CleanManager {
}
