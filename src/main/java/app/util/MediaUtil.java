/*
 * Gathers static media helpers that share the app context: the camera writes into a file made by
 * createImageFile, picked content is copied or mapped to a File, and photos are turned upright by
 * EXIF and re-encoded as JPEG until they fit a size limit. Bitmaps and audio bytes are written
 * into the shared media store. playAudio stores its bytes through saveAudio and
 * insertAudioToMediaStore, then plays the stored item with the single static mediaPlayer, which
 * releasePlayer releases and clears when playback completes. Both compress methods use the same
 * loop: lower JPEG quality in steps of 10 down to 50, then shrink the bitmap by 10% per pass.
 */
package app.util;

import com.torvinia.health.App;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.torvinia.health.ui.dialog.DialogManager;

import app.health.tag.EmptyChecker;
import app.health.tag.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 多媒体工具类，处理相机、图片、音频和图片压缩
 */
public final class MediaUtil {

    /**
     * Every method is static, so this instance carries no state of its own.
     */
    public static final MediaUtil INSTANCE = new MediaUtil();

    /**
     * 启动相机拍摄图片
     *
     * @param cameraLauncher 相机启动器
     * @param photoFile      临时照片文件
     */
    public static void launchCameraCapture(@NonNull ActivityResultLauncher<Intent> cameraLauncher, @NonNull File photoFile) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".FileProvider" and must match the provider
        // declared for the app, or getUriForFile throws IllegalArgumentException; photoFile must
        // also lie in a directory that provider exposes.
        Uri photoUri = FileProvider.getUriForFile(App.Companion.getAppContext(), App.Companion.getAppContext().getPackageName() + ".FileProvider", photoFile);
        // With EXTRA_OUTPUT set, the camera app writes the full photo into photoFile instead of
        // returning image data, so the caller reads the file once the launcher reports a result.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        cameraLauncher.launch(takePictureIntent);
    }

    /** Keeps the bitmap: isRecycle false. */
    public static byte[] compressToByteArray(Bitmap bitmap, int maxSizeKB) {
        return compressToByteArray(bitmap, maxSizeKB, false);
    }

    // 压缩 Bitmap，确保压缩后的文件不超过目标大小
    public static byte[] compressToByteArray(Bitmap bitmap, int maxSizeKB, boolean isRecycle) {
        // Null and recycled bitmaps both give an empty array rather than null, so callers check
        // the length; only the recycled case is logged.
        if (bitmap == null) {
            return new byte[0];
        }

        if (bitmap.isRecycled()) {
            Logger.INSTANCE.error("MediaUtil compressBitmapToByteArray: bitmap 已被回收");
            return new byte[0];
        }
        // source remembers the caller's bitmap, so scaled copies made below can be told apart from
        // it when deciding what to recycle.
        Bitmap source = bitmap;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.reset();

        int quality = 100;
        // The first pass is at full quality; if it already fits, the loop never runs and the
        // bitmap keeps its size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);

        Logger.INSTANCE.info("MediaUtil compressBitmapToByteArray: 目标大小为 " + maxSizeKB + " KB，当前大小为 " + (byteArrayOutputStream.toByteArray().length / 1024) + " KB");

        // 动态压缩，直到大小符合要求
        while (byteArrayOutputStream.toByteArray().length > maxSizeKB * 1000) {
            Logger.INSTANCE.info("MediaUtil compressBitmapToByteArray 压缩中: 当前大小为 " + (byteArrayOutputStream.toByteArray().length / 1024) + " KB");
            // 调整压缩质量
            if (quality > 50) {
                quality -= 10; // 每次减小10%的质量
            } else {
                // 如果质量到达极限，尝试调整Bitmap尺寸
                Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.9), (int) (bitmap.getHeight() * 0.9), true);
                if (!tempBitmap.equals(bitmap) && (isRecycle || bitmap != source)) {
                    // createScaledBitmap may return the same instance when the size does not
                    // change, so only a distinct old bitmap is recycled. The caller's bitmap is
                    // recycled here only when isRecycle is true.
                    bitmap.recycle();
                }
                // From here on the loop works on the scaled copy, and later passes may recycle it
                // because it is no longer source.
                bitmap = tempBitmap;
            }

            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }

        Logger.INSTANCE.info("MediaUtil compressBitmapToByteArray: 返回结果大小为 " + (byteArrayOutputStream.toByteArray().length / 1024) + " KB");

        // With isRecycle, the bitmap the loop ended on is recycled: the caller's own bitmap if no
        // scaling happened, otherwise the last scaled copy.
        if (isRecycle) {
            bitmap.recycle();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 压缩图片文件
     *
     * @param imageFile       原图片文件
     * @param maxCompressSize 最大压缩大小（KB）
     * @return 压缩后的图片文件，如果失败返回 null
     */
    @Nullable
    public static File compressImageFile(@NonNull File imageFile, int maxCompressSize) throws IOException {
        // EXIF orientations other than the three plain rotations, such as mirrored ones, leave
        // rotate at 0, so those images are saved without turning.
        int rotate = 0;
        // Reading EXIF opens the file, so an unreadable file throws IOException to the caller
        // instead of returning null.
        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // ARGB_8888 decodes at full size with four bytes per pixel; a file BitmapFactory cannot
        // decode gives null, which is returned as is.
        Bitmap originalBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (originalBitmap == null) {
            return null;
        }
        Bitmap rotateBitmap = originalBitmap;
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            switch (rotate) {
                case 90:
                    matrix.postRotate(90);
                    break;
                case 180:
                    matrix.postRotate(180);
                    break;
                case 270:
                    matrix.postRotate(270);
                    break;
            }
            // Rotating the full bounds swaps width and height for 90 and 270, so a 4000x3000 photo
            // turned 90 becomes 3000x4000.
            Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
            if (!rotatedBitmap.equals(originalBitmap)) {
                originalBitmap.recycle(); // 回收原始Bitmap
            }
            rotateBitmap = rotatedBitmap;
        }
        int quality = 100;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.reset();
        rotateBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Each log line names the caller's file and method, read from the second frame of a fresh
        // Throwable's stack trace.
        Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 目标大小为 " + maxCompressSize + " KB，当前大小为 " + (outputStream.toByteArray().length / 1024) + " KB");

        // 动态压缩，直到大小符合要求
        while (outputStream.toByteArray().length / 1024 > maxCompressSize) { // 大于目标大小
            Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 压缩中: 当前大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
            // 调整压缩质量
            if (quality > 50) {
                quality -= 10; // 每次减小10%的质量
            } else {
                // 如果质量到达极限，尝试调整Bitmap尺寸
                Bitmap tempBitmap = Bitmap.createScaledBitmap(rotateBitmap, (int) (rotateBitmap.getWidth() * 0.9), (int) (rotateBitmap.getHeight() * 0.9), true);
                if (!tempBitmap.equals(rotateBitmap)) {
                    rotateBitmap.recycle();
                }
                rotateBitmap = tempBitmap;
            }

            outputStream.reset();
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        // 创建压缩后的文件
        File compressedFile = new File(imageFile.getParent(), "compressed_" + imageFile.getName());
        try (FileOutputStream fos = new FileOutputStream(compressedFile)) {
            fos.write(outputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 回收Bitmap
        originalBitmap.recycle();
        rotateBitmap.recycle();
        Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 返回结果大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
        Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 压缩后图片保存位置: " + compressedFile.getAbsolutePath());
        return compressedFile; // 返回压缩后的文件
    }

    /**
     * 创建临时图片文件
     *
     * @return 临时图片文件，如果失败返回null
     */
    @Nullable
    public static File createImageFile() {
        File imageFile = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File storageDir = App.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // createTempFile adds a random number after the timestamp prefix, so two calls in the
            // same second still get distinct, already created empty files; if getExternalFilesDir
            // returns null, the system temporary directory is used.
            imageFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        } catch (IOException ex) {
            Logger.INSTANCE.error("MediaUtil createImageFile: 创建临时图片文件错误");
            ex.printStackTrace();
        }
        return imageFile;
    }

    /**
     * 解析URI为文件
     *
     * @param uri     内容URI
     * @param context 上下文
     * @return 解析后的文件，如果失败返回null
     */
    @Nullable
    public static File resolveUriToFile(@NonNull Uri uri, @Nullable Context context) {
        // Only the content and file schemes produce a file; a null or any other scheme falls
        // through and returns null.
        String scheme = uri.getScheme();
        File icon = null;
        if (scheme != null) {
            switch (scheme) {
                case "content":
                    File dir = context != null ? context.getCacheDir() : null;
                    // Every content Uri is copied to this same cache file, so each call overwrites
                    // the previous copy. Without a context, a resolver or a stream, null is
                    // returned. Exceptions fall through to return null.
                    File tempFile = new File(dir, "temp_avatar.jpg");
                    if (context == null) {
                        return null;
                    }
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        if (contentResolver == null) {
                            return null;
                        }
                        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                            if (inputStream == null) {
                                return null;
                            }
                            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                                // Copies in 8 KB chunks until read returns -1; the output stream
                                // truncates the cache file first, so a shorter copy leaves no tail
                                // of the previous one.
                                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                                int read;
                                while ((read = inputStream.read(buffer)) >= 0) {
                                    outputStream.write(buffer, 0, read);
                                }
                            }
                            return tempFile;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "file":
                    // A file Uri maps straight to its path, with no copy and no check that the
                    // file exists.
                    icon = new File(uri.getPath());
                    break;
            }
        }
        return icon;
    }

    /**
     * 保存图片到媒体库
     *
     * @param bitmap 图片Bitmap
     */
    public static void saveImage(@NonNull Bitmap bitmap) throws IOException {
        // Nothing is saved, shown or logged when EmptyChecker reports the bitmap empty.
        if (EmptyChecker.INSTANCE.isEmpty(bitmap)) {
            return;
        }

        saveImageToMediaStore(bitmap);
    }

    /**
     * 播放音频
     *
     * @param bytes    音频数据
     * @param fileName 文件名
     */
    public static void playAudio(byte[] bytes, String fileName) throws IOException {
        // The bytes are stored first through saveAudio, which replaces an earlier item of the same
        // name, so playback reads from the media store rather than from the array.
        Uri savedUri = saveAudio(bytes, fileName);

        // Empty bytes and a failed insert both end here; the loading dialog is dismissed on this
        // path as well as in the finally below, so every exit closes it.
        if (EmptyChecker.INSTANCE.isEmpty(savedUri)) {
            DialogManager.Companion.getInstance().dismissLoadingDialog();
            Logger.INSTANCE.error("MediaUtil playAudio: 本地音频文件 savedUri 地址为空: " + savedUri);
            return;
        }

        try {
            // 释放之前的 MediaPlayer 资源
            if (mediaPlayer != null) {
                // stop can throw IllegalStateException in states that don't allow it; that is
                // ignored, and release still runs in the finally, so the previous player is
                // released before a new one is made.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                } catch (IllegalStateException ignored) {
                } finally {
                    mediaPlayer.release();
                }
            }

            // 初始化 MediaPlayer
            mediaPlayer = new MediaPlayer();

            // 未能设置数据源时，下面的 prepare 会抛出异常并按播放错误处理
            ContentResolver resolver = App.Companion.getAppContext().getContentResolver();
            if (resolver != null) {
                // The descriptor closes when this block ends, right after setDataSource returns,
                // which MediaPlayer allows.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(savedUri, "r")) {
                    if (pfd != null) {
                        mediaPlayer.setDataSource(pfd.getFileDescriptor());
                    }
                }
            }

            // prepare runs synchronously, so this call blocks the calling thread until the player
            // is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            Logger.INSTANCE.info("MediaUtil playAudio: 开始播放");

            // On completion releasePlayer releases and clears the static field, so getMediaPlayer
            // returns null once playback has ended.
            mediaPlayer.setOnCompletionListener(mp -> {
                releasePlayer(mp);  // 释放资源
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.INSTANCE.error("MediaUtil playAudio: 播放错误");
        } finally {
            DialogManager.Companion.getInstance().dismissLoadingDialog();
        }
    }

    /**
     * Shared by playAudio, releasePlayer and getMediaPlayer; it holds the current player, and is
     * null before any playback and after a completed one.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Chunk size for copying content Uris into the cache file in resolveUriToFile.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    // 存储音频到媒体库
    public static Uri saveAudio(byte[] bytes, String fileName) throws IOException {
        Uri filePath = null;
        // Returns null without touching the media store when EmptyChecker reports the bytes empty;
        // otherwise the result is whatever insertAudioToMediaStore returns, null included.
        if (EmptyChecker.INSTANCE.isEmpty(bytes)) {
            return null;
        }

        // 使用 MediaStore 保存音频文件
        filePath = insertAudioToMediaStore(bytes, fileName);
        return filePath;
    }

    /*
     * 公共音乐目录：Music/gzjk/
     * */
    public static @Nullable Uri insertAudioToMediaStore(@NonNull byte[] audioData, String fileName) throws IOException {
        ContentResolver resolver = App.Companion.getAppContext().getContentResolver();

        Uri audioUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        String[] projection = {MediaStore.Audio.Media._ID};
        String selection = MediaStore.Audio.Media.DISPLAY_NAME + " = ? AND " +
                MediaStore.Audio.Media.RELATIVE_PATH + " = ?";
        String[] selectionArgs = {fileName, "Music/gzjk/"};
        // Looks up an existing item with this display name under Music/gzjk/, and the first match
        // is deleted so the new bytes replace it.
        try (Cursor cursor = resolver.query(audioUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                Uri existingUri = ContentUris.withAppendedId(audioUri, id);
                resolver.delete(existingUri, null, null); // 删除相同路径的文件
            }

        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/gzjk");
        // IS_PENDING 1 keeps the new item hidden from other apps while the bytes are written;
        // setting it back to 0 afterwards publishes it.
        values.put(MediaStore.Audio.Media.IS_PENDING, 1);

        //插入新记录
        Uri uri = resolver.insert(audioUri, values);
        // If insert returns null, nothing is written and null is returned; an IOException while
        // writing propagates and leaves the item pending.
        if (uri != null) {
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                if (outputStream != null) {
                    outputStream.write(audioData);
                }
            }

            values.clear();
            values.put(MediaStore.Audio.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
        return uri; // 返回新插入的文件路径
    }

    public static void saveImageToMediaStore(Bitmap bitmap) throws IOException {
        ContentResolver resolver = App.Companion.getAppContext().getContentResolver();

        ContentValues values = new ContentValues();
        // Names come from the current time in milliseconds, so saves made in different
        // milliseconds get distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES); // 存在Pictures文件夹

        Uri uri = resolver != null ? resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) : null;
        if (uri != null) {
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                if (outputStream != null) {
                    // PNG is lossless, so the quality of 100 has no effect; the success toast
                    // appears only once a stream opened, and a null stream gives no toast at all.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    ToastUtil.INSTANCE.show("图片已保存");
                    Logger.INSTANCE.info("TipDialog saveImageToMediaStore: 图片已保存到 " + uri.getPath());
                }
            }
        } else {
            ToastUtil.INSTANCE.show("图片保存失败");
            Logger.INSTANCE.error("TipDialog saveImageToMediaStore: 图片保存失败");
        }
    }

    /**
     * Acts on the static field rather than the argument, so it needs mediaPlayer to be non-null,
     * as it is when the completion listener from playAudio calls it.
     */
    public static void releasePlayer(MediaPlayer mediaPlayer) {
        // 释放资源
        MediaUtil.mediaPlayer.release();
        // 设置为null，确保不会尝试访问已经释放的MediaPlayer
        MediaUtil.mediaPlayer = null;
        Logger.INSTANCE.info("MediaUtil playAudio: 播放完成");
    }

    /**
     * Implementers receive a camera capture result and an image pick result, each as a Uri.
     */
    public interface MediaCallback {
        void onCameraCallbackSuccess(Uri cameraPictureUri);

        void onImagePickerCallbackSuccess(Uri pickedImageUri);
    }
}
