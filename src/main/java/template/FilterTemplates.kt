package template

import com.allaren.greenplum.model.PhotoFilterModel

object FilterTemplates {
    private val names = listOf("原图", "黑白", "怀旧", "暖阳", "清新", "明亮")

    /** Index 0 is the original photo, the rest are filter types; the model at [shown] is marked. */
    fun buildFilterModels(shown: Int): ArrayList<PhotoFilterModel> =
        names.mapIndexedTo(ArrayList()) { index, name -> PhotoFilterModel(index, index, name, index == shown) }
}
