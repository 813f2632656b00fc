/*
 * Renders a string as a QR code bitmap with ZXing, using UTF-8 and error-correction level H, and
 * can place a logo over its center. generateQRCode builds the bit matrix and the pixels. When a
 * logo is given, it passes the bitmap to addLogoToQRCode. Any exception makes the result null.
 */
package com.torvinia.health.news.v6.util

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QRCodeGenerator {

    fun generateQRCode(content: String, width: Int = 300, height: Int = 300,logo: Bitmap? = null): Bitmap? {
        // Blank content, such as "  ", returns null without encoding.
        if (content.isBlank()) return null
        return try {
            val hints = HashMap<EncodeHintType, Any>().apply {
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
                put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            }
            val writer = MultiFormatWriter()
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Set modules become opaque black and unset ones opaque white, with one
                    // setPixel call for each pixel of the width×height bitmap.
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) 0xff000000.toInt() else 0xffffffff.toInt())
                }
            }
            if (logo != null) addLogoToQRCode(bitmap, logo) else bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun addLogoToQRCode(qrBitmap: Bitmap, logo: Bitmap): Bitmap {
        val width = qrBitmap.width
        val height = qrBitmap.height
        val logoWidth = logo.width
        val logoHeight = logo.height

        // Scales the logo to a fifth of each side whatever its aspect ratio, for example 60×60 on
        // a 300×300 code. Level H error correction, set above, leaves room for this covered area.
        val scaledLogo = Bitmap.createScaledBitmap(logo, width / 5, height / 5, true)
        // Makes a mutable ARGB_8888 copy so that Canvas can draw on it; the input bitmap is not
        // changed.
        val resultBitmap = qrBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(resultBitmap)
        // Centers the logo: on a 300×300 code with a 60×60 logo, both offsets are (300-60)/2 =
        // 120.
        val left = (width - scaledLogo.width) / 2f
        val top = (height - scaledLogo.height) / 2f
        canvas.drawBitmap(scaledLogo, left, top, null)

        return resultBitmap
    }
}
