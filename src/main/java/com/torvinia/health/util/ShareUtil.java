/*
 * Shares text with an image through the Android send chooser and captures views as bitmaps.
 * shareWordsAndPic first copies a bundled asset from plan_share into DIR_PATH on external storage,
 * through copySharePicOne and copyFile, and then shares that file. shareWordsAndPic1 shares a file
 * path the caller already has. Both check that external storage is mounted and show a toast if it
 * is not. myShot and getViewBitmap render a view into a new Bitmap, the first through the drawing
 * cache and the second by drawing onto a Canvas.
 */
package com.torvinia.health.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareUtil {
	
	/**
	 * Computed once, when the class loads, from the external storage root at that moment.
	 */
	public static final String DIR_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/101Care/careTree/share";
	/**
	 * 分享带文字和图片的内容
	 * @param context
	 * @param content
	 * @param picName
	 */
	public static void shareWordsAndPic(Context context,String content, String picName){
		if(sdCardExist()){
			
			// copySharePicOne catches IOException and returns the target path in every case, so
			// the share goes ahead with that path even when the copy threw.
			String picPath = copySharePicOne(context,picName);
			
			Uri uri = Uri.fromFile(new File(picPath));
			
			// The chooser title is read from ((Activity) context), so context must be an Activity
			// or the cast throws ClassCastException.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "发布宣言");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 设置新的task
			// FLAG_ACTIVITY_NEW_TASK
			// : If set, this activity will become the
			// start of a new task on this
			// history stack.
			context.startActivity(Intent.createChooser(intent, ((Activity) context).getTitle()));
		}else{
			Toast.makeText(context, "SDCard 不存在", Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * 分享带文字和图片的内容
	 * @param context
	 * @param content
	 * @param picPath
	 */
	public static void shareWordsAndPic1(Context context ,String content, String picPath){
		if(sdCardExist()){
			
			
			// picPath is wrapped as a file Uri exactly as given; this method neither copies the
			// file nor checks that it exists.
			Uri uri = Uri.fromFile(new File(picPath));
			
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "发布宣言");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 设置新的task
			// FLAG_ACTIVITY_NEW_TASK
			// : If set, this activity will become the
			// start of a new task on this
			// history stack.
			context.startActivity(Intent.createChooser(intent, ((Activity) context).getTitle()));
		}else{
			Toast.makeText(context, "SDCard 不存在", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	public void weiXinShare(boolean wechatMoment, Handler handler, Context context, int type,
			String... content) {
	}

	private static String copySharePicOne(Context context, String name) {
		File dir = new File(DIR_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		AssetManager am = context.getAssets();

		try {
			// Copies only when the target is missing, so an existing file with that name is reused
			// as it is.
			if(!new File(DIR_PATH + "/" + name).exists()){
				copyFile(am.open("plan_share/" + name), DIR_PATH
						+ "/" + name);
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		
		return DIR_PATH + "/" + name;
	}
	
    private static void copyFile(InputStream myInput, String toFile) {
        FileOutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(toFile);
            // The buffer is sized from the stream's available() estimate, and the loop keeps
            // writing until read returns zero or less.
            byte[] buffer = new byte[myInput.available()];
            int length = myInput.read(buffer);
            while (length > 0) {
                myOutput.write(buffer, 0, length);
                length = myInput.read(buffer);
            }
            myOutput.close(); 
            myInput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read or write removes the partly written target, so the next
            // copySharePicOne call copies it again.
            new File(toFile).delete();
        } finally {
            try {
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                myInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * 判断当前存储空间是否可用
     * @return
     */
	public static boolean sdCardExist() {
		boolean isExist = false;
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as present; a read-only mount reports false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 截屏
	 * @param a A
	 * @param vi Vi
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap myShot(Activity a, View vi) {
		LogUtil.err("view=",vi);
		vi.buildDrawingCache();
		LogUtil.e("view=",vi);

		// 获取 view 的宽和高
		int widths = vi.getWidth();
		LogUtil.e("widths=",widths);
		int heights = vi.getHeight();
		LogUtil.e("heights",heights);

		vi.setDrawingCacheEnabled(true);
		LogUtil.e("view=",vi);
		LogUtil.e("view.getDrawingCache()=",vi.getDrawingCache());

		// The view must already be laid out, because Bitmap.createBitmap throws for a zero width
		// or height; the bitmap is taken before the cache is destroyed below.
		Bitmap bmp = Bitmap.createBitmap(vi.getDrawingCache(), 0, 0,
				widths, heights);

		// 销毁缓存信息
		vi.destroyDrawingCache();
		vi.setDrawingCacheEnabled(false);

		return bmp;
	}
	
	
	/**
	 * 获取一个 View 的缓存视图
	 * 
	 * @param view Vi
	 * @return
	 */
	public static Bitmap getViewBitmap(View view) {
		// Draws the view at its current size into an ARGB_8888 bitmap, so the view needs a
		// non-zero width and height first.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
	
}
