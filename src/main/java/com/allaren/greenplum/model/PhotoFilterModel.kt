package com.allaren.greenplum.model

/**
 * One entry of the filter list: its position, the filter type sent to the API and its name.
 */
data class PhotoFilterModel(
    val index: Int,
    val code: Int,
    val name: String,
    var show: Boolean = false
)
