/*
 * Holds a returned image string and an error message, both null until set.
 */
package com.allaren.greenplum.model

class BaiDuPhotoRepairModel {
    var image: String? = null
    var error_msg: String? = null
}
