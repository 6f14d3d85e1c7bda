/*
 * Draws a decoded foreground, scaled and centered, over a background bitmap. downloadAndComposite
 * fetches and decodes the background, then passes it to composite. composite decodes the model's
 * foreground, picks a scale from the person_info count and resizes with scaleBitmap. Missing
 * input, an empty image or a failed step gives null.
 */
package bgchange

import auth.ImageDecoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix

import com.allaren.greenplum.model.BaiduChangeBgModel

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import numbers.Coercions

object ForegroundComposer {
    /**
     * A null bitmap, or one with a zero dimension, comes back unchanged. Otherwise the result is a
     * filtered copy scaled equally on both axes, so 400x300 at 0.5 becomes 200x150.
     */
    fun scaleBitmap(bitmap: Bitmap?, scale: Float): Bitmap? {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return bitmap
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    fun composite(background: Bitmap, foregroundModel: BaiduChangeBgModel): Bitmap? {
        val fgStr = foregroundModel.foreground
        val pInfoArray = foregroundModel.person_info
        if (fgStr == null || pInfoArray == null || pInfoArray.isEmpty()) return null
        // Drawing goes onto this new bitmap, never onto the background passed in.
        val canvasBitmap = Bitmap.createBitmap(
            background.width,
            background.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(canvasBitmap)
        canvas.drawBitmap(background, 0.0f, 0.0f, null)
        val decodedFg = ImageDecoder.decode(fgStr)
        if (decodedFg == null || decodedFg.width == 0 || decodedFg.height == 0) return null
        val scaleFactor: Float
        // With two or more person_info entries, the scale comes from the image sizes. With exactly
        // one, it comes from that entry's width and height, minus 0.3.
        if (pInfoArray.size > 1)
            // Division happens on floats, so a 1080-wide background over a 500-wide foreground
            // gives 2.16, and a foreground larger than the background scales down, not to 0.
            scaleFactor = Coercions.coerceFloat(
                (background.width.toFloat() / decodedFg.width),
                (background.height.toFloat() / decodedFg.height)
            )
        else
            scaleFactor = (Coercions.coerceDouble(
                (background.width / pInfoArray[0].width),
                (background.height / pInfoArray[0].height)
            ) - 0.3f).toFloat()

        // Draws the scaled foreground centered over a copy of the background.
        val scaledFg = scaleBitmap(decodedFg, scaleFactor) ?: return null
        // A foreground wider than the background gets a negative offset and overhangs both sides
        // equally, so 1200 wide on 1080 gives left -60.
        val left = (1.0f * (background.width - scaledFg.width) / 2.0f)
        val top = (1.0f * (background.height - scaledFg.height) / 2.0f)
        canvas.drawBitmap(scaledFg, left, top, null)
        canvas.save()
        canvas.restore()
        return canvasBitmap
    }

    fun downloadAndComposite(imageUrl: String, bgModel: BaiduChangeBgModel): Bitmap? {
        return try {
            // A malformed URL returns null from the whole function at once, without going through
            // the outer catch.
            val url = try {
                URL(imageUrl)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                return null
            }
            val conn = url.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.connect()
            val iStream = conn.inputStream
            try {
                // An undecodable response gives null, like a failed download.
                val bitmap = BitmapFactory.decodeStream(iStream) ?: return null
                composite(bitmap, bgModel)
            } finally {
                // Runs even when decoding returns early.
                iStream.close()
                conn.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }
}
