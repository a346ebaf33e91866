package com.alretia.gogomile.ui.fragments.main.property.detail

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alretia.gogomile.models.property.create.AddDocument
import com.alretia.gogomile.models.property.create.AddDrawing
import com.alretia.gogomile.models.property.create.AddMap
import com.alretia.gogomile.models.property.create.AddNote
import com.alretia.gogomile.models.property.create.AddPhoto
import com.alretia.gogomile.models.property.create.AddReminder
import com.alretia.gogomile.models.property.delete.DeleteDocument
import com.alretia.gogomile.models.property.delete.DeleteDrawing
import com.alretia.gogomile.models.property.delete.DeleteMap
import com.alretia.gogomile.models.property.delete.DeleteNote
import com.alretia.gogomile.models.property.delete.DeletePhoto
import com.alretia.gogomile.models.property.delete.DeleteReminder
import com.alretia.gogomile.models.property.display.Document
import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.models.property.update.UpdateNote
import com.alretia.gogomile.repos.property.PropertyRepo
import com.alretia.gogomile.utils.response.Response

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import timber.log.Timber

/**
 * Holds six independent paged lists for one property: maps, drawings, documents, photos, notes and
 * reminders. Each list has its own in-flight flag, stop flag, offset and indicator flows, and none
 * of them shares state with another.
 */
@HiltViewModel
class PropertyDetailViewModel @Inject constructor(
    private val propertyRepo: PropertyRepo,
    savedStateHandle: SavedStateHandle
) :ViewModel(){
    /**
     * Read once from the saved state under the key "property". If it is absent, every fetch below
     * only logs and returns, so all lists stay empty and no indicator turns on.
     */
    var property = savedStateHandle.get<Property>("property")

/************************************MAPS************************************/
    private var _areMapsRecordsFetching = false
    /**
     * When true, this blocks any further map fetch. It is set only when the first page comes back
     * empty, and refreshMapsList clears it.
     */
    private var _canFetchMoreMapsRecords = false

    /**
     * This always equals the number of maps held in _mapList, so 0 means the list is empty and the
     * next request is the first page.
     */
    private var _mapsOffset = 0
    private var _mapsLimit = 20

    private val _mapsProgressBar = MutableStateFlow(false)
    val mapsProgressBar = _mapsProgressBar.asStateFlow()

    private val _mapsNothingFound = MutableStateFlow(false)
    val mapsNothingFound = _mapsNothingFound.asStateFlow()

    private val _mapsSwipeRefresh = MutableStateFlow(false)
    val mapsSwipeRefresh = _mapsSwipeRefresh.asStateFlow()

    private val _mapList = MutableStateFlow<List<Map>>(emptyList())
    val mapsList = _mapList.asStateFlow()

    /**
     * A rendezvous Channel, so send suspends until the UI receives. receiveAsFlow hands each event
     * to one collector only, and the event is not replayed to a later collector the way a
     * StateFlow value is.
     */
    private val _addMapResponse = Channel<Response<AddMap>>()
    val addMapResponse = _addMapResponse.receiveAsFlow()

    private val _deleteMapResponse = Channel<Response<DeleteMap>>()
    val deleteMapResponse = _deleteMapResponse.receiveAsFlow()

    /**
     * These are kept only in memory and are never written to the SavedStateHandle, so they survive
     * a configuration change but not process recreation.
     */
    var mapMarkers :String? = null
    var mapImage :Bitmap?= null


    /************************************ UPLOAD MAP ******************************************/
    fun uploadNewMap(mapImage: File, markers: String, propertyId: Int) {
        // This does not touch _mapList or _mapsOffset. The new map shows up only after a refresh.
        viewModelScope.launch {
            // The repo flow stays suspended on each send until addMapResponse is collected, so
            // nothing beyond this point runs while the screen is not listening.
            propertyRepo.addPropertyMap(mapImage, markers, propertyId).collect {
                // Each result is re-wrapped into a new Response carrying the same payload. Any
                // other Response kind is dropped.
                when(it){
                    is Response.Loading ->{
                        _addMapResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _addMapResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _addMapResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    /************************************ FETCH MAPS ******************************************/

    fun refreshMapsList(){
        // A refresh only starts when no map request is in flight. Otherwise the new first page
        // would mix with the old page still arriving.
        if (areMapsFetching()){
            _mapsSwipeRefresh.value = true
            // The offset and the stop flag are reset before the fetch, so the fetch passes its
            // guard and asks for offset 0.
            _mapsOffset = 0
            _mapList.value = emptyList()
            _canFetchMoreMapsRecords = false
            fetchUploadedMapsList()
        }else{
            // While a request is running, only the pull-to-refresh spinner is dismissed, and the
            // running request carries on.
            _mapsSwipeRefresh.value = false
        }
    }

    // Fetch maps list from the server
    fun fetchUploadedMapsList(){
        // Copied into a local val so the null check smart-casts. The mutable property cannot be
        // smart-cast.
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            // Both flags must allow it: no request in flight, and the first page was not empty.
            if (areMapsFetching()&&canFetchMoreMaps()){
                // Set before launch, so a second call in the same main-thread turn is rejected
                // even before the coroutine starts.
                _areMapsRecordsFetching = true

                viewModelScope.launch {
                    propertyRepo.getPropertyMaps(_mapsLimit,_mapsOffset,getProperty.propertyId)
                        .collect{
                        when (it){
                            is Response.Loading -> {
                                // Only a first page swaps the swipe spinner for the full progress
                                // bar. Later pages load with no indicator.
                                if (_mapsOffset == 0){
                                    _mapsProgressBar.value = true
                                    _mapsSwipeRefresh.value = false
                                }
                            }
                            is Response.Success -> {
                                // Runs for every success, so the in-flight flag and indicators are
                                // cleared even when the page is empty.
                                setMapsFetchCompleted()
                                if (it.data.isEmpty()){
                                    // An empty page at a nonzero offset changes only the
                                    // indicators. The list, offset and stop flag stay as they
                                    // were.
                                    if (_mapsOffset == 0){
                                        updateMapsNothingFound()
                                        // Marks the list as having nothing, and no further fetches
                                        // run until a refresh.
                                        _canFetchMoreMapsRecords = true
                                    }
                                }else{
                                    _mapsNothingFound.value = false
                                    val listRecord = _mapList.value.toMutableList()
                                    listRecord.addAll(it.data)
                                    // Example: a first page of 20 gives an offset of 20. A second
                                    // page of 7 makes it 27, which is the next request's offset.
                                    _mapsOffset = listRecord.size
                                    _mapList.value = listRecord
                                }
                            }
                            is Response.Error -> {
                                // The list and offset are left unchanged, so the next call retries
                                // the same offset.
                                setMapsFetchCompleted()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    /************************************ DELETE MAPS BY ID ******************************************/
    fun deleteMapById(mapId :Int) {
        // _mapList is not edited here. The deleted item stays visible until a refresh.
        viewModelScope.launch {
            propertyRepo.deletePropertyMap(mapId).collect{
                when(it){
                    is Response.Loading ->{
                        _deleteMapResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _deleteMapResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _deleteMapResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }



    //Check whether list is empty
    private fun updateMapsNothingFound(){
        // Called only when the offset is 0, where the list is empty, so this always sets true.
        _mapsNothingFound.value = _mapList.value.isEmpty()
    }

    //Mark request as completed
    private fun setMapsFetchCompleted(){
        // Clears the in-flight flag together with both spinners, so that a finished request never
        // leaves an indicator on.
        _areMapsRecordsFetching = false
        _mapsProgressBar.value = false
        _mapsSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areMapsFetching(): Boolean {
        return _areMapsRecordsFetching.not()
    }

    private fun canFetchMoreMaps(): Boolean {
        return _canFetchMoreMapsRecords.not()
    }



    /**********************************DRAWING***********************************/
    private var _areDrawingsRecordsFetching = false
    /**
     * Same stop rule as the maps list: it is set when the first drawing page is empty and cleared
     * by refreshDrawingsList.
     */
    private var _canFetchMoreDrawRecords = false

    /**
     * This always equals the size of _drawingsList.
     */
    private var _drawingsOffset = 0
    private var _drawLimit = 20

    private val _drawingsProgressBar = MutableStateFlow(false)
    val drawingsProgressBar = _drawingsProgressBar.asStateFlow()

    private val _drawingsNothingFound = MutableStateFlow(false)
    val drawingsNothingFound = _drawingsNothingFound.asStateFlow()

    private val _drawingsSwipeRefresh = MutableStateFlow(false)
    val drawingsSwipeRefresh = _drawingsSwipeRefresh.asStateFlow()

    private val _drawingsList = MutableStateFlow<List<Drawing>>(emptyList())
    val drawingList = _drawingsList.asStateFlow()

    /**
     * A rendezvous Channel: each event reaches one collector and is not replayed.
     */
    private val _addDrawingResponse = Channel<Response<AddDrawing>>()
    val addDrawingResponse = _addDrawingResponse.receiveAsFlow()

    private val _deleteDrawingResponse =  Channel<Response<DeleteDrawing>>()
    val deleteDrawingResponse = _deleteDrawingResponse.receiveAsFlow()

    /**
     * Held only in memory, not in the SavedStateHandle.
     */
    var drawImageUri :Uri? = null




    /************************************ UPLOAD DRAWING ******************************************/
    fun uploadNewDrawing(drawingImage: File, propertyId: Int) {
        // The drawing list is not updated here. It changes only after a refresh.
        viewModelScope.launch {
            propertyRepo.addPropertyDrawing(drawingImage, propertyId).collect {
                when(it){
                    is Response.Loading ->{
                        _addDrawingResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _addDrawingResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _addDrawingResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    /************************************ FETCH DRAWINGS ******************************************/

    fun refreshDrawingsList(){
        // This is skipped while a drawing request is in flight, and only the swipe spinner is
        // cleared.
        if (areDrawingsFetching()){
            _drawingsSwipeRefresh.value = true
            // Reset before fetching so the request asks for offset 0 and passes the stop-flag
            // guard.
            _drawingsOffset = 0
            _drawingsList.value = emptyList()
            _canFetchMoreDrawRecords = false
            fetchUploadedDrawingList()
        }else{
            _drawingsSwipeRefresh.value = false
        }
    }

    // Fetch drawings list from the server
    fun fetchUploadedDrawingList(){
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            if (areDrawingsFetching()&&canFetchMoreDrawings()){
                // Set before launch to reject overlapping calls.
                _areDrawingsRecordsFetching = true

                viewModelScope.launch {
                    propertyRepo.getPropertyDrawings(_drawLimit,_drawingsOffset,getProperty.propertyId)
                        .collect{
                            when (it){
                                is Response.Loading -> {
                                    // Only the first page shows the full progress bar.
                                    if (_drawingsOffset == 0){
                                        _drawingsProgressBar.value = true
                                        _drawingsSwipeRefresh.value = false
                                    }
                                }
                                is Response.Success -> {
                                    setDrawingsFetchCompleted()
                                    if (it.data.isEmpty()){
                                        // An empty page past the first leaves the list and stop
                                        // flag unchanged.
                                        if (_drawingsOffset == 0){
                                            updateDrawingsNothingFound()
                                            _canFetchMoreDrawRecords = true
                                        }
                                    }else{
                                        _drawingsNothingFound.value = false
                                        val listRecord = _drawingsList.value.toMutableList()
                                        listRecord.addAll(it.data)
                                        // Example: 20 loaded plus 20 more gives an offset of 40.
                                        _drawingsOffset = listRecord.size
                                        _drawingsList.value = listRecord
                                    }
                                }
                                is Response.Error -> {
                                    // The offset is kept, so the next call retries the same page.
                                    setDrawingsFetchCompleted()
                                }
                                else -> Unit
                            }
                        }
                }
            }
        }
    }

    /************************************ DELETE DRAWINGS BY ID ******************************************/
    fun deleteDrawingById(drawId :Int) {
        // The drawing list is not edited here.
        viewModelScope.launch {
            propertyRepo.deletePropertyDrawing(drawId).collect{
                when(it){
                    is Response.Loading ->{
                        _deleteDrawingResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _deleteDrawingResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _deleteDrawingResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }



    //Check whether list is empty
    private fun updateDrawingsNothingFound(){
        // Reached only with offset 0, so the result is true.
        _drawingsNothingFound.value = _drawingsList.value.isEmpty()
    }

    //Mark request as completed
    private fun setDrawingsFetchCompleted(){
        _areDrawingsRecordsFetching = false
        _drawingsProgressBar.value = false
        _drawingsSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areDrawingsFetching(): Boolean {
        return _areDrawingsRecordsFetching.not()
    }

    private fun canFetchMoreDrawings(): Boolean {
        return _canFetchMoreDrawRecords.not()
    }

    /**********************************DOCUMENT***********************************/

    private var _areDocumentsRecordsFetching = false
    /**
     * This blocks further document fetches once the first page is empty. refreshDocumentsList
     * clears it.
     */
    private var _canFetchMoreDocumentsRecords = false

    /**
     * This always equals the size of _documentList.
     */
    private var _documentsOffset = 0
    private var _documentsLimit = 20

    private val _documentsProgressBar = MutableStateFlow(false)
    val documentsProgressBar = _documentsProgressBar.asStateFlow()

    private val _documentsNothingFound = MutableStateFlow(false)
    val documentsNothingFound = _documentsNothingFound.asStateFlow()

    private val _documentsSwipeRefresh = MutableStateFlow(false)
    val documentsSwipeRefresh = _documentsSwipeRefresh.asStateFlow()

    private val _documentList = MutableStateFlow<List<Document>>(emptyList())
    val documentList = _documentList.asStateFlow()

    /**
     * Rendezvous Channel: the repo flow waits on each send until the UI collects it.
     */
    private val _addDocumentResponse = Channel<Response<AddDocument>>()
    val addDocumentResponse = _addDocumentResponse.receiveAsFlow()

    private val _deleteDocumentResponse = Channel<Response<DeleteDocument>>()
    val deleteDocumentResponse = _deleteDocumentResponse.receiveAsFlow()

    /**
     * In memory only, not saved to the SavedStateHandle.
     */
    var documentUri: Uri? = null


    /************************************ UPLOAD Document ******************************************/
    fun uploadNewDocument(documentName: String, documentFile: File, propertyId: Int) {
        // The document list is unchanged until the next refresh.
        viewModelScope.launch {
            propertyRepo.addPropertyDocument(documentName, documentFile, propertyId).collect {
                when(it){
                    is Response.Loading ->{
                        _addDocumentResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _addDocumentResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _addDocumentResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    /************************************ FETCH DOCUMENTS ******************************************/

    fun refreshDocumentsList(){
        // This refreshes only when idle. Otherwise the running request continues and only the
        // swipe spinner is cleared.
        if (areDocumentsFetching()){
            _documentsSwipeRefresh.value = true
            // Reset before fetching so the request starts at offset 0.
            _documentsOffset = 0
            _documentList.value = emptyList()
            _canFetchMoreDocumentsRecords = false
            fetchUploadedDocumentsList()
        }else{
            _documentsSwipeRefresh.value = false
        }
    }

    // Fetch documents list from the server
    fun fetchUploadedDocumentsList(){
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            if (areDocumentsFetching()&&canFetchMoreDocuments()){
                // Set before launch so a repeated call in the same turn is rejected.
                _areDocumentsRecordsFetching = true

                viewModelScope.launch {
                    propertyRepo.getPropertyDocuments(_documentsLimit,_documentsOffset,getProperty.propertyId).collect{
                            when (it){
                                is Response.Loading -> {
                                    // The full progress bar is shown for the first page only.
                                    if (_documentsOffset == 0){
                                        _documentsProgressBar.value = true
                                        _documentsSwipeRefresh.value = false
                                    }
                                }
                                is Response.Success -> {
                                    setDocumentsFetchCompleted()
                                    if (it.data.isEmpty()){
                                        // An empty page after a non-empty one changes only the
                                        // indicators.
                                        if (_documentsOffset == 0){
                                            updateDocumentsNothingFound()
                                            _canFetchMoreDocumentsRecords = true
                                        }
                                    }else{
                                        _documentsNothingFound.value = false
                                        val listRecord = _documentList.value.toMutableList()
                                        listRecord.addAll(it.data)
                                        // Example: 20 loaded plus 5 more gives an offset of 25.
                                        _documentsOffset = listRecord.size
                                        _documentList.value = listRecord
                                    }
                                }
                                is Response.Error -> {
                                    // On error the offset is kept, so the next call asks for the
                                    // same page again.
                                    setDocumentsFetchCompleted()
                                }
                                else -> Unit
                            }
                        }
                }
            }
        }
    }

    /************************************ DELETE DOCUMENTS BY ID ******************************************/
    fun deleteDocumentById(documentId :Int) {
        // The document list is not edited here.
        viewModelScope.launch {
            propertyRepo.deletePropertyDocument(documentId).collect{
                when(it){
                    is Response.Loading ->{
                        _deleteDocumentResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _deleteDocumentResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _deleteDocumentResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }



    //Check whether list is empty
    private fun updateDocumentsNothingFound(){
        // Only reached with offset 0, so this sets true.
        _documentsNothingFound.value = _documentList.value.isEmpty()
    }

    //Mark request as completed
    private fun setDocumentsFetchCompleted(){
        _areDocumentsRecordsFetching = false
        _documentsProgressBar.value = false
        _documentsSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areDocumentsFetching(): Boolean {
        return _areDocumentsRecordsFetching.not()
    }

    private fun canFetchMoreDocuments(): Boolean {
        return _canFetchMoreDocumentsRecords.not()
    }


    /**********************************Photos***********************************/

    private var _arePhotosRecordsFetching = false
    /**
     * This blocks further photo fetches once the first page comes back empty. refreshPhotosList
     * clears it.
     */
    private var _canFetchMorePhotosRecords = false

    /**
     * This always equals the size of _photoList.
     */
    private var _photoOffset = 0
    private var _photoLimit = 20

    private val _photosProgressBar = MutableStateFlow(false)
    val photosProgressBar = _photosProgressBar.asStateFlow()

    private val _photosNothingFound = MutableStateFlow(false)
    val photosNothingFound = _photosNothingFound.asStateFlow()

    private val _photosSwipeRefresh = MutableStateFlow(false)
    val photosSwipeRefresh = _photosSwipeRefresh.asStateFlow()

    private val _photoList = MutableStateFlow(emptyList<Photo>())
    val photoList = _photoList.asStateFlow()

    /**
     * Rendezvous Channel: each event goes to one collector and is not replayed.
     */
    private val _addPhotoResponse = Channel<Response<AddPhoto>>()
    val addPhotoResponse = _addPhotoResponse.receiveAsFlow()

    private val _deletePhotoResponse = Channel<Response<DeletePhoto>>()
    val deletePhotoResponse = _deletePhotoResponse.receiveAsFlow()

    /**
     * In memory only, not saved to the SavedStateHandle.
     */
    var photoImageUri: Uri? = null


    /************************************ UPLOAD PHOTOS ******************************************/
    fun uploadNewPhoto(photoImage: File, propertyId: Int) {
        // The photo list is not updated here.
        viewModelScope.launch {
            propertyRepo.addPropertyPhoto(photoImage,propertyId).collect {
                when(it){
                    is Response.Loading ->{
                        _addPhotoResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _addPhotoResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _addPhotoResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    /************************************ FETCH PHOTOS ******************************************/

    fun refreshPhotosList(){
        // This refreshes only when no photo request is running.
        if (arePhotosFetching()){
            _photosSwipeRefresh.value = true
            // Reset before fetching so the request asks for offset 0.
            _photoOffset = 0
            _photoList.value = emptyList()
            _canFetchMorePhotosRecords = false
            fetchUploadedPhotosList()
        }else{
            _photosSwipeRefresh.value = false
        }
    }

    // Fetch photos list from the server
    fun fetchUploadedPhotosList(){
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            if (arePhotosFetching()&&canFetchMorePhotos()){
                // Set before launch to reject overlapping calls.
                _arePhotosRecordsFetching = true

                viewModelScope.launch {
                    propertyRepo.getPropertyPhotos(_photoLimit,_photoOffset,getProperty.propertyId).collect{
                            when (it){
                                is Response.Loading -> {
                                    // Only the first page shows the full progress bar.
                                    if (_photoOffset == 0){
                                        _photosProgressBar.value = true
                                        _photosSwipeRefresh.value = false
                                    }
                                }
                                is Response.Success -> {
                                    setPhotosFetchCompleted()
                                    if (it.data.isEmpty()){
                                        // An empty page past the first leaves the stop flag unset.
                                        if (_photoOffset == 0){
                                            updatePhotosNothingFound()
                                            _canFetchMorePhotosRecords = true
                                        }
                                    }else{
                                        _photosNothingFound.value = false
                                        val listRecord = _photoList.value.toMutableList()
                                        listRecord.addAll(it.data)
                                        // The next request's offset is the count loaded so far.
                                        _photoOffset = listRecord.size
                                        _photoList.value = listRecord
                                    }
                                }
                                is Response.Error -> {
                                    // The offset is kept, so the next call retries the same page.
                                    setPhotosFetchCompleted()
                                }
                                else -> Unit
                            }
                        }
                }
            }
        }
    }

    /************************************ DELETE PHOTOS BY ID ******************************************/
    fun deletePhotoById(photoId :Int) {
        // The photo list is not edited here.
        viewModelScope.launch {
            propertyRepo.deletePropertyPhoto(photoId).collect{
                when(it){
                    is Response.Loading ->{
                        _deletePhotoResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _deletePhotoResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _deletePhotoResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    //Check whether list is empty
    private fun updatePhotosNothingFound(){
        // Only reached with offset 0, so this sets true.
        _photosNothingFound.value = _photoList.value.isEmpty()
    }

    //Mark request as completed
    private fun setPhotosFetchCompleted(){
        _arePhotosRecordsFetching = false
        _photosProgressBar.value = false
        _photosSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun arePhotosFetching(): Boolean {
        return _arePhotosRecordsFetching.not()
    }

    private fun canFetchMorePhotos(): Boolean {
        return _canFetchMorePhotosRecords.not()
    }


    /**********************************NOTES***********************************/

    private var _areNotesRecordsFetching = false
    /**
     * This blocks further note fetches once the first page is empty. refreshNotesList clears it.
     */
    private var _canFetchMoreNotesRecords = false

    /**
     * This always equals the size of _notesList.
     */
    private var _notesOffset = 0
    private var _notesLimit = 20

    private val _notesProgressBar = MutableStateFlow(false)
    val notesProgressBar = _notesProgressBar.asStateFlow()

    private val _notesNothingFound = MutableStateFlow(false)
    val notesNothingFound = _notesNothingFound.asStateFlow()

    private val _notesSwipeRefresh = MutableStateFlow(false)
    val notesSwipeRefresh = _notesSwipeRefresh.asStateFlow()

    private val _notesList = MutableStateFlow(emptyList<Note>())
    val noteList = _notesList.asStateFlow()

    private val _addNoteResponse = Channel<Response<AddNote>>()
    val addNoteResponse = _addNoteResponse.receiveAsFlow()

    /**
     * Update results have their own channel, separate from add and delete, so the UI can tell the
     * three outcomes apart.
     */
    private val _updateNoteResponse = Channel<Response<UpdateNote>>()
    val updateNoteResponse = _updateNoteResponse.receiveAsFlow()

    private val _deleteNoteResponse = Channel<Response<DeleteNote>>()
    val deleteNoteResponse = _deleteNoteResponse.receiveAsFlow()

    /**
     * In memory only, not saved to the SavedStateHandle.
     */
    var noteContent :String? = null


    /************************************ UPLOAD NOTES ******************************************/
    fun uploadNewNote(content: String, propertyId: Int) {
        // The note list is not updated here.
        viewModelScope.launch {
            propertyRepo.addPropertyNote(content,propertyId).collect {
                when(it){
                    is Response.Loading ->{
                        _addNoteResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _addNoteResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _addNoteResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }

    /************************************ UPDATE NOTES  ******************************************/

    fun updateNote(content: String, noteId: Int) {
        // The edited text is not written into _notesList. The list keeps the old content until a
        // refresh.
        viewModelScope.launch {
            propertyRepo.updatePropertyNote(content,noteId).collect {
                when(it){
                    is Response.Loading ->{
                        _updateNoteResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _updateNoteResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _updateNoteResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    /************************************ FETCH NOTES ******************************************/

    fun refreshNotesList(){
        // This refreshes only when no note request is running.
        if (areNotesFetching()){
            _notesSwipeRefresh.value = true
            // Reset before fetching so the request asks for offset 0.
            _notesOffset = 0
            _notesList.value = emptyList()
            _canFetchMoreNotesRecords = false
            fetchUploadedNotesList()
        }else{
            _notesSwipeRefresh.value = false
        }
    }

    // Fetch notes list from the server
    fun fetchUploadedNotesList(){
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            if (areNotesFetching()&&canFetchMoreNotes()){
                // Set before launch to reject overlapping calls.
                _areNotesRecordsFetching = true

                viewModelScope.launch {
                    propertyRepo.getPropertyNotes(_notesLimit,_notesOffset,getProperty.propertyId).collect{
                        when (it){
                            is Response.Loading -> {
                                // Only the first page shows the full progress bar.
                                if (_notesOffset == 0){
                                    _notesProgressBar.value = true
                                    _notesSwipeRefresh.value = false
                                }
                            }
                            is Response.Success -> {
                                setNotesFetchCompleted()
                                if (it.data.isEmpty()){
                                    // An empty page past the first changes only the indicators.
                                    if (_notesOffset == 0){
                                        updateNotesNothingFound()
                                        _canFetchMoreNotesRecords = true
                                    }
                                }else{
                                    _notesNothingFound.value = false
                                    val listRecord = _notesList.value.toMutableList()
                                    listRecord.addAll(it.data)
                                    // The next request's offset is the count loaded so far.
                                    _notesOffset = listRecord.size
                                    _notesList.value = listRecord
                                }
                            }
                            is Response.Error -> {
                                // The offset is kept, so the next call retries the same page.
                                setNotesFetchCompleted()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    /************************************ DELETE NOTES BY ID ******************************************/
    fun deleteNoteById(noteId :Int) {
        // The note list is not edited here.
        viewModelScope.launch {
            propertyRepo.deletePropertyNotes(noteId).collect{
                when(it){
                    is Response.Loading ->{
                        _deleteNoteResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _deleteNoteResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _deleteNoteResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    //Check whether list is empty
    private fun updateNotesNothingFound(){
        // Only reached with offset 0, so this sets true.
        _notesNothingFound.value = _notesList.value.isEmpty()
    }

    //Mark request as completed
    private fun setNotesFetchCompleted(){
        _areNotesRecordsFetching = false
        _notesProgressBar.value = false
        _notesSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areNotesFetching(): Boolean {
        return _areNotesRecordsFetching.not()
    }

    private fun canFetchMoreNotes(): Boolean {
        return _canFetchMoreNotesRecords.not()
    }


    /**********************************REMINDER***********************************/
    private var _areReminderRecordsFetching = false
    /**
     * This blocks further reminder fetches once the first page is empty. refreshRemindersList
     * clears it.
     */
    private var _canFetchMoreReminderRecords = false

    /**
     * This always equals the size of _reminderList.
     */
    private var _reminderOffset = 0
    private var _reminderLimit = 20

    private val _reminderProgressBar = MutableStateFlow(false)
    val reminderProgressBar = _reminderProgressBar.asStateFlow()

    private val _reminderNothingFound = MutableStateFlow(false)
    val reminderNothingFound = _reminderNothingFound.asStateFlow()

    private val _reminderSwipeRefresh = MutableStateFlow(false)
    val reminderSwipeRefresh = _reminderSwipeRefresh.asStateFlow()

    private val _reminderList = MutableStateFlow(emptyList<Reminder>())
    val reminderList = _reminderList.asStateFlow()

    /**
     * Rendezvous Channel: each event goes to one collector and is not replayed.
     */
    private val _addReminderResponse = Channel<Response<AddReminder>>()
    val addReminderResponse = _addReminderResponse.receiveAsFlow()

    private val _deleteReminderResponse = Channel<Response<DeleteReminder>>()
    val deleteReminderResponse = _deleteReminderResponse.receiveAsFlow()

    var reminderName: String? = null
    /**
     * In memory only, not saved to the SavedStateHandle. This is the same Long later passed as
     * dateTime.
     */
    var reminderDateTime: Long? = null


    /************************************ UPLOAD REMINDER ******************************************/
    fun uploadNewReminder(name: String, dateTime: Long, propertyId: Int) {
        // The reminder list is not updated here.
        viewModelScope.launch {
            propertyRepo.addPropertyReminder(name, dateTime, propertyId).collect {
                when(it){
                    is Response.Loading ->{
                        _addReminderResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _addReminderResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _addReminderResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    /************************************ FETCH REMINDER ******************************************/

    fun refreshRemindersList(){
        // This refreshes only when no reminder request is running.
        if (areRemindersFetching()){
            _reminderSwipeRefresh.value = true
            // Reset before fetching so the request asks for offset 0.
            _reminderOffset = 0
            _reminderList.value = emptyList()
            _canFetchMoreReminderRecords = false
            fetchUploadedRemindersList()
        }else{
            _reminderSwipeRefresh.value = false
        }
    }

    // Fetch reminders list from the server
    fun fetchUploadedRemindersList(){
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            if (areRemindersFetching()&&canFetchMoreReminders()){
                // Set before launch to reject overlapping calls.
                _areReminderRecordsFetching = true

                viewModelScope.launch {
                    propertyRepo.getPropertyReminders(_reminderLimit,_reminderOffset,getProperty.propertyId).collect{
                            when (it){
                                is Response.Loading -> {
                                    // Only the first page shows the full progress bar.
                                    if (_reminderOffset == 0){
                                        _reminderProgressBar.value = true
                                        _reminderSwipeRefresh.value = false
                                    }
                                }
                                is Response.Success -> {
                                    setRemindersFetchCompleted()
                                    if (it.data.isEmpty()){
                                        // An empty page past the first leaves the stop flag unset.
                                        if (_reminderOffset == 0){
                                            updateReminderNothingFound()
                                            _canFetchMoreReminderRecords = true
                                        }
                                    }else{
                                        _reminderNothingFound.value = false
                                        val listRecord = _reminderList.value.toMutableList()
                                        listRecord.addAll(it.data)
                                        // The next request's offset is the count loaded so far.
                                        _reminderOffset = listRecord.size
                                        _reminderList.value = listRecord
                                    }
                                }
                                is Response.Error -> {
                                    // The offset is kept, so the next call retries the same page.
                                    setRemindersFetchCompleted()
                                }
                                else -> Unit
                            }
                        }
                }
            }
        }
    }

    /************************************ DELETE REMINDERS BY ID ******************************************/
    fun deleteReminderById(reminderId :Int) {
        // The reminder list is not edited here.
        viewModelScope.launch {
            propertyRepo.deletePropertyReminder(reminderId).collect{
                when(it){
                    is Response.Loading ->{
                        _deleteReminderResponse.send(Response.Loading())
                    }
                    is Response.Success ->{
                        _deleteReminderResponse.send(Response.Success(it.data))
                    }
                    is Response.Error ->{
                        _deleteReminderResponse.send(Response.Error(it.errorMessage))
                    }
                    else -> Unit
                }
            }
        }
    }


    //Check whether list is empty
    private fun updateReminderNothingFound(){
        // Only reached with offset 0, so this sets true.
        _reminderNothingFound.value = _reminderList.value.isEmpty()
    }

    //Mark request as completed
    private fun setRemindersFetchCompleted(){
        _areReminderRecordsFetching = false
        _reminderProgressBar.value = false
        _reminderSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areRemindersFetching(): Boolean {
        return _areReminderRecordsFetching.not()
    }

    private fun canFetchMoreReminders(): Boolean {
        return _canFetchMoreReminderRecords.not()
    }



    /**
     * This must stay below every property declaration. Kotlin runs initializers in source order,
     * so moving it up would make the fetches touch flows that are still null. It starts all six
     * first-page requests at once, each in its own coroutine, and they finish in any order.
     */
    init {
        Timber.d("Property -> %s",property)
        //Maps
        fetchUploadedMapsList()
        //Notes
        fetchUploadedNotesList()
        //Photos
        fetchUploadedPhotosList()
        //Drawing
        fetchUploadedDrawingList()
        //Document
        fetchUploadedDocumentsList()
        //Reminders
        fetchUploadedRemindersList()
    }
}
