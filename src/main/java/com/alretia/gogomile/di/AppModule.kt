/*
 * Dagger module of app-wide singletons: one Retrofit client and the ApiInterface built from it,
 * the app's private SharedPreferences file, a ResourceUtility, and the two repositories built on
 * them. Dagger matches parameters by type, so PropertyRepo receives the same AuthRepo,
 * ApiInterface and ResourceUtility instances as every other consumer.
 */
package com.alretia.gogomile.di

import android.content.Context
import android.content.SharedPreferences
import com.alretia.gogomile.network.ApiInterface
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.repos.auth.AuthRepoImpl
import com.alretia.gogomile.repos.property.PropertyRepo
import com.alretia.gogomile.repos.property.PropertyRepoImpl
import com.alretia.gogomile.utils.constants.API_URL
import com.alretia.gogomile.utils.extensions.ResourceUtility
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The system property that points the app at another backend, such as one on this machine. */
const val API_URL_SETTING: String = "gogomile.api.url"

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The base URL is read once, when the singleton is first built: the system property wins if
     * set, otherwise API_URL is used. Retrofit throws if the chosen URL does not end in a slash,
     * and Gson converts request and response bodies.
     */
    @Provides
    @Singleton
    fun providesRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(API_URL_SETTING) ?: API_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun providesApiInterface(retrofit: Retrofit): ApiInterface = retrofit.create(ApiInterface::class.java)

    /**
     * Private mode limits the file to this app, and every injected SharedPreferences reads and
     * writes this one named file.
     */
    @Provides
    @Singleton
    fun providesPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("gogomile-preferences", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun providesResources(@ApplicationContext context: Context): ResourceUtility = ResourceUtility(context)

    @Provides
    @Singleton
    fun providesAuthRepo(
        apiInterface: ApiInterface,
        preferences: SharedPreferences,
        resourceUtility: ResourceUtility
    ): AuthRepo = AuthRepoImpl(apiInterface, preferences, resourceUtility)

    @Provides
    @Singleton
    fun providesPropertyRepo(
        authRepo: AuthRepo,
        apiInterface: ApiInterface,
        resourceUtility: ResourceUtility
    ): PropertyRepo = PropertyRepoImpl(authRepo, apiInterface, resourceUtility)
}
