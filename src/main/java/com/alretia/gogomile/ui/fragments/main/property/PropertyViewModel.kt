/*
 * Backs a paged list of properties. getPropertiesList asks PropertyRepo for _limit records
 * starting at _offset, appends them to propertyList and advances the offset, while progressBar,
 * swipeRefresh and nothingFound follow the request state. refreshPropertiesList resets the list
 * and offset and then reuses that same fetch path. deletePropertyById drops a record from the list
 * only after the repo reports success, and passes every response on through a channel. The init
 * block requests the first page as soon as the view model is created.
 */
package com.alretia.gogomile.ui.fragments.main.property

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alretia.gogomile.models.property.delete.DeleteProperty
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.repos.property.PropertyRepo
import com.alretia.gogomile.utils.response.Response
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class PropertyViewModel @Inject constructor(
    private val propertyRepo: PropertyRepo
) : ViewModel() {

    /**
     * Stops page requests from overlapping: it is set before launching and cleared only in
     * setFetchCompleted.
     */
    private var _areRecordsFetching = false
    // Set once a page shorter than _limit arrives, i.e. no more records remain
    internal var _allRecordsFetched = false
    /**
     * Advances by _limit after each successful page, so after two pages of 20 it is 40.
     */
    internal var _offset = 0
    internal var _limit = 20

    internal val _progressBar = MutableStateFlow(false)
    val progressBar = _progressBar.asStateFlow()

    internal val _nothingFound = MutableStateFlow(false)
    val nothingFound = _nothingFound.asStateFlow()

    private val _swipeRefresh = MutableStateFlow(false)
    val swipeRefresh = _swipeRefresh.asStateFlow()

    internal val _propertyList = MutableStateFlow<List<Property>>(emptyList())
    val propertyList = _propertyList.asStateFlow()

    /**
     * A rendezvous channel: send suspends until a collector receives, so each delete result is
     * handled once and not replayed to new collectors like a StateFlow value.
     */
    internal val _deleteResponse = Channel<Response<DeleteProperty>>()
    val deleteResponse = _deleteResponse.receiveAsFlow()

    init { getPropertiesList() }

    fun getPropertiesList() {
        // Runs only when no request is in flight (isNotFetching() is true when idle) and the last
        // page was full. Repeated scroll triggers therefore start one call at a time.
        if (isNotFetching() && canFetchMore()) {
            Timber.d("Success -> Get Properties Call Started")
            _areRecordsFetching = true

            viewModelScope.launch {
                propertyRepo.getProperties(_limit, _offset).collect { response ->
                    when (response) {

                        is Response.Error -> {
                            Timber.d("Error -> Get Properties Call Failed")
                            Timber.d("Error -> %s", response.error)
                            // On error the offset and list are left as they were, so the next call
                            // asks for the same page again.
                            setFetchCompleted()
                            updateNothingFound()
                        }

                        is Response.Success -> {
                            Timber.d("Success -> Get Properties Call Completed")
                            Timber.d("Properties List -> %s", response.data.size)

                            // Builds a new list instead of changing the current one, so the
                            // StateFlow sees a new value and emits it.
                            val propertyList = ArrayList<Property>()
                            propertyList.addAll(_propertyList.value.map { it.copy() })
                            propertyList.addAll(response.data.map { it.copy() })

                            // With _limit 20 and a page of 7 items this becomes true, and later
                            // calls do nothing until a refresh resets it.
                            _allRecordsFetched = response.data.size < _limit
                            _propertyList.value = propertyList

                            _offset += _limit
                            setFetchCompleted()
                            updateNothingFound()
                        }

                        is Response.Loading -> {
                            _nothingFound.value = false
                            // The bar stays hidden during a swipe refresh, so two loading
                            // indicators are never shown together.
                            _progressBar.value = !swipeRefresh.value
                        }
                    }
                }
            }
        }
    }

    fun refreshPropertiesList() {
        if (isNotFetching()) {
            Timber.d("Success -> Refresh Properties Started")
            _swipeRefresh.value = true
            _allRecordsFetched = false
            // The list is cleared and the offset reset before fetching, so the refresh starts
            // again from the first page.
            _propertyList.value = emptyList()

            _offset = 0
            getPropertiesList()
        } else {
            // A fetch is already running, so the swipe indicator is turned off at once.
            _swipeRefresh.value = false
        }
    }

    fun deletePropertyById(propertyId: Int) {
        viewModelScope.launch {
            propertyRepo.deleteProperty(propertyId).collect { response ->

                if (response is Response.Success) {
                    // Every entry with this id is removed, not just the first one.
                    val propertyList = _propertyList.value.map { it.copy() }.filter { it.propertyId != propertyId }
                    _propertyList.value = propertyList
                    updateNothingFound()
                }

                _deleteResponse.send(response)
            }
        }
    }
    var sortPropertyBy: Int = 0

    /**
     * Called on both success and error, so the fetch guard and both loading indicators are always
     * reset.
     */
    internal fun setFetchCompleted() {
        _areRecordsFetching = false
        _progressBar.value = false
        _swipeRefresh.value = false
    }

    internal fun updateNothingFound() {
        _nothingFound.value = _propertyList.value.isEmpty()
    }

    private fun isNotFetching() = !_areRecordsFetching
    private fun canFetchMore() = !_allRecordsFetched
}
