/*
 * Shows a filtered photo above a horizontal strip of filter templates and switches the displayed
 * image when another template is picked. arrayData is the list the adapter draws, and each model's
 * index must equal its position in that list. lastInfo holds the selected model, and currentIndex
 * mirrors its index. findSelectedItem must run before any click, because the click handler reads
 * lastInfo. A template with no stored path launches PhotoGeneratingActivity, and its result
 * returns through onActivityResult, which then calls updateFilterImage.
 */
package com.allaren.greenplum.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.allaren.greenplum.base.ApiCacheActivity
import com.allaren.greenplum.model.PhotoFilterModel
import databinding.ActivityPhotoFilterResultBinding
import imagedecode.BitmapDecoder
import imageloader.ImageLoader
import java.io.File
import listadapter.BaseItemDelegateAdapter
import photofilter.FilterItemDelegate
import report.AdReporter
import store.BackgroundStore
import template.FilterTemplates

/**
 * 滤镜结果页。
 */
class PhotoFilterResultActivity : ApiCacheActivity() {

    internal val binding by lazy { ActivityPhotoFilterResultBinding.inflate(layoutInflater) }
    private lateinit var newInfo: PhotoFilterModel
    private lateinit var lastInfo: PhotoFilterModel
    private var filePath: String = ""
    private var outputPath: String? = ""
    private lateinit var adapter: FilterItemDelegate
    private lateinit var arrayData: ArrayList<PhotoFilterModel>
    /**
     * Kept equal to lastInfo.index after every selection change.
     */
    internal var currentIndex: Int = 0

    companion object {
        fun start(filePath: String) {
            val intent = Intent(Utils.getApp(), PhotoFilterResultActivity::class.java)
            intent.putExtra("filePath", filePath)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun initData() {
        setContentView(binding.root)
        // A missing extra becomes an empty path, not null.
        filePath = intent.getStringExtra("filePath") ?: ""
        outputPath = BackgroundStore.getDefaultPath()

        binding.titleBar.setBackModel(3)
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setSaveVisibility(true)

        setupAdapter()
        initListeners()

        // A null default path leaves the image view empty.
        outputPath?.let { showImage(it) }
    }

    override fun reportPageView() {
        AdReporter.reportPageView("\u7167\u7247\u6ee4\u955c\u7ed3\u679c\u9875")
    }

    private fun setupAdapter() {
        arrayData = FilterTemplates.buildFilterModels(1)
        adapter = FilterItemDelegate(arrayData)
        binding.rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilter.adapter = adapter
        findSelectedItem()

        adapter.setOnItemClickListener { tempAdapter: BaseItemDelegateAdapter<PhotoFilterModel, *>, _: View, position: Int ->
            newInfo = tempAdapter.getItem(position)
            // Clicking the already selected template does nothing.
            if (lastInfo.index == newInfo.index) {
                return@setOnItemClickListener
            }
            val path = getItemPath(newInfo.index)
            // A null or empty stored path means this filter has not been generated yet, so the
            // photo is sent for generation with request code 0x112.
            if (path.isNullOrEmpty()) {
                PhotoGeneratingActivity.start(this, filePath, newInfo.code, true, 0x112)
            } else {
                updateFilterImage(path)
            }
        }
    }

    private fun initListeners() {
        binding.titleBar.setSaveButton("回首页") {
            MainActivity.start()
            finish()
        }
        binding.tvSave.setOnClickListener(PhotoFilterSaveClickListener(binding.tvSave, this))
    }

    private fun updateFilterImage(path: String) {
        // Paths containing "/storage" go through ImageLoader as files, and any other path is
        // decoded synchronously by showImage.
        if (path.indexOf("/storage", 0, false) > -1) {
            ImageLoader.load(binding.ivFilterContent, File(path))
        } else {
            showImage(path)
        }

        // Stores the path so that a later click on this template skips generation.
        updateItemPath(newInfo.index, path)
        lastInfo.show = false
        // Replacing by index relies on index matching position. For example, moving from 2 to 4
        // clears show on slot 2 and sets it on slot 4.
        arrayData.removeAt(lastInfo.index)
        arrayData.add(lastInfo.index, lastInfo)
        newInfo.show = true
        arrayData.removeAt(newInfo.index)
        arrayData.add(newInfo.index, newInfo)
        lastInfo = newInfo
        currentIndex = newInfo.index
        // The whole strip is redrawn so both the old and new highlights update.
        adapter.submitList(arrayData)
        adapter.notifyDataSetChanged()
    }

    private fun findSelectedItem() {
        // Takes the first model with show set and throws if none has it.
        val target = arrayData.filter { it.show }[0]
        outputPath?.let { updateItemPath(target.index, it) }
        // Slot 0 always maps to the untouched source photo.
        updateItemPath(0, filePath)
        lastInfo = target
        currentIndex = target.index
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful generation results that carry data change the selection. The returned
        // path replaces the source photo.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 0x112 && data != null) {
            filePath = data.getStringExtra("filePath") ?: ""
            val path = BackgroundStore.getDefaultPath()
            outputPath = path
            updateFilterImage(path)
        }
        // super still receives every result, including ignored ones.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showImage(path: String) {
        val bitmap: Bitmap? = BitmapDecoder.decode(path)
        binding.ivFilterContent.setImageBitmap(bitmap)
    }
}
