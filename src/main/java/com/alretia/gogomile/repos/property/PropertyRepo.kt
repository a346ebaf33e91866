package com.alretia.gogomile.repos.property

import com.alretia.gogomile.models.property.create.AddDocument
import com.alretia.gogomile.models.property.create.AddDrawing
import com.alretia.gogomile.models.property.create.AddMap
import com.alretia.gogomile.models.property.create.AddNote
import com.alretia.gogomile.models.property.create.AddPhoto
import com.alretia.gogomile.models.property.create.AddProperty
import com.alretia.gogomile.models.property.create.AddReminder
import com.alretia.gogomile.models.property.delete.DeleteDocument
import com.alretia.gogomile.models.property.delete.DeleteDrawing
import com.alretia.gogomile.models.property.delete.DeleteMap
import com.alretia.gogomile.models.property.delete.DeleteNote
import com.alretia.gogomile.models.property.delete.DeletePhoto
import com.alretia.gogomile.models.property.delete.DeleteProperty
import com.alretia.gogomile.models.property.delete.DeleteReminder
import com.alretia.gogomile.models.property.display.Document
import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.models.property.update.UpdateNote
import com.alretia.gogomile.models.property.update.UpdateProperty
import com.alretia.gogomile.utils.response.Response
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Property operations, each returned as a Flow of Response. Callers never pass the Authorization
 * token or userId; the implementation must supply them. Here paging takes limit before offset, the
 * reverse of ApiInterface, so arguments must be swapped when forwarding: getProperties(10, 20)
 * maps to offset 20, limit 10. getPropertyAllMaps fetches every map for a property without paging.
 * Map in this file is the property display model, not kotlin.collections.Map. addProperty
 * requires a File and updateProperty takes a null File to keep the image; both require non-null
 * coordinates, area and perimeter, although the API accepts null for each. latLngs is forwarded
 * unchanged as the "latlng" part, and a reminder date is a Long.
 */
interface PropertyRepo {

    /** API request to get all properties **/
    fun getProperties(limit: Int, offset: Int): Flow<Response<List<Property>>>


    /** API request to get property documents by property id **/
    fun getPropertyDocuments(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Document>>>


    /** API request to get property maps by property id **/
    fun getPropertyMaps(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Map>>>

    /** API request to get all property maps by property id **/
    fun getPropertyAllMaps(propertyId: Int): Flow<Response<List<Map>>>


    /** API request to get property notes by property id **/
    fun getPropertyNotes(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Note>>>


    /** API request to get property photos by property id **/
    fun getPropertyPhotos(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Photo>>>


    /** API request to get property drawings by property id **/
    fun getPropertyDrawings(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Drawing>>>


    /** API request to get property reminders by property id **/
    fun getPropertyReminders(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Reminder>>>


    /** API request to add new property **/
    fun addProperty(
        area: Double,
        perimeter: Double,
        city: String,
        country: String,
        lat: Double,
        long: Double,
        file: File,
        type: String, name: String
    ): Flow<Response<AddProperty>>


    /** API request to add property note **/
    fun addPropertyNote(content: String, propertyId: Int): Flow<Response<AddNote>>

    /** API request to add property photo **/
    fun addPropertyPhoto(file: File, propertyId: Int): Flow<Response<AddPhoto>>

    /** API request to add property drawing **/
    fun addPropertyDrawing(file: File, propertyId: Int): Flow<Response<AddDrawing>>

    /** API request to add property map **/
    fun addPropertyMap(file: File, latLngs: String, propertyId: Int): Flow<Response<AddMap>>

    /** API request to add property document **/
    fun addPropertyDocument(name: String, file: File, propertyId: Int): Flow<Response<AddDocument>>

    /** API request to add property reminder **/
    fun addPropertyReminder(name: String, date: Long, propertyId: Int): Flow<Response<AddReminder>>

    /** API request to delete property by property id **/
    fun deleteProperty(propertyId: Int): Flow<Response<DeleteProperty>>

    /** API request to delete property note by note id **/
    fun deletePropertyNotes(noteId: Int): Flow<Response<DeleteNote>>

    /** API request to delete property photo by photo id **/
    fun deletePropertyPhoto(photoId: Int): Flow<Response<DeletePhoto>>

    /** API request to delete property drawing by drawing id **/
    fun deletePropertyDrawing(drawingId: Int): Flow<Response<DeleteDrawing>>

    /** API request to delete property map by map id **/
    fun deletePropertyMap(mapId: Int): Flow<Response<DeleteMap>>

    /** API request to delete property document by document id **/
    fun deletePropertyDocument(documentId: Int): Flow<Response<DeleteDocument>>

    /** API request to delete property reminder by reminder id **/
    fun deletePropertyReminder(reminderId: Int): Flow<Response<DeleteReminder>>

    /** API request to update property's note by note id **/
    fun updatePropertyNote(content: String, noteId: Int): Flow<Response<UpdateNote>>

    /** API request to update property **/
    fun updateProperty(
        propertyId: Int,
        area: Double,
        perimeter: Double,
        cityName: String,
        countryName: String,
        lat: Double,
        long: Double,
        file: File?,
        type: String, name: String
    ): Flow<Response<UpdateProperty>>
}
