/*
 * Holds the state of one property's detail screen for six kinds of attached records: maps,
 * drawings, documents, photos, notes and reminders, each served by the same block of fields and
 * methods. A fetch asks PropertyRepo for one page by limit and offset and collects the returned
 * flow with a collector object handed this view model, which can reach the internal fields and
 * helpers. Lists and indicators are exposed as read-only StateFlows; add, update and delete
 * results go out through Channels. A busy flag per kind allows one page request at a time, and
 * init starts the first page of all six.
 */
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
import com.alretia.gogomile.utils.constants.PROPERTY_ARG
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

@HiltViewModel
class PropertyDetailViewModel @Inject constructor(
    private val propertyRepo: PropertyRepo,
    savedStateHandle: SavedStateHandle
) :ViewModel(){
    /**
     * Read once, at construction, from the navigation arguments under PROPERTY_ARG, so it is null
     * when that argument is absent. Each fetch reads this field again when called. While it is
     * null, every fetch only logs and leaves its flags untouched.
     */
    var property = savedStateHandle.get<Property>(PROPERTY_ARG)

/************************************MAPS************************************/
    private var _areMapsRecordsFetching = false
    /**
     * When true, this blocks any further map fetch. UploadedMapsListCollector sets it when a page
     * comes back shorter than the limit, and refreshMapsList clears it.
     */
    internal var _allMapsRecordsFetched = false

    /**
     * The next request's offset: 0 asks for the first page, and each page received moves it on by
     * the limit.
     */
    internal var _mapsOffset = 0
    /**
     * Sent as the page size on every map request. With 20, the requests go out at offsets 0, 20
     * and 40, and a page of 13 items marks the list as complete.
     */
    internal var _mapsLimit = 20

    /**
     * Within this class it is only ever set back to false, in setMapsFetchCompleted. Being
     * internal, other code in the module can raise it.
     */
    internal val _mapsProgressBar = MutableStateFlow(false)
    /**
     * asStateFlow hands the UI a read-only view, so only this module can change the value.
     */
    val mapsProgressBar = _mapsProgressBar.asStateFlow()

    /**
     * Starts false, so an empty state is not shown before the first result arrives.
     */
    internal val _mapsNothingFound = MutableStateFlow(false)
    val mapsNothingFound = _mapsNothingFound.asStateFlow()

    /**
     * Set to true when a refresh starts. It is lowered when a refresh is refused or when a fetch
     * completes.
     */
    internal val _mapsSwipeRefresh = MutableStateFlow(false)
    val mapsSwipeRefresh = _mapsSwipeRefresh.asStateFlow()

    /**
     * Cleared to an empty list by refreshMapsList before page 0 is requested again.
     */
    internal val _mapList = MutableStateFlow<List<Map>>(emptyList())
    val mapsList = _mapList.asStateFlow()

    /**
     * Channel() has no buffer, so a send waits until the UI is collecting. receiveAsFlow hands
     * each result to a single collector one time only, unlike a StateFlow, so an upload result is
     * not replayed after a screen rotation.
     */
    internal val _addMapResponse = Channel<Response<AddMap>>()
    val addMapResponse = _addMapResponse.receiveAsFlow()

    /**
     * This is a one-time event channel like the one for adds. Each delete result is consumed by
     * one collector.
     */
    internal val _deleteMapResponse = Channel<Response<DeleteMap>>()
    val deleteMapResponse = _deleteMapResponse.receiveAsFlow()

    /**
     * No code in this class reads mapMarkers or mapImage. They live only as long as the view model
     * and are not written to the SavedStateHandle.
     */
    var mapMarkers :String? = null
    var mapImage :Bitmap?= null


    /************************************ UPLOAD MAP ******************************************/
    fun uploadNewMap(mapImage: File, markers: String, propertyId: Int) {
        // viewModelScope cancels this collection when the view model is cleared. Uploads do not
        // touch the fetch flags, offset or list here.
        viewModelScope.launch {
            // The property id comes from the caller, not from the property field.
            propertyRepo.addPropertyMap(mapImage, markers, propertyId).collect(UploadNewMapCollector(this@PropertyDetailViewModel))
        }
    }


    /************************************ FETCH MAPS ******************************************/

    fun refreshMapsList(){
        // If a page request is already running, the gesture is dropped and only the swipe
        // indicator is lowered. The running request will finish the list.
        if (areMapsNotFetching()){
            _mapsSwipeRefresh.value = true
            // The offset, the list and the complete flag are all reset before the fetch call.
            // Because of that order, the new request asks for offset 0 and passes
            // canFetchMoreMaps.
            _mapsOffset = 0
            _mapList.value = emptyList()
            // Without this, a refresh made after a short last page would skip the request. The
            // swipe indicator set above would then stay on, because setMapsFetchCompleted would
            // never run.
            _allMapsRecordsFetched = false
            fetchUploadedMapsList()
        }else{
            _mapsSwipeRefresh.value = false
        }
    }

    // Fetch maps list from the server
    fun fetchUploadedMapsList(){
        // The property is copied into a local val because Kotlin cannot smart-cast a mutable class
        // property after a null check.
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            // Both flags must allow it: no request in flight, and the last page was not short.
            if (areMapsNotFetching()&&canFetchMoreMaps()){
                // The busy flag is set before launching, so a second call made before the first
                // request finishes is refused. If setMapsFetchCompleted is not called for this
                // request, map fetching stays blocked for the life of the view model.
                _areMapsRecordsFetching = true

                viewModelScope.launch {
                    // Limit and offset are read when the coroutine runs this call, not when it is
                    // launched.
                    propertyRepo.getPropertyMaps(_mapsLimit,_mapsOffset,getProperty.propertyId)
                        .collect(UploadedMapsListCollector(this@PropertyDetailViewModel))
                }
            }
        }
    }

    /************************************ DELETE MAPS BY ID ******************************************/
    fun deleteMapById(mapId :Int) {
        // DeleteMapCollector drops the deleted item from _mapList on success.
        viewModelScope.launch {
            // The id goes to the collector so it knows which map the response belongs to.
            propertyRepo.deletePropertyMap(mapId).collect(DeleteMapCollector(this@PropertyDetailViewModel, mapId))
        }
    }



    //Check whether list is empty
    internal fun updateMapsNothingFound(){
        // Follows the current list. For example, deleting the only map leaves an empty list, so
        // the flag becomes true.
        _mapsNothingFound.value = _mapList.value.isEmpty()
    }

    //Mark request as completed
    internal fun setMapsFetchCompleted(){
        // Clears the busy flag and hides both indicators in one step, so every path that ends a
        // request leaves the same state behind.
        _areMapsRecordsFetching = false
        _mapsProgressBar.value = false
        _mapsSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areMapsNotFetching(): Boolean {
        return _areMapsRecordsFetching.not()
    }

    /**
     * Only a refresh can turn this back to true.
     */
    private fun canFetchMoreMaps(): Boolean {
        return _allMapsRecordsFetched.not()
    }



    /**********************************DRAWING***********************************/
    private var _areDrawingsRecordsFetching = false
    /**
     * Same stop rule as the maps list: it is set when a drawing page is shorter than the limit and
     * cleared by refreshDrawingsList.
     */
    internal var _allDrawRecordsFetched = false

    /**
     * Moves on by the limit with each page received.
     */
    internal var _drawingsOffset = 0
    /**
     * The drawings list has its own page size, offset and flags, so its paging never affects the
     * other lists.
     */
    internal var _drawLimit = 20

    internal val _drawingsProgressBar = MutableStateFlow(false)
    val drawingsProgressBar = _drawingsProgressBar.asStateFlow()

    internal val _drawingsNothingFound = MutableStateFlow(false)
    val drawingsNothingFound = _drawingsNothingFound.asStateFlow()

    internal val _drawingsSwipeRefresh = MutableStateFlow(false)
    val drawingsSwipeRefresh = _drawingsSwipeRefresh.asStateFlow()

    /**
     * The public view of this list is named drawingList.
     */
    internal val _drawingsList = MutableStateFlow<List<Drawing>>(emptyList())
    val drawingList = _drawingsList.asStateFlow()

    internal val _addDrawingResponse = Channel<Response<AddDrawing>>()
    val addDrawingResponse = _addDrawingResponse.receiveAsFlow()

    internal val _deleteDrawingResponse =  Channel<Response<DeleteDrawing>>()
    val deleteDrawingResponse = _deleteDrawingResponse.receiveAsFlow()

    /**
     * Not read anywhere in this class. Like the map fields, it is not saved to the
     * SavedStateHandle.
     */
    var drawImageUri :Uri? = null




    /************************************ UPLOAD DRAWING ******************************************/
    fun uploadNewDrawing(drawingImage: File, propertyId: Int) {
        // The upload runs in viewModelScope and leaves the drawing list and its paging untouched.
        viewModelScope.launch {
            propertyRepo.addPropertyDrawing(drawingImage, propertyId).collect(UploadNewDrawingCollector(this@PropertyDetailViewModel))
        }
    }


    /************************************ FETCH DRAWINGS ******************************************/

    fun refreshDrawingsList(){
        // Refused while a drawing page is in flight, apart from lowering the swipe indicator.
        if (areDrawingsNotFetching()){
            _drawingsSwipeRefresh.value = true
            _drawingsOffset = 0
            _drawingsList.value = emptyList()
            _allDrawRecordsFetched = false
            fetchUploadedDrawingList()
        }else{
            _drawingsSwipeRefresh.value = false
        }
    }

    // Fetch drawings list from the server
    fun fetchUploadedDrawingList(){
        // Uses the same local copy as the map fetch, so the null check also smart-casts the
        // property.
        val getProperty = this.property
        if (getProperty == null){
            Timber.d("Error -> Property Was Not Send")
        }else{
            // The map fetch's condition applies here too: nothing may be in flight, and the last
            // page must not have been short.
            if (areDrawingsNotFetching()&&canFetchMoreDrawings()){
                // Must be cleared by setDrawingsFetchCompleted, or later fetches and refreshes of
                // drawings are refused.
                _areDrawingsRecordsFetching = true

                viewModelScope.launch {
                    // Each page goes to UploadedDrawingsCollector, which receives this view model.
                    propertyRepo.getPropertyDrawings(_drawLimit,_drawingsOffset,getProperty.propertyId)
                        .collect(UploadedDrawingsCollector(this@PropertyDetailViewModel))
                }
            }
        }
    }

    /************************************ DELETE DRAWINGS BY ID ******************************************/
    fun deleteDrawingById(drawId :Int) {
        // DeleteDrawingCollector drops the deleted item from the list on success.
        viewModelScope.launch {
            // The drawing id is passed to the collector alongside the view model.
            propertyRepo.deletePropertyDrawing(drawId).collect(DeleteDrawingCollector(this@PropertyDetailViewModel, drawId))
        }
    }



    //Check whether list is empty
    internal fun updateDrawingsNothingFound(){
        // True only when the current drawing list holds no items.
        _drawingsNothingFound.value = _drawingsList.value.isEmpty()
    }

    //Mark request as completed
    internal fun setDrawingsFetchCompleted(){
        // Releases the drawing busy flag so the next page or a refresh can start.
        _areDrawingsRecordsFetching = false
        _drawingsProgressBar.value = false
        _drawingsSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areDrawingsNotFetching(): Boolean {
        return _areDrawingsRecordsFetching.not()
    }

    private fun canFetchMoreDrawings(): Boolean {
        return _allDrawRecordsFetched.not()
    }

    /**********************************DOCUMENT***********************************/

    private var _areDocumentsRecordsFetching = false
    /**
     * This blocks further document fetches once a page is shorter than the limit.
     * refreshDocumentsList clears it.
     */
    internal var _allDocumentsRecordsFetched = false

    /**
     * Moves on by the limit with each page received.
     */
    internal var _documentsOffset = 0
    /**
     * Page size for documents. With 20, the second page is requested at offset 20.
     */
    internal var _documentsLimit = 20

    internal val _documentsProgressBar = MutableStateFlow(false)
    val documentsProgressBar = _documentsProgressBar.asStateFlow()

    internal val _documentsNothingFound = MutableStateFlow(false)
    val documentsNothingFound = _documentsNothingFound.asStateFlow()

    internal val _documentsSwipeRefresh = MutableStateFlow(false)
    val documentsSwipeRefresh = _documentsSwipeRefresh.asStateFlow()

    internal val _documentList = MutableStateFlow<List<Document>>(emptyList())
    val documentList = _documentList.asStateFlow()

    /**
     * This channel has no buffer, so a send waits for a UI collector. receiveAsFlow delivers each
     * result once.
     */
    internal val _addDocumentResponse = Channel<Response<AddDocument>>()
    val addDocumentResponse = _addDocumentResponse.receiveAsFlow()

    internal val _deleteDocumentResponse = Channel<Response<DeleteDocument>>()
    val deleteDocumentResponse = _deleteDocumentResponse.receiveAsFlow()

    /**
     * Not read anywhere in this class.
     */
    var documentUri: Uri? = null


    /************************************ UPLOAD Document ******************************************/
    fun uploadNewDocument(documentName: String, documentFile: File, propertyId: Int) {
        // Unlike the other uploads, the display name travels with the file.
        viewModelScope.launch {
            propertyRepo.addPropertyDocument(documentName, documentFile, propertyId).collect(UploadNewDocumentCollector(this@PropertyDetailViewModel))
        }
    }


    /************************************ FETCH DOCUMENTS ******************************************/

    fun refreshDocumentsList(){
        // Refresh restarts documents from offset 0. It only does so when no document page is
        // loading.
        if (areDocumentsNotFetching()){
            _documentsSwipeRefresh.value = true
            _documentsOffset = 0
            _documentList.value = emptyList()
            _allDocumentsRecordsFetched = false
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
            // Both gates must pass. A missing property is handled before them.
            if (areDocumentsNotFetching()&&canFetchMoreDocuments()){
                // Stays set until setDocumentsFetchCompleted runs.
                _areDocumentsRecordsFetching = true

                viewModelScope.launch {
                    // The request is built from the current offset, so calling this again after a
                    // page moves the offset on and fetches the next page.
                    propertyRepo.getPropertyDocuments(_documentsLimit,_documentsOffset,getProperty.propertyId).collect(UploadedDocumentsCollector(this@PropertyDetailViewModel))
                }
            }
        }
    }

    /************************************ DELETE DOCUMENTS BY ID ******************************************/
    fun deleteDocumentById(documentId :Int) {
        // DeleteDocumentCollector drops the deleted item from the list on success.
        viewModelScope.launch {
            // The document id goes to the collector with the view model.
            propertyRepo.deletePropertyDocument(documentId).collect(DeleteDocumentCollector(this@PropertyDetailViewModel, documentId))
        }
    }



    //Check whether list is empty
    internal fun updateDocumentsNothingFound(){
        // True only while the document list is empty.
        _documentsNothingFound.value = _documentList.value.isEmpty()
    }

    //Mark request as completed
    internal fun setDocumentsFetchCompleted(){
        // Releases the busy flag and lowers both document indicators.
        _areDocumentsRecordsFetching = false
        _documentsProgressBar.value = false
        _documentsSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areDocumentsNotFetching(): Boolean {
        return _areDocumentsRecordsFetching.not()
    }

    private fun canFetchMoreDocuments(): Boolean {
        return _allDocumentsRecordsFetched.not()
    }


    /**********************************Photos***********************************/

    private var _arePhotosRecordsFetching = false
    /**
     * This blocks further photo fetches once a page comes back shorter than the limit.
     * refreshPhotosList clears it.
     */
    internal var _allPhotosRecordsFetched = false

    /**
     * Moves on by the limit with each page received.
     */
    internal var _photoOffset = 0
    /**
     * Page size for photos. With 20, the pages start at offsets 0, 20, 40 and so on.
     */
    internal var _photoLimit = 20

    internal val _photosProgressBar = MutableStateFlow(false)
    val photosProgressBar = _photosProgressBar.asStateFlow()

    internal val _photosNothingFound = MutableStateFlow(false)
    val photosNothingFound = _photosNothingFound.asStateFlow()

    internal val _photosSwipeRefresh = MutableStateFlow(false)
    val photosSwipeRefresh = _photosSwipeRefresh.asStateFlow()

    /**
     * emptyList<Photo>() gives the same empty starting list as the explicit type argument used in
     * the other sections.
     */
    internal val _photoList = MutableStateFlow(emptyList<Photo>())
    val photoList = _photoList.asStateFlow()

    internal val _addPhotoResponse = Channel<Response<AddPhoto>>()
    val addPhotoResponse = _addPhotoResponse.receiveAsFlow()

    internal val _deletePhotoResponse = Channel<Response<DeletePhoto>>()
    val deletePhotoResponse = _deletePhotoResponse.receiveAsFlow()

    /**
     * Not read anywhere in this class.
     */
    var photoImageUri: Uri? = null


    /************************************ UPLOAD PHOTOS ******************************************/
    fun uploadNewPhoto(photoImage: File, propertyId: Int) {
        // The photo file and the caller's property id go to the repo. The photo list is not
        // changed here.
        viewModelScope.launch {
            propertyRepo.addPropertyPhoto(photoImage,propertyId).collect(UploadNewPhotoCollector(this@PropertyDetailViewModel))
        }
    }


    /************************************ FETCH PHOTOS ******************************************/

    fun refreshPhotosList(){
        // Refused while a photo page is loading, apart from lowering the swipe indicator.
        if (arePhotosNotFetching()){
            _photosSwipeRefresh.value = true
            _photoOffset = 0
            _photoList.value = emptyList()
            _allPhotosRecordsFetched = false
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
            // A new photo page starts only when nothing is in flight and the list is not marked
            // complete.
            if (arePhotosNotFetching()&&canFetchMorePhotos()){
                // Cleared only by setPhotosFetchCompleted.
                _arePhotosRecordsFetching = true

                viewModelScope.launch {
                    // The collector receives this view model, so it can reach the photo list and
                    // paging fields.
                    propertyRepo.getPropertyPhotos(_photoLimit,_photoOffset,getProperty.propertyId).collect(UploadedPhotosListCollector(this@PropertyDetailViewModel))
                }
            }
        }
    }

    /************************************ DELETE PHOTOS BY ID ******************************************/
    fun deletePhotoById(photoId :Int) {
        // DeletePhotoCollector drops the deleted item from the list on success.
        viewModelScope.launch {
            // The photo id goes to the collector with the view model.
            propertyRepo.deletePropertyPhoto(photoId).collect(DeletePhotoCollector(this@PropertyDetailViewModel, photoId))
        }
    }


    //Check whether list is empty
    internal fun updatePhotosNothingFound(){
        // True only when the current photo list is empty.
        _photosNothingFound.value = _photoList.value.isEmpty()
    }

    //Mark request as completed
    internal fun setPhotosFetchCompleted(){
        // Re-enables photo paging and hides both photo indicators.
        _arePhotosRecordsFetching = false
        _photosProgressBar.value = false
        _photosSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun arePhotosNotFetching(): Boolean {
        return _arePhotosRecordsFetching.not()
    }

    private fun canFetchMorePhotos(): Boolean {
        return _allPhotosRecordsFetched.not()
    }


    /**********************************NOTES***********************************/

    private var _areNotesRecordsFetching = false
    /**
     * This blocks further note fetches once a page is shorter than the limit. refreshNotesList
     * clears it.
     */
    internal var _allNotesRecordsFetched = false

    /**
     * Moves on by the limit with each page received.
     */
    internal var _notesOffset = 0
    /**
     * Page size for notes. Offsets for notes advance in steps of 20.
     */
    internal var _notesLimit = 20

    internal val _notesProgressBar = MutableStateFlow(false)
    val notesProgressBar = _notesProgressBar.asStateFlow()

    internal val _notesNothingFound = MutableStateFlow(false)
    val notesNothingFound = _notesNothingFound.asStateFlow()

    internal val _notesSwipeRefresh = MutableStateFlow(false)
    val notesSwipeRefresh = _notesSwipeRefresh.asStateFlow()

    internal val _notesList = MutableStateFlow(emptyList<Note>())
    val noteList = _notesList.asStateFlow()

    internal val _addNoteResponse = Channel<Response<AddNote>>()
    val addNoteResponse = _addNoteResponse.receiveAsFlow()

    /**
     * Notes are the only kind here with an update path. Its results come back on their own
     * one-time channel.
     */
    internal val _updateNoteResponse = Channel<Response<UpdateNote>>()
    val updateNoteResponse = _updateNoteResponse.receiveAsFlow()

    internal val _deleteNoteResponse = Channel<Response<DeleteNote>>()
    val deleteNoteResponse = _deleteNoteResponse.receiveAsFlow()

    /**
     * Not read anywhere in this class.
     */
    var noteContent :String? = null


    /************************************ UPLOAD NOTES ******************************************/
    fun uploadNewNote(content: String, propertyId: Int) {
        // A new note is sent with the caller's property id.
        viewModelScope.launch {
            propertyRepo.addPropertyNote(content,propertyId).collect(UploadNewNoteCollector(this@PropertyDetailViewModel))
        }
    }

    /************************************ UPDATE NOTES  ******************************************/

    fun updateNote(content: String, noteId: Int) {
        // An update is addressed by note id alone. This method does not change the note list or
        // the paging state.
        viewModelScope.launch {
            propertyRepo.updatePropertyNote(content,noteId).collect(UpdateNoteCollector(this@PropertyDetailViewModel))
        }
    }


    /************************************ FETCH NOTES ******************************************/

    fun refreshNotesList(){
        // Refresh restarts notes from offset 0. It only does so when no note page is loading.
        if (areNotesNotFetching()){
            _notesSwipeRefresh.value = true
            _notesOffset = 0
            _notesList.value = emptyList()
            _allNotesRecordsFetched = false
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
            // Both note gates must pass before a request goes out.
            if (areNotesNotFetching()&&canFetchMoreNotes()){
                // Must be released by setNotesFetchCompleted.
                _areNotesRecordsFetching = true

                viewModelScope.launch {
                    // Collects one note page through UploadedNotesListCollector.
                    propertyRepo.getPropertyNotes(_notesLimit,_notesOffset,getProperty.propertyId).collect(UploadedNotesListCollector(this@PropertyDetailViewModel))
                }
            }
        }
    }

    /************************************ DELETE NOTES BY ID ******************************************/
    fun deleteNoteById(noteId :Int) {
        // DeleteNoteCollector drops the deleted item from the list on success.
        viewModelScope.launch {
            // The repo method for deleting a note is deletePropertyNotes. The note id is passed to
            // the collector.
            propertyRepo.deletePropertyNotes(noteId).collect(DeleteNoteCollector(this@PropertyDetailViewModel, noteId))
        }
    }


    //Check whether list is empty
    internal fun updateNotesNothingFound(){
        // True only while the note list is empty.
        _notesNothingFound.value = _notesList.value.isEmpty()
    }

    //Mark request as completed
    internal fun setNotesFetchCompleted(){
        // Releases the note busy flag and hides both note indicators.
        _areNotesRecordsFetching = false
        _notesProgressBar.value = false
        _notesSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areNotesNotFetching(): Boolean {
        return _areNotesRecordsFetching.not()
    }

    private fun canFetchMoreNotes(): Boolean {
        return _allNotesRecordsFetched.not()
    }


    /**********************************REMINDER***********************************/
    private var _areReminderRecordsFetching = false
    /**
     * This blocks further reminder fetches once a page is shorter than the limit.
     * refreshRemindersList clears it.
     */
    internal var _allReminderRecordsFetched = false

    /**
     * Moves on by the limit with each page received.
     */
    internal var _reminderOffset = 0
    /**
     * Page size for reminders. Offsets for reminders advance in steps of 20.
     */
    internal var _reminderLimit = 20

    internal val _reminderProgressBar = MutableStateFlow(false)
    val reminderProgressBar = _reminderProgressBar.asStateFlow()

    internal val _reminderNothingFound = MutableStateFlow(false)
    val reminderNothingFound = _reminderNothingFound.asStateFlow()

    internal val _reminderSwipeRefresh = MutableStateFlow(false)
    val reminderSwipeRefresh = _reminderSwipeRefresh.asStateFlow()

    internal val _reminderList = MutableStateFlow(emptyList<Reminder>())
    val reminderList = _reminderList.asStateFlow()

    /**
     * A one-time channel for add results. Each result is delivered once to one collector.
     */
    internal val _addReminderResponse = Channel<Response<AddReminder>>()
    val addReminderResponse = _addReminderResponse.receiveAsFlow()

    internal val _deleteReminderResponse = Channel<Response<DeleteReminder>>()
    val deleteReminderResponse = _deleteReminderResponse.receiveAsFlow()

    /**
     * Neither field is read anywhere in this class.
     */
    var reminderName: String? = null
    var reminderDateTime: Long? = null


    /************************************ UPLOAD REMINDER ******************************************/
    fun uploadNewReminder(name: String, dateTime: Long, propertyId: Int) {
        // The name, the Long time value and the property id go to the repo exactly as given.
        viewModelScope.launch {
            propertyRepo.addPropertyReminder(name, dateTime, propertyId).collect(UploadNewReminderCollector(this@PropertyDetailViewModel))
        }
    }


    /************************************ FETCH REMINDER ******************************************/

    fun refreshRemindersList(){
        // Refresh restarts reminders from offset 0. It only does so when no reminder page is
        // loading.
        if (areRemindersNotFetching()){
            _reminderSwipeRefresh.value = true
            _reminderOffset = 0
            _reminderList.value = emptyList()
            _allReminderRecordsFetched = false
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
            // Both reminder gates must pass before a request goes out.
            if (areRemindersNotFetching()&&canFetchMoreReminders()){
                // Stays set until setRemindersFetchCompleted runs.
                _areReminderRecordsFetching = true

                viewModelScope.launch {
                    // Collects one reminder page through UploadedRemindersListCollector.
                    propertyRepo.getPropertyReminders(_reminderLimit,_reminderOffset,getProperty.propertyId).collect(UploadedRemindersListCollector(this@PropertyDetailViewModel))
                }
            }
        }
    }

    /************************************ DELETE REMINDERS BY ID ******************************************/
    fun deleteReminderById(reminderId :Int) {
        // DeleteReminderCollector drops the deleted item from the list on success.
        viewModelScope.launch {
            // The reminder id goes to the collector with the view model.
            propertyRepo.deletePropertyReminder(reminderId).collect(DeleteReminderCollector(this@PropertyDetailViewModel, reminderId))
        }
    }


    //Check whether list is empty
    internal fun updateReminderNothingFound(){
        // True only while the reminder list is empty.
        _reminderNothingFound.value = _reminderList.value.isEmpty()
    }

    //Mark request as completed
    internal fun setRemindersFetchCompleted(){
        // Releases the reminder busy flag and lowers both reminder indicators.
        _areReminderRecordsFetching = false
        _reminderProgressBar.value = false
        _reminderSwipeRefresh.value = false
    }


    //Both return true when a new request may start

    private fun areRemindersNotFetching(): Boolean {
        return _areReminderRecordsFetching.not()
    }

    private fun canFetchMoreReminders(): Boolean {
        return _allReminderRecordsFetched.not()
    }



    /**
     * Kotlin runs property initializers and init blocks in the order they are written. Placing
     * this block last means every flag, flow and limit above exists before the first fetch. Moved
     * to the top, the fetches would read uninitialized flows, which are still null, and fail.
     */
    init {
        // Logs null when the argument was missing. In that case each of the six fetches below only
        // logs.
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
