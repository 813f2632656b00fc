/*
 * Provides static helpers for capturing, shrinking and saving images and for saving and playing
 * audio. For camera capture, the camera is given a FileProvider URI to a file, such as one from
 * createImageFile. compressImageFile and compressToBytes share one shrink loop: JPEG quality drops
 * by 10 down to 50, then each further round scales the bitmap to 90% until the size limit is met.
 * playAudio stores bytes in MediaStore through saveAudio and plays the returned content URI on the
 * shared static player. The MediaStore writers rethrow checked IO failures unchecked through
 * sneakyThrow.
 */
package app.health.tag;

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
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.torvinia.health.App;
import com.torvinia.health.ui.dialog.DialogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

/**
 * 媒体工具类，负责统一管理图片采集、保存、压缩及音频播放相关操作。
 */
public final class MediaUtil {
    /**
     * Shared by every playAudio call, which stops and releases any previous instance before
     * replacing it; it is null before the first playback and again after a playback completes.
     */
    public static MediaPlayer player;
    public static final MediaUtil INSTANCE = new MediaUtil();

    /**
     * 启动系统相机拍照，照片写入指定文件。
     */
    public static void launchCamera(ActivityResultLauncher<Intent> cameraLauncher, File photoFile) {
        // With EXTRA_OUTPUT set, the camera writes the full image into the given URI instead of
        // returning a small thumbnail in the result.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Context context = App.INSTANCE.getContext();

        // The authority is the package name plus ".FileProvider" and must match a provider
        // declared for this app, and photoFile must sit in a path that provider exposes, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri photoUri = FileProvider
                .getUriForFile(context, context.getPackageName() + ".FileProvider", photoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        cameraLauncher.launch(cameraIntent);
    }

    /**
     * 将 Bitmap 压缩为字节数组。
     */
    public static byte[] compressToBytes(Bitmap bitmap, int MAX_SIZE_KB, boolean flag) {
        // A null bitmap yields an empty array rather than an exception, so callers must check the
        // length.
        if (bitmap == null) {
            return new byte[0];
        }
        if (bitmap.isRecycled()) {
            Logger.INSTANCE.error("MediaUtil compressBitmapToByteArray: bitmap 已被回收");
            return new byte[0];
        }
        // Keeps the caller's object so the loop can tell whether bitmap still points at it or at a
        // scaled copy made here.
        final Bitmap source = bitmap;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.reset();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        Logger.INSTANCE.info("MediaUtil compressBitmapToByteArray: 目标大小为 " + MAX_SIZE_KB + " KB，当前大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
        // The limit counts 1000 bytes per KB, so MAX_SIZE_KB 200 loops until the JPEG is at most
        // 200000 bytes.
        while (outputStream.toByteArray().length > MAX_SIZE_KB * 1000) {
            Logger.INSTANCE.info("MediaUtil compressBitmapToByteArray 压缩中: 当前大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
            // Quality steps through 100, 90, 80, 70, 60, 50, five reductions in all; only after
            // that does each round scale instead, for example 1000x800 to 900x720 and then
            // 810x648, with the casts truncating.
            if (quality > 50) {
                quality -= 10;
            } else {
                int width = (int) (bitmap.getWidth() * 0.9);
                int height = (int) (bitmap.getHeight() * 0.9);
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // createScaledBitmap can return the source itself when the size does not change,
                // so it is recycled only when a new bitmap came back. The caller's original
                // bitmap is recycled here only when flag is true.
                if (!bmp.equals(bitmap) && (flag || bitmap != source)) bitmap.recycle();
                bitmap = bmp;
            }
            // Without the reset, compress would append to the previous attempt and the size check
            // would measure both outputs together.
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        Logger.INSTANCE.info("MediaUtil compressBitmapToByteArray: 返回结果大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
        // When flag is false the caller's bitmap is left usable after the call.
        if (flag) {
            bitmap.recycle();
        }
        byte[] bytes = outputStream.toByteArray();
        return bytes;
    }

    /**
     * 按 EXIF 方向旋转图片文件并压缩到指定大小，另存为新文件。
     */
    public static File compressImageFile(File imageFile, int MAX_SIZE_KB) {
        // 1. 获取图片旋转角度
        ExifInterface exif;
        try {
            // An IOException from reading the file propagates unchanged even though this method
            // declares no checked exception.
            exif = new ExifInterface(imageFile.getAbsolutePath());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        // A missing orientation tag reads as ORIENTATION_NORMAL, which leaves the matrix as
        // identity.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // 2. 设置 BitmapFactory 选项
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The full-resolution image is decoded without subsampling at 4 bytes per pixel, so memory
        // use grows with the image's pixel count.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;  // 使用更高质量的配置

        // 3. 解码图片
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;  // 无法解码图片
        }

        // 4. 根据旋转角度调整图片
        Matrix matrix = new Matrix();
        // Only the three pure rotations are handled; flipped or transposed orientations fall
        // through and keep the identity matrix.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // With an identity matrix createBitmap can hand back the same object, so the source is
        // recycled only when a distinct rotated copy was made.
        if (!rotatedBitmap.equals(bitmap)) bitmap.recycle();

        // 5. 压缩图片质量
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        outputStream.reset();
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Frame 1 of a new Throwable's stack trace is this method's caller, so these log lines
        // name the calling file and method.
        Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 目标大小为 " + MAX_SIZE_KB + " KB，当前大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
        // Integer division makes the check coarser than compressToBytes: with MAX_SIZE_KB 200,
        // 205823 bytes divides to 200 and ends the loop, while 205824 divides to 201 and
        // continues.
        while (outputStream.toByteArray().length / 1024 > MAX_SIZE_KB) {
            Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 压缩中: 当前大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
            if (quality > 50) {
                quality -= 10;  // 逐步降低质量
            } else {
                // 缩小图片尺寸
                int newWidth = (int) (rotatedBitmap.getWidth() * 0.9);
                int newHeight = (int) (rotatedBitmap.getHeight() * 0.9);
                Bitmap bmp = Bitmap.createScaledBitmap(rotatedBitmap, newWidth, newHeight, true);
                if (!bmp.equals(rotatedBitmap)) rotatedBitmap.recycle();
                rotatedBitmap = bmp;
            }
            outputStream.reset();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }

        // 6. 保存压缩后的图片，与原图同目录，文件名加 "compressed_" 前缀
        File compressedFile = new File(imageFile.getParent(), "compressed_" + imageFile.getName());
        try (
                FileOutputStream fileOutputStream = new FileOutputStream(compressedFile)
        ) {
            fileOutputStream.write(outputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;  // 保存失败
        }

        // 7. 返回压缩后图片的文件
        bitmap.recycle();
        rotatedBitmap.recycle();
        Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 返回结果大小为 " + (outputStream.toByteArray().length / 1024) + " KB");
        Logger.INSTANCE.info(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 压缩后图片保存位置: " + compressedFile.getAbsolutePath());

        return compressedFile;  // 返回的是新生成的文件
    }

    /**
     * 在应用图片目录下创建临时 JPEG 文件。
     */
    public static File createImageFile() {
        File image = null;
        try {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            // getExternalFilesDir returns null when shared storage is unavailable, and
            // createTempFile then falls back to the default temporary directory.
            File storageDir = App.INSTANCE.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException ex) {
            // Error occurred while creating the File
            Logger.INSTANCE.error("MediaUtil createImageFile: 创建临时图片文件错误");
            ex.printStackTrace();
        }
        // Null means the file could not be created; the error is only logged.
        return image;
    }

    /**
     * 将 Uri 解析为文件，若为 content:// 则复制到缓存目录。
     */
    public static File resolveToFile(Uri uri, Context context) {
        // A null scheme, or any scheme other than file or content, ends in null at the bottom.
        String scheme = uri.getScheme();
        if (scheme != null) {
            switch (scheme) {
                case "file":
                    String path = uri.getPath();
                    return new File(path);
                case "content": {
                    // 复制到缓存目录
                    File cacheFile = new File(context != null ? context.getCacheDir() : null, "temp_avatar.jpg");
                    // Without a context the File is just the relative name "temp_avatar.jpg" and
                    // nothing is copied.
                    if (context == null) return cacheFile;
                    try (InputStream input = context.getContentResolver() != null ? context.getContentResolver().openInputStream(uri) : null) {
                        // If the resolver or stream is null, nothing is copied but cacheFile is
                        // still returned, holding whatever an earlier call left there, if
                        // anything.
                        if (input != null) {
                            try (FileOutputStream output = new FileOutputStream(cacheFile)) {
                                ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    return cacheFile;
                }
            }
        }
        return null;
    }

    /**
     * 将Bitmap保存到系统相册。
     */
    public static void saveBitmap(Bitmap bitmap) {
        if (EmptyChecker.INSTANCE.isEmpty2(bitmap)) {
            return;
        }
        saveImageToMediaStore(bitmap);
    }

    public static MediaPlayer getPlayer() {
        return player;
    }

    /**
     * 将音频字节保存到媒体库后播放。
     */
    public static void playAudio(byte[] bytes, String fileName) {
        // Bytes are stored first; playback reads them back through the returned content URI.
        Uri savedUri = saveAudio(bytes, fileName);

        // The loading dialog must be dismissed on this early exit as well, since the finally block
        // below is not reached.
        if (EmptyChecker.INSTANCE.isEmpty2(savedUri)) {
            DialogManager.Companion.getInstance().dismissLoadingDialog();
            Logger.INSTANCE.error("MediaUtil playAudio: 本地音频文件 savedUri 地址为空: " + savedUri);
            return;
        }

        try {
            // isPlaying throws IllegalStateException on a player in a bad state; that is ignored
            // and release still runs in the finally.
            if (player != null) {
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                } catch (IllegalStateException e) {
                    // 忽略
                } finally {
                    player.release();
                }
            }
            player = new MediaPlayer();
            ContentResolver contentResolver = App.INSTANCE.getContext().getContentResolver();
            if (contentResolver != null) {
                // When the resolver or the descriptor is null, no data source is set, so prepare
                // throws and the catch below logs the error.
                try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(savedUri, "r")) {
                    if (pfd != null) {
                        player.setDataSource(pfd.getFileDescriptor());
                    }
                }
            }
            // prepare is synchronous and blocks the calling thread until the audio is ready.
            player.prepare();
            player.start();
            Logger.INSTANCE.info("MediaUtil playAudio: 开始播放");
            // On completion the player is released and the field cleared, so the next playAudio
            // has nothing to stop.
            player.setOnCompletionListener(p -> {
                player.release();
                player = null;
                Logger.INSTANCE.info("MediaUtil playAudio: 播放完成");
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.INSTANCE.error("MediaUtil playAudio: 播放错误");
        } finally {
            // Runs on success and on failure, so the loading dialog closes either way.
            DialogManager.Companion.getInstance().dismissLoadingDialog();
        }
    }

    /**
     * 将音频字节流存储为共享媒体文件，便于后续播放。
     */
    public static Uri saveAudio(byte[] bytes, String fileName) {
        // An empty result makes playAudio log and stop before touching the player.
        if (EmptyChecker.INSTANCE.isEmpty2(bytes)) {
            return null;
        }
        return insertAudioToMediaStore(bytes, fileName);
    }

    /**
     * 将音频写入 MediaStore，以便其他组件直接获取资源。
     */
    public static Uri insertAudioToMediaStore(byte[] byteArray, String fileName) {
        Context context = App.INSTANCE.getContext();

        ContentResolver contentResolver = context.getContentResolver();
        // The primary external volume together with the RELATIVE_PATH and IS_PENDING columns used
        // below needs Android 10 or later.
        Uri collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // 先删除已存在的同名文件
        String selection = MediaStore.Audio.Media.DISPLAY_NAME + " = ? AND " +
                MediaStore.Audio.Media.RELATIVE_PATH + " = ?";
        String[] selectionArgs = new String[]{fileName, "Music/gzjk/"};
        // Only the first row with this display name in the folder is deleted, so saving under the
        // same name again replaces that entry instead of adding another.
        try (Cursor cursor = contentResolver.query(collection,
                new String[]{MediaStore.Audio.Media._ID},
                selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                Uri oldFile = ContentUris.withAppendedId(collection, id);
                contentResolver.delete(oldFile, null, null);
            }
        }

        // 插入新文件
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/gzjk");
        // While IS_PENDING is 1 the entry is hidden from other apps; it is set to 0 after the
        // bytes are written.
        values.put(MediaStore.Audio.Media.IS_PENDING, 1);

        // A failed insert returns null, which playAudio treats as a save failure.
        Uri uri = contentResolver.insert(collection, values);
        if (uri != null) {
            try (OutputStream os = contentResolver.openOutputStream(uri)) {
                if (os != null) {
                    os.write(byteArray);
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }

            // 标记完成，可见
            values.clear();
            values.put(MediaStore.Audio.Media.IS_PENDING, 0);
            contentResolver.update(uri, values, null, null);
            return uri;
        }
        return null;
    }

    /**
     * 将 Bitmap 写入系统相册。
     */
    public static void saveImageToMediaStore(Bitmap bitmap) {
        ContentResolver resolver = App.INSTANCE.getContext().getContentResolver();

        ContentValues contentValues = new ContentValues();
        // The millisecond timestamp gives each saved image its own display name.
        String filename = "image_" + System.currentTimeMillis() + ".png";
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

        // A null resolver is handled as a failed insert and reaches the failure toast.
        Uri imageUri = resolver != null ? resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) : null;
        if (imageUri != null) {
            try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                if (outputStream != null) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    ToastUtil.INSTANCE.show("图片已保存");
                    Logger.INSTANCE.info("TipDialog saveImageToMediaStore: 图片已保存到 " + imageUri.getPath());
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        } else {
            ToastUtil.INSTANCE.show("图片保存失败");
            Logger.INSTANCE.error("TipDialog saveImageToMediaStore: 图片保存失败");
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the erased cast lets a checked
        // exception escape undeclared; the return type lets callers write throw sneakyThrow(e) so
        // the compiler sees that branch end.
        throw (T) thrown;
    }

    /**
     * 提供拍照和相册选择的回调入口。
     */
    public interface MediaPickCallback {
        void onCameraCallbackSuccess(Uri imageUri);

        void onImagePickerCallbackSuccess(Uri imageUri);
    }
}
