/*
 * Four live values that start with no value. The getters hand out the mutable holders themselves,
 * so any screen holding this model can both set and observe them. Observers hear nothing until a
 * first value is set.
 */
package com.oplus.phonemanager.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of the home screen's entries: whether an entry's hint and the entry itself show,
 * which entry is open and which one waits to be opened.
 */
class EntryInfoViewModel : ViewModel() {
    private val hintVisibility = MutableLiveData<Int>()
    private val entryVisibility = MutableLiveData<Int>()
    private val currentEntry = MutableLiveData<Int>()
    private val pendingEntry = MutableLiveData<Int>()

    fun getHintVisibility(): MutableLiveData<Int> = hintVisibility
    fun getEntryVisibility(): MutableLiveData<Int> = entryVisibility
    fun getCurrentEntry(): MutableLiveData<Int> = currentEntry
    fun getPendingEntry(): MutableLiveData<Int> = pendingEntry
}
