/*
 * Runs four photo-processing requests (hue, filter, repair, sketch) through PhotoApi on the IO
 * dispatcher inside viewModelScope, so the work stops when the view model is cleared. Each kind of
 * success goes to its own LiveData. Failures reported by the API, and exceptions thrown, go to the
 * shared errorMessage. postValue is used because values are set from a background thread.
 */
package photo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.PhotoApi
import base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.allaren.greenplum.model.BaiDuPhotoRepairModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.PhotoResult

class PhotoGeneratingViewModel : BaseViewModel() {
    /**
     * Shared by all four requests, so this value alone does not tell an observer which request
     * failed.
     */
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val sketchResult: MutableLiveData<String> = MutableLiveData()
    val filterResult: MutableLiveData<PhotoResult> = MutableLiveData()
    val hueResult: MutableLiveData<String> = MutableLiveData()
    val repairResult: MutableLiveData<String> = MutableLiveData()

    /**
     * 色调调整
     */
    fun requestPhotoHueApi(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {

                    // Success and failure come back through the two callbacks. The catch below
                    // only covers exceptions thrown synchronously by photoHue itself.
                    PhotoApi.photoHue(filePath, {
                        //加载成功
                        hueResult.postValue(it)
                    }, {
                        //加载失败
                        errorMessage.postValue(it)
                    })


                } catch (e: Exception) {
                    //加载失败
                    errorMessage.postValue("生成失败")

                }
            }
        }
    }

    /**
     * 滤镜生成
     */
    fun requestPhotoFilterApi(filePath: String, type: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {

                    // A null result posts nothing, so observers get neither a result nor an error.
                    val photoResult = PhotoApi.photoFilter(filePath, type)
                    photoResult?.let {
                        // A null or empty errorMsg counts as success. For example, an errorMsg of
                        // "" posts the whole PhotoResult.
                        if (it.errorMsg.isNullOrEmpty()) {
                            filterResult.postValue(it)
                        } else {
                            errorMessage.postValue(it.errorMsg)
                        }
                    }


                } catch (e: Exception) {
                    //加载失败
                    errorMessage.postValue("生成失败")

                }
            }
        }
    }

    //适配百度模型
    private class RepairModelToken : TypeToken<BaiDuPhotoRepairModel>()

    /**
     * 照片修复
     */
    fun requestPhotoRepairApi(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {

                    PhotoApi.photoRepair(filePath)?.let {
                        // The TypeToken subclass gives Gson the BaiDuPhotoRepairModel type, so it
                        // can parse the raw response string.
                        val repairModel = GsonUtils.fromJson<BaiDuPhotoRepairModel>(it, RepairModelToken().type)
                        if (!repairModel.image.isNullOrEmpty()) {
                            repairResult.postValue(repairModel.image!!)
                        } else {
                            // If both image and error_msg are missing, the !! throws and the catch
                            // posts the generic failure text instead.
                            errorMessage.postValue(repairModel.error_msg!!)
                        }

                    }
                } catch (e: Exception) {
                    //加载失败
                    errorMessage.postValue("生成失败")

                }
            }
        }
    }

    /**
     * 素描生成
     */
    fun requestPhotoSketchApi(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {

                    // Follows the same callback pattern as the hue request, with results delivered
                    // into sketchResult.
                    PhotoApi.photoSketch(filePath, {
                        //加载成功
                        sketchResult.postValue(it)
                    }, {
                        //加载失败
                        errorMessage.postValue(it)
                    })

                } catch (e: Exception) {
                    //加载失败
                    errorMessage.postValue("生成失败")

                }
            }
        }
    }


}
