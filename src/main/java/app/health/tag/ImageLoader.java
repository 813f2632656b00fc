package app.health.tag;

import android.widget.ImageView;

import app.util.GlideUtil;

/**
 * Loads an image (url, Uri, file, bitmap or drawable id) into an ImageView through
 * app.util.GlideUtil. A placeholder of 0 shows none, a radius of 0 leaves the corners square.
 * The forms that take the loader, a mask and a marker are the ones Java callers use for the
 * default arguments: bit 2 of the mask leaves placeholder at 0, bit 3 leaves radius at 0.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public static void load(Object src, ImageView view, int placeholder, int radius) {
        if (radius > 0) {
            GlideUtil.INSTANCE.loadRoundedImage(src, view, placeholder, radius);
        } else {
            GlideUtil.INSTANCE.loadImage(src, view, placeholder);
        }
    }

    public static void load(Object src, ImageView view, int placeholder) {
        load(src, view, placeholder, 0);
    }

    public static void load(Object src, ImageView view) {
        load(src, view, 0, 0);
    }

    public static void loadImage(Object src, ImageView view) {
        load(src, view, 0, 0);
    }

    public static void loadUri(Object uri, ImageView view) {
        load(uri, view, 0, 0);
    }

    public static void loadWithPlaceholder(Object src, ImageView view, int placeholder) {
        load(src, view, placeholder, 0);
    }

    public static void loadDrawable(int resId, ImageView view) {
        view.setImageResource(resId);
    }

    public static void showResource(int resId, ImageView view) {
        view.setImageResource(resId);
    }

    public static void displayImage(Object src, ImageView view, int placeholder, int radius) {
        load(src, view, placeholder, radius);
    }

    public static void load(ImageLoader loader, Object src, ImageView view, int placeholder, int mask, Object marker) {
        load(src, view, (mask & 4) != 0 ? 0 : placeholder, 0);
    }

    public static void load$default(ImageLoader loader, Object src, ImageView view, int placeholder, int radius,
            int mask, Object marker) {
        load(src, view, (mask & 4) != 0 ? 0 : placeholder, (mask & 8) != 0 ? 0 : radius);
    }

    public static void loadImage(ImageLoader loader, Object src, ImageView view, int placeholder, int mask, Object marker) {
        load(loader, src, view, placeholder, mask, marker);
    }

    public static void loadImage$default(ImageLoader loader, Object src, ImageView view, int placeholder, int mask,
            Object marker) {
        load(loader, src, view, placeholder, mask, marker);
    }

    public static void loadImage(ImageLoader loader, Object src, ImageView view, int placeholder, int radius, int mask,
            Object marker) {
        load$default(loader, src, view, placeholder, radius, mask, marker);
    }

    /** A head image: round. */
    public static void loadHeadImage(ImageLoader loader, Object src, ImageView view, int placeholder, int mask,
            Object marker) {
        GlideUtil.INSTANCE.loadCircleImage(src, view, (mask & 4) != 0 ? 0 : placeholder);
    }

    public static void loadAvatar$default(ImageLoader loader, Object src, ImageView view, int placeholder, int mask,
            Object marker) {
        loadHeadImage(loader, src, view, placeholder, mask, marker);
    }
}
