/*
 * Holds one process-wide instance that remembers the data set given to the last init call; dataSet
 * is null until then and can be changed only through init.
 */
package com.coloros.phonemanager.clear.specialclear.manager

import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet

/** The special clean in use: the data set of the app it cleans. */
class SpecialClearManager private constructor() {
    var dataSet: CleanerDataSet? = null
        private set

    fun init(dataSet: CleanerDataSet) {
        this.dataSet = dataSet
    }

    companion object {
        private val instance = SpecialClearManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
