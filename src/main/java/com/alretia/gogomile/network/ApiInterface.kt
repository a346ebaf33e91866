/*
 * Declares the HTTP endpoints the app calls, as Retrofit suspend functions that are all sent as
 * POST: sign-in, profile edits, and property records with their notes, photos, drawings, maps,
 * documents and reminders. The caller passes the Authorization header value on every call except
 * socialLogin. Plain calls put every argument in the URL query. @Multipart calls send each field
 * as a form part, so the Retrofit instance needs a converter that can write Int, String and Double
 * parts. Each function returns the decoded response model directly, and a non-2xx status is thrown
 * as an HttpException.
 */
package com.alretia.gogomile.network

import com.alretia.gogomile.models.auth.AuthResponse
import com.alretia.gogomile.models.auth.UpdateResponse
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
import com.alretia.gogomile.models.property.display.GetDocuments
import com.alretia.gogomile.models.property.display.GetDrawings
import com.alretia.gogomile.models.property.display.GetMaps
import com.alretia.gogomile.models.property.display.GetNotes
import com.alretia.gogomile.models.property.display.GetPhotos
import com.alretia.gogomile.models.property.display.GetProperties
import com.alretia.gogomile.models.property.display.GetReminders
import com.alretia.gogomile.models.property.update.UpdateNote
import com.alretia.gogomile.models.property.update.UpdateProperty
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiInterface {


    /** Login user with social media**/
    @POST("register")
    suspend fun socialLogin(
        @Query("name") name: String,
        @Query("email") email: String,
        @Query("token") accountId: String,
        @Query("authType") authType: String,
        @Query("userType") userType: String,
        @Query("profilePicture") profile: String?
    ): AuthResponse


    /** Update user details**/
    @Multipart
    @POST("updateProfile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Part("userId") userId: Int,
        @Part("name") name: String,
        @Part("email") email: String,
        @Part profilePart: MultipartBody.Part?
    ): UpdateResponse


    /** Add new property **/
    @Multipart
    @POST("addProperty")
    suspend fun uploadProperty(
        @Header("Authorization") token: String,
        @Part("userId") userId: Int?,
        @Part imagePart: MultipartBody.Part?,
        @Part("propertyName") name: String,
        @Part("type") propertyType: String,
        @Part("lat") latitude: Double?,
        @Part("long") longitude: Double?,
        @Part("city") city: String,
        @Part("country") country: String,
        @Part("area") area: Double?,
        @Part("perimeter") perimeter: Double?,
    ): AddProperty


    /** Get all properties by user id **/
    @POST("userProperties")
    suspend fun getPropertiesByUserId(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("userId") userId: Int,
    ): GetProperties


    /** add new note to property **/
    @POST("createNotes")
    suspend fun addNoteToProperty(
        @Header("Authorization") token: String,
        @Query("userId") userId: Int?,
        @Query("text") content: String,
        @Query("propertyId") propertyId: Int?,
    ): AddNote


    /** add new photo to property **/
    @Multipart
    @POST("createPhoto")
    suspend fun addPhotoToProperty(
        @Header("Authorization") token: String,
        @Part("userId") userId: Int?,
        @Part imagePart: MultipartBody.Part,
        @Part("propertyId") propertyId: Int?,
    ): AddPhoto


    /** add new drawing to property **/
    @Multipart
    @POST("createDraw")
    suspend fun addDrawingToProperty(
        @Header("Authorization") token: String,
        @Part("userId") userId: Int?,
        @Part imagePart: MultipartBody.Part,
        @Part("propertyId") propertyId: Int?,
    ): AddDrawing


    /** add new map to property **/
    @Multipart
    @POST("createMap")
    suspend fun addMapToProperty(
        @Header("Authorization") token: String,
        @Part("userId") userId: Int?,
        @Part imagePart: MultipartBody.Part,
        @Part("latlng") latLngJson: String,
        @Part("propertyId") propertyId: Int?,
    ): AddMap


    /** add new document to property **/
    @Multipart
    @POST("createDocument")
    suspend fun addDocumentToProperty(
        @Header("Authorization") token: String,
        @Part("userId") userId: Int?,
        @Part documentPart: MultipartBody.Part,
        @Part("name") documentName: String,
        @Part("propertyId") propertyId: Int?,
    ): AddDocument


    /** add new reminder to property **/
    @POST("createReminder")
    suspend fun addReminderToProperty(
        @Header("Authorization") token: String,
        @Query("userId") userId: Int?,
        @Query("date") reminderTime: Long?,
        @Query("name") reminderName: String,
        @Query("propertyId") propertyId: Int?,
    ): AddReminder


    /** Get notes by property **/
    @POST("noteList")
    suspend fun getNotesByPropertyId(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("propertyId") propertyId: Int,
    ): GetNotes


    /** Get photos by property **/
    @POST("photoList")
    suspend fun getPhotosByPropertyId(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("propertyId") propertyId: Int,
    ): GetPhotos


    /** Get drawings by property **/
    @POST("drawlist")
    suspend fun getDrawingsByPropertyId(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("propertyId") propertyId: Int,
    ): GetDrawings


    /** Get Maps by property **/
    @POST("mapList")
    suspend fun getMapsByPropertyId(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("propertyId") propertyId: Int,
    ): GetMaps


    /** Get documents by property **/
    @POST("documentList")
    suspend fun getDocumentsByPropertyId(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("propertyId") propertyId: Int,
    ): GetDocuments


    /** Get reminders by property **/
    @POST("reminderList")
    suspend fun getRemindersByPropertyId(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("propertyId") propertyId: Int,
    ): GetReminders


    /** delete property **/
    @POST("deleteProperty")
    suspend fun deletePropertyById(
        @Header("Authorization") token: String,
        @Query("propertyId") propertyId: Int,
    ): DeleteProperty


    /** delete note **/
    @POST("deleteNote")
    suspend fun deleteNoteById(
        @Header("Authorization") token: String,
        @Query("noteId") noteId: Int,
    ): DeleteNote


    /** delete photo **/
    @POST("deletePhoto")
    suspend fun deletePhotoById(
        @Header("Authorization") token: String,
        @Query("photoId") photoId: Int,
    ): DeletePhoto


    /** delete drawing **/
    @POST("deleteDraw")
    suspend fun deleteDrawingById(
        @Header("Authorization") token: String,
        @Query("drawId") drawingId: Int,
    ): DeleteDrawing


    /** delete map **/
    @POST("deleteMap")
    suspend fun deleteMapById(
        @Header("Authorization") token: String,
        @Query("mapId") mapId: Int,
    ): DeleteMap


    /** delete document **/
    @POST("deleteDocument")
    suspend fun deleteDocumentById(
        @Header("Authorization") token: String,
        @Query("documentId") documentId: Int,
    ): DeleteDocument


    /** delete reminder **/
    @POST("deleteReminder")
    suspend fun deleteReminderById(
        @Header("Authorization") token: String,
        @Query("reminderId") reminderId: Int,
    ): DeleteReminder


    /** update note **/
    @POST("updateNotes")
    suspend fun updateNoteById(
        @Header("Authorization") token: String,
        @Query("noteId") noteId: Int,
        @Query("text") noteContent: String,
    ): UpdateNote


    /** update property **/
    @Multipart
    @POST("updateProperty")
    suspend fun updateProperty(
        @Header("Authorization") token: String,
        @Part imagePart: MultipartBody.Part?,
        @Part("userId") userId: Int,
        @Part("propertyId") propertyId: Int,
        @Part("propertyName") name: String,
        @Part("type") propertyType: String,
        @Part("lat") latitude: Double?,
        @Part("long") longitude: Double?,
        @Part("city") city: String,
        @Part("country") country: String,
        @Part("area") area: Double?,
        @Part("perimeter") perimeter: Double?,
    ): UpdateProperty


    /** Get all maps by property id **/
    @POST("getMap")
    suspend fun getAllMapsByPropertyId(
        @Header("Authorization") token: String,
        @Query("propertyId") propertyId: Int,
    ): GetMaps
}
