/*
 * Fetches wallpaper and sticker-pack data through MainRepository inside viewModelScope and
 * publishes each outcome as a Resource on one of five LiveData streams, one per fetch method.
 * Every fetch follows the same path: check connectivity with NetworkHelper, call the repository,
 * then map the Retrofit Response to Resource.success or Resource.error before posting it. When the
 * device is offline a method only shows a toast and posts nothing, so observers keep whatever
 * value they last received. The methods share no state beyond the injected collaborators, so they
 * can be called in any order and concurrently.
 */
package com.example.testwallpaper.common

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.testwallpaper.R
import com.example.testwallpaper.WallApp
import com.example.testwallpaper.data.api.apiUtils.NetworkHelper
import com.example.testwallpaper.data.api.apiUtils.Resource
import com.example.testwallpaper.data.api.responseModel.GetSubCategoryResponse
import com.example.testwallpaper.data.api.responseModel.GetWallpaperResponse
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem
import com.example.testwallpaper.data.repository.MainRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class WallpaperViewModel @Inject constructor(
    private val mainRepository: MainRepository,
    private val networkHelper: NetworkHelper
) : ViewModel() {

    /**
     * The private mutable backing fields are written only by this class, through postValue from
     * coroutines. The UI reads them through the LiveData getters below.
     */
    private val _getWallpaperResponse = MutableLiveData<Resource<GetWallpaperResponse>>()
    /**
     * Holds the sticker-pack list itself. Its success check is therefore on the body alone, not on
     * an inner field.
     */
    private val _getAnimatedStickerResponse = MutableLiveData<Resource<ArrayList<StickerPacksItem>>>()
    /**
     * Has the same payload type as the wallpaper stream but is kept as a separate stream, so a
     * category load never reaches wallpaper observers.
     */
    private val _getCategoryResponse = MutableLiveData<Resource<GetWallpaperResponse>>()
    /**
     * Category and sub-category results share a type. Both count as success only when stickerPacks
     * is present.
     */
    private val _getWSCategoryResponse = MutableLiveData<Resource<GetSubCategoryResponse>>()
    private val _getWSSubCategoryResponse = MutableLiveData<Resource<GetSubCategoryResponse>>()

    /**
     * Exposed as LiveData so observers can read but not post.
     */
    val getWallpaperResponse: LiveData<Resource<GetWallpaperResponse>>
        get() = _getWallpaperResponse

    val getAnimatedStickerResponse: LiveData<Resource<ArrayList<StickerPacksItem>>>
        get() = _getAnimatedStickerResponse

    val getCategoryResponse: LiveData<Resource<GetWallpaperResponse>>
        get() = _getCategoryResponse

    val getWSCategoryResponse: LiveData<Resource<GetSubCategoryResponse>>
        get() = _getWSCategoryResponse

    val getWSSubCategoryResponse: LiveData<Resource<GetSubCategoryResponse>>
        get() = _getWSSubCategoryResponse

    /**
     * Checks connectivity synchronously and hands the answer to the callback on the caller's
     * thread. It posts nothing to any stream.
     */
    fun checkNetworkStatus(isNetwork: (Boolean) -> Unit) {
        isNetwork(networkHelper.isNetworkConnected())
    }

    /**
     * Loads wallpapers for one category into getWallpaperResponse. The context is used only for
     * the offline toast and its string resource.
     */
    fun getWallpaper(
        category: String?,
        mContext: Context,
        apiKey: String?
    ) {
        // The coroutine is tied to the ViewModel, so it is cancelled when the ViewModel is cleared
        // and nothing is posted after that.
        viewModelScope.launch {
            try {
                if (networkHelper.isNetworkConnected()) {
                    // Passes the literal string "true" as the second argument together with the
                    // caller's category and key.
                    val response = mainRepository.getWallpaper(category, "true", apiKey)
                    AppLog.i("getWallpaperResponse : $response")
                    // In Retrofit, isSuccessful means an HTTP code from 200 to 299, so a 404 or
                    // 500 goes to the error branch below.
                    if (response.isSuccessful) {
                        val responseResource = Resource.success(response.body())
                        // A 2xx reply can still lack its inner data. For example, a body with data
                        // null and message "x" yields Resource.error("x") instead of success.
                        if (responseResource.data?.data != null) {
                            _getWallpaperResponse.postValue(responseResource)
                        } else {
                            // Falls back to "Something went wrong" when either the body or its
                            // message is null.
                            val message = response.body()?.message
                            _getWallpaperResponse.postValue(
                                Resource.error(
                                    message ?: "Something went wrong",
                                    data = null
                                )
                            )
                        }
                    } else {
                        // A non-2xx reply becomes an error whose message is built from the error
                        // body object.
                        _getWallpaperResponse.postValue(
                            Resource.error(
                                response.errorBody().toString(),
                                data = null
                            )
                        )
                    }
                } else {
                    // Offline: a toast is the only feedback, and the stream is left unchanged.
                    AppUtil.displayToast(
                        mContext,
                        mContext.resources.getString(R.string.internet_connection)
                    )
                }
            } catch (e: Exception) {
                // Any exception from the request or the response mapping becomes an error, using
                // the localized message or, when that is null, the exception's string form.
                _getWallpaperResponse.postValue(
                    Resource.error(
                        e.localizedMessage ?: e.toString(),
                        data = null
                    )
                )
            }
        }

    }

    /**
     * Same flow as getWallpaper, but it calls the repository overload without a category and posts
     * to getCategoryResponse.
     */
    fun getCategoryWallpaper(mContext: Context, apiKey: String?) {
        viewModelScope.launch {
            try {
                if (networkHelper.isNetworkConnected()) {
                    // Only the literal "true" and the key are passed here.
                    val response = mainRepository.getWallpaper("true", apiKey)
                    AppLog.i("_getCategoryResponse : $response")
                    if (response.isSuccessful) {
                        val responseResource = Resource.success(response.body())
                        if (responseResource.data?.data != null) {
                            _getCategoryResponse.postValue(responseResource)
                        } else {
                            val message = response.body()?.message
                            _getCategoryResponse.postValue(
                                Resource.error(
                                    message ?: "Something went wrong",
                                    data = null
                                )
                            )
                        }
                    } else {
                        _getCategoryResponse.postValue(
                            Resource.error(
                                response.errorBody().toString(),
                                data = null
                            )
                        )
                    }
                } else {
                    AppUtil.displayToast(
                        mContext,
                        mContext.resources.getString(R.string.internet_connection)
                    )
                }
            } catch (e: Exception) {
                _getCategoryResponse.postValue(
                    Resource.error(
                        e.localizedMessage ?: e.toString(),
                        data = null
                    )
                )
            }
        }
    }

    /**
     * Loads sticker categories into getWSCategoryResponse. The repository takes the key first and
     * the category second, the reverse of this method's parameter order.
     */
    fun getWSCategory(mContext: Context,category :String?, apiKey: String?) {
        viewModelScope.launch {
            try {
                if (networkHelper.isNetworkConnected()) {
                    val response = mainRepository.getCategory(apiKey,category)
                    AppLog.i("getCategoryResponse : $response")
                    if (response.isSuccessful) {
                        val responseResource = Resource.success(response.body())
                        // Success requires a non-null stickerPacks list. An empty list still
                        // counts as success.
                        if (responseResource.data?.stickerPacks != null) {
                            _getWSCategoryResponse.postValue(responseResource)
                        } else {
                            val message = response.body()?.message
                            _getWSCategoryResponse.postValue(
                                Resource.error(
                                    message ?: "Something went wrong",
                                    data = null
                                )
                            )
                        }
                    } else {
                        // HTTP failures follow the same error mapping as the wallpaper fetch.
                        _getWSCategoryResponse.postValue(
                            Resource.error(
                                response.errorBody().toString(),
                                data = null
                            )
                        )
                    }
                } else {
                    AppUtil.displayToast(
                        mContext,
                        mContext.resources.getString(R.string.internet_connection)
                    )
                }
            } catch (e: Exception) {
                _getWSCategoryResponse.postValue(
                    Resource.error(
                        e.localizedMessage ?: e.toString(),
                        data = null
                    )
                )
            }
        }
    }

    /**
     * Loads the animated sticker list into getAnimatedStickerResponse. The request address comes
     * from getBaseUrl2 on a WallApp instance created on the spot.
     */
    fun getAnimatedSticker(mContext: Context,baseUrl :String?, apiKey: String?) {
        viewModelScope.launch {
            try {
                if (networkHelper.isNetworkConnected()) {
                    val response = mainRepository.getAnimatedSticker(WallApp().getBaseUrl2())
                    AppLog.i("getCategoryResponse : $response")
                    if (response.isSuccessful) {
                        val responseResource = Resource.success(response.body())
                        // Only a null body is rejected, so a 2xx reply with an empty list is
                        // posted as success.
                        if (responseResource.data != null) {
                            _getAnimatedStickerResponse.postValue(responseResource)
                        } else {
                            // The body is the list itself, with no message field, so the generic
                            // text is the only message available.
                            _getAnimatedStickerResponse.postValue(
                                Resource.error(
                                    "Something went wrong",
                                    data = null
                                )
                            )
                        }
                    } else {
                        _getAnimatedStickerResponse.postValue(
                            Resource.error(
                                response.errorBody().toString(),
                                data = null
                            )
                        )
                    }
                } else {
                    // Offline handling matches the other fetches: a toast only, with no post.
                    AppUtil.displayToast(
                        mContext,
                        mContext.resources.getString(R.string.internet_connection)
                    )
                }
            } catch (e: Exception) {
                _getAnimatedStickerResponse.postValue(
                    Resource.error(
                        e.localizedMessage ?: e.toString(),
                        data = null
                    )
                )
            }
        }
    }

    /**
     * Loads packs for a main category and sub-category pair into getWSSubCategoryResponse. It uses
     * the same success rule as getWSCategory.
     */
    fun getWSSubCategory(
        mainCategory: String?,
        subCategory: String?,
        mContext: Context,
        apiKey: String?
    ) {
        viewModelScope.launch {
            try {
                if (networkHelper.isNetworkConnected()) {
                    // Arguments are forwarded in the same order they arrive, and the key goes
                    // last.
                    val response =
                        mainRepository.getSubCategory(mainCategory, subCategory, apiKey)
                    AppLog.i("getSubCategoryResponse : $response")
                    if (response.isSuccessful) {
                        val responseResource = Resource.success(response.body())
                        // A missing stickerPacks field turns a 2xx reply into an error carrying
                        // the server message or the generic fallback.
                        if (responseResource.data?.stickerPacks != null) {
                            _getWSSubCategoryResponse.postValue(responseResource)
                        } else {
                            val message = response.body()?.message
                            _getWSSubCategoryResponse.postValue(
                                Resource.error(
                                    message ?: "Something went wrong",
                                    data = null
                                )
                            )
                        }
                    } else {
                        // Non-2xx replies post an error with null data.
                        _getWSSubCategoryResponse.postValue(
                            Resource.error(
                                response.errorBody().toString(),
                                data = null
                            )
                        )
                    }
                } else {
                    AppUtil.displayToast(
                        mContext,
                        mContext.resources.getString(R.string.internet_connection)
                    )
                }
            } catch (e: Exception) {
                // Exceptions here, as in every fetch, end up as errors on this method's own stream
                // only.
                _getWSSubCategoryResponse.postValue(
                    Resource.error(
                        e.localizedMessage ?: e.toString(),
                        data = null
                    )
                )
            }
        }
    }
}
