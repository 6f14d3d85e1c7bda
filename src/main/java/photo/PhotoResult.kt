/*
 * Parsed reply: an image string, or an error from error_msg.
 */
package photo

import com.google.gson.annotations.SerializedName

data class PhotoResult(
    val image: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
)
