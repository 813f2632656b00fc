/*
 * Wraps Glide so views and coroutines can load images without repeating request setup. Every view
 * loader first checks, through the isContextAlive extension, that the view's context is not a
 * finishing or destroyed activity. It then builds a request with a placeholder and an optional
 * crop, blur or rounded-corner transformation, and lets Glide put the result into the ImageView.
 * getBitmapFromUrl instead blocks on an IO thread for the decoded bitmap and returns a private
 * mutable copy. The trailing one-line functions only forward to loadImage or loadCircleImage with
 * default arguments.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.torvinia.health.ResourceIdsGroup3
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GlideUtil {

    /**
     * 从给定的图片URL中加载图片，返回可修改的 Bitmap 副本，出错时返回 null
     */
    suspend fun getBitmapFromUrl(context: Context, imageUrl: String): Bitmap? = withContext(
        Dispatchers.IO) {
        // Any failure while loading or copying is logged and turned into null, so callers must
        // handle a null bitmap.
        return@withContext try {
            val futureTarget = Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .submit()
            // get() blocks until Glide has decoded the image, which is why the whole body runs on
            // Dispatchers.IO.
            val originalBitmap = futureTarget.get()
            // The copy is taken before clear releases Glide's own bitmap, so the caller owns a
            // mutable bitmap it may edit or recycle; a null config falls back to ARGB_8888.
            originalBitmap.copy(originalBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                .also { Glide.with(context).clear(futureTarget) }
        } catch (e: Exception) {
            LogUtil.error("GlideUtil getByteArrayFromUrl: Glide加载图片出错")
            e.printStackTrace()
            null
        }
    }

    /**
     * 安全设置图片资源
     */
    fun setImageResourceSafe(resId: Int, imageView: ImageView){
        // Returns silently for a finishing or destroyed activity, leaving the view unchanged.
        if (!imageView.context.isContextAlive()) {
            return
        }
        imageView.setImageResource(resId)
    }

    /**
     * 检查 Context 是否还活着（未销毁或未结束）
     */
    fun Context.isContextAlive(): Boolean {
        // Only activities are checked; any other context, such as the application context, counts
        // as alive.
        if (this is Activity) {
            if (isDestroyed || isFinishing) {
                return false
            }
        }
        return true
    }

    /**
     * 加载图片
     */
    fun loadImage(imageUrlOrBitmap: Any?, imageView: ImageView, placeholder: Int = ResourceIdsGroup3.image_placeholder) {
        if (!imageView.context.isContextAlive()) {
            return
        }
        // The model may be a URL, a bitmap or a resource id, since Glide accepts each of these as
        // the load source.
        Glide.with(imageView.context)
            .load(imageUrlOrBitmap)
            .apply(RequestOptions().placeholder(placeholder))
            .into(imageView)
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(imageUrlOrBitmap: Any?, imageView: ImageView, placeholder: Int = ResourceIdsGroup3.image_placeholder) {
        if (!imageView.context.isContextAlive()) {
            return
        }
        Glide.with(imageView.context)
            .load(imageUrlOrBitmap)
            .apply(RequestOptions().placeholder(placeholder))
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    /**
     * 加载模糊图片
     */
    fun loadBlurImage(imageUrlOrBitmap: Any?, imageView: ImageView, placeholder: Int) {
        if (!imageView.context.isContextAlive()) {
            return
        }
        Glide.with(imageView.context)
            .load(imageUrlOrBitmap)
            .apply(RequestOptions().placeholder(placeholder))
            .apply(RequestOptions.bitmapTransform(BlurTransformation()))
            .into(imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedImage(imageUrlOrBitmap: Any?, imageView: ImageView, placeholder: Int = ResourceIdsGroup3.image_placeholder, cornerRadius: Int = 40) {
        if (!imageView.context.isContextAlive()) {
            return
        }
        Glide.with(imageView.context)
            .load(imageUrlOrBitmap)
            .apply(RequestOptions().placeholder(placeholder))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(cornerRadius)))
            .into(imageView)
    }

    /**
     * 设置图片，带变换和占位符
     */
    fun loadImageWithTransform(
        imageUrlOrBitmap: Any?,
        imageView: ImageView,
        placeholder: Int = ResourceIdsGroup3.image_placeholder,
        cornerRadius: Int = 40
    ) {
        if (!imageView.context.isContextAlive()) {
            return
        }
        // The later transforms call replaces the single RoundedCorners set just before it, so the
        // final chain is CenterCrop then RoundedCorners: the image is cropped to fill the view
        // first, then its corners are rounded.
        val transformations = RequestOptions().transform(RoundedCorners(cornerRadius))
            .apply { transforms(CenterCrop(), RoundedCorners(cornerRadius)) }
        Glide.with(imageView.context)
            .load(imageUrlOrBitmap)
            .apply(transformations)
            .apply(RequestOptions().placeholder(placeholder))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its default failure handling,
                    // putting the error or placeholder drawable into the view.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the loaded drawable on the view itself.
                    return false
                }

            })
            .into(imageView)
    }

    /** loadImage under the other names its callers use. */
    fun loadImageWithPlaceholder(imageUrlOrBitmap: Any?, imageView: ImageView, placeholder: Int = ResourceIdsGroup3.image_placeholder) =
        loadImage(imageUrlOrBitmap, imageView, placeholder)

    fun loadImageDefault(imageUrlOrBitmap: Any?, imageView: ImageView) = loadImage(imageUrlOrBitmap, imageView)

    fun loadImageSimple(imageUrlOrBitmap: Any?, imageView: ImageView) = loadImage(imageUrlOrBitmap, imageView)

    /**
     * A drawable resource id is passed as the model, so it goes through Glide with the default
     * placeholder instead of setImageResource.
     */
    fun loadImageRes(resId: Int, imageView: ImageView) = loadImage(resId, imageView)

    /** A round head image. */
    fun loadAvatar(imageUrlOrBitmap: Any?, imageView: ImageView) = loadCircleImage(imageUrlOrBitmap, imageView)

    fun loadAvatarImage(imageUrlOrBitmap: Any?, imageView: ImageView) = loadCircleImage(imageUrlOrBitmap, imageView)
}
