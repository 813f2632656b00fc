/*
 * Captures a tongue photo with the device camera, uploads it, and moves on when the server accepts
 * it. onCreate sizes the overlay image, opens a camera through initCamera and registers this
 * activity as the surface callback; surfaceCreated starts the preview and accelerometer listening,
 * and surfaceDestroyed stops both and releases the camera. Pressing tv_edit takes a picture, and
 * pictureCallback rotates it by pictureRotation, saves it and uploads it on a worker thread with
 * faceID, storing code and faceResultPage before posting 1000001. goNext, run from myHandler,
 * restarts the preview for any code other than "100" and otherwise opens AI_TongueResultActivity;
 * tv_delete skips straight to AI_FaceResultActivity.
 */
package com.torvinia.health.ui.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.net.FaceNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.BaseUtil;

import java.io.File;
import java.io.IOException;

public class AI_TongueActivity extends BaseActivity implements SurfaceHolder.Callback2, Camera.AutoFocusCallback, Camera.PreviewCallback, SensorEventListener {

    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private Camera camera;

    private String faceResultPage;
    private String code;
    private int faceID = 0;
    private File file;

    private TextView tv_edit;
    private TextView tv_delete;
    private ImageView imgbg;
    /**
     * The default 270 is kept when there is more than one camera; with exactly one camera it is
     * replaced by that camera's reported orientation.
     */
    private int pictureRotation = 270;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.ai_tongue);
        setTitle("上传舌部照片");
        surfaceView = findViewById(R.id.surfaceview);
        imgbg = findViewById(R.id.imgbg);
        tv_edit = findViewById(R.id.tv_edit);
        tv_delete = findViewById(R.id.tv_delete);
        FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) imgbg.getLayoutParams();
        // The overlay height is scaled from the screen width at a fixed ratio; a 1080-pixel-wide
        // screen gives 1080 / 360 × 958 = 2874 pixels.
        viewParams.height= (int) (sysConfig.getScreenWidth()/360.0f*958.0f);
        imgbg.setLayoutParams(viewParams);
        if (getIntent().getExtras() != null) {
            faceID = getIntent().getExtras().getInt("faceID");
            faceResultPage = getIntent().getExtras().getString("faceResultPage");
            System.out.println("faceID="+faceID);
        }

        initCamera();
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The shutter callback shows the wait dialog, the raw callback does nothing, and
                // pictureCallback receives the JPEG and does the real work.
                camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                        showWaitDialog("获取照片...", false, null);
                    }
                }, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {

                    }
                }, pictureCallback);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, AI_FaceResultActivity.class);
                intent.putExtra("faceResultPage", faceResultPage);
                intent.putExtra("faceID", faceID);
                startActivity(intent);
                close();
            }
        });
    }

    /**
     * With no camera only a toast is shown and camera stays null; with one camera the default is
     * opened and its rotation read from camera 0; otherwise camera id 1 is opened and
     * pictureRotation keeps its default.
     */
    private void initCamera() {
        int count = Camera.getNumberOfCameras();
        System.out.println("count="+count);
        if (count <= 0) {
            BaseUtil.showToast(this, "您的手机不支持相机");
            return;
        }
        if (count == 1) {
            camera = Camera.open();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            pictureRotation = info.orientation;
        }else {
            camera = Camera.open(1);
        }
        // The preview is always rotated 90 degrees for display, independent of pictureRotation,
        // which only rotates the saved photo.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        // The parameters are read and written back unchanged.
        camera.setParameters(parameters);
        camera.setPreviewCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder1) {
        // If surfaceDestroyed released the camera earlier, it is reopened here; if opening fails
        // again, the preview is not started.
        if (holder1.getSurface() == null) {
            return;
        }

        try {
            if (camera == null) {
                initCamera();
                if (camera == null) {
                    return;
                }
            }
            //将预览显示在holder所持有的SurfaceView中
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Accelerometer updates start only once the preview is running, and stop again in
            // surfaceDestroyed.
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The sensor listener is removed before the camera checks, and camera is set to null after
        // release so surfaceCreated knows to reopen it.
        manager.unregisterListener(this);
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    private SensorManager manager;

    /**
     * On a successful focus the focusing flag is cleared and any pending focus is cancelled.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            isFocusing = false;
            camera.cancelAutoFocus();
        }
    }

    private long lastTime;
    private final float[] grivity = new float[3];

    /**
     * Being static, this flag is shared by every instance of the activity.
     */
    private static boolean isFocusing=false;
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // A low-pass filter keeps an estimate of gravity per axis: an old value of 9.0 and a
            // reading of 10.0 give 9.0 × 0.8 + 10.0 × 0.2 ≈ 9.2.
            grivity[0] = grivity[0] * 0.8f + sensorEvent.values[0] * 0.19999999f;
            grivity[1] = grivity[1] * 0.8f + sensorEvent.values[1] * 0.19999999f;
            grivity[2] = grivity[2] * 0.8f + sensorEvent.values[2] * 0.19999999f;

            // Subtracting the gravity estimate leaves the part of each reading caused by movement.
            float deltaX = Math.abs(sensorEvent.values[0] - grivity[0]);
            float deltaY = Math.abs(sensorEvent.values[1] - grivity[1]);
            float deltaZ = Math.abs(sensorEvent.values[2] - grivity[2]);

            long currentTime = System.currentTimeMillis();

            // Despite its name, the value is the plain mean of the three deltas: 0.1, 0.2 and 0.3
            // give 0.2, which counts as still.
            double accelerationSquareRoot = ((deltaX + deltaY + deltaZ) / 3);

            if (accelerationSquareRoot < 0.3 && isFocusing == false) {// 小于0.3，视为手机已静止
                long timeInterval = currentTime - lastTime;
                // The flag is set only when the phone is still between 500 and 1500 ms after the
                // last movement: still at 800 ms sets it, still at 2000 ms leaves it false.
                if (timeInterval > 500 && timeInterval<1500) {
                    isFocusing = true;
                }

            }
            // A value of exactly 0.3 matches neither branch, so nothing changes.
            if (accelerationSquareRoot > 0.3) {  // 大于0.3，则表示刚刚移动
                isFocusing = false;
                lastTime = currentTime;
            }

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
    }


    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            // If the JPEG cannot be decoded, the preview restarts so the user can try again.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                BaseUtil.showToast(mContext, "拍照失败");
                camera.startPreview();
                dismissDialog();
                return;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(pictureRotation);
            // The rotated copy is built with filtering, using the camera-dependent angle chosen in
            // initCamera.
            Bitmap state = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (state != null) {
                // The preview stays stopped while the file is saved and uploaded; goNext restarts
                // it if the photo is rejected.
                camera.stopPreview();
                String filepath = BYFileUtil.saveFileFromBitmap(mContext, state);
                // A blank path from the save counts as failure and returns to the live preview.
                if (BaseUtil.isSpace(filepath)) {
                    BaseUtil.showToast(mContext, "拍照失败");
                    camera.startPreview();
                    dismissDialog();
                } else {
                    dismissDialog();
                    file = new File(filepath);
                    showWaitDialog("提交数据...", false, null);
                    // The upload runs off the main thread; a null result leaves code and
                    // faceResultPage unchanged, and the handler then decides from them.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            FaceNET faceNET = new FaceNET(mContext);
                            System.out.println("faceID="+faceID);
                            ResultVo vo = faceNET.sendTongue(sysConfig, file, faceID);
                            if (vo != null) {
                                code = vo.getCode();
                                faceResultPage = vo.getData();
                            }
                            myHandler.sendEmptyMessage(1000001);
                        }
                    }).start();

                }

            }
        }
    };

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1000001:
                    goNext();
                    dismissDialog();
                    break;

            }

        }
    };

    public void goNext() {
        // isSpace is checked first so equals is never called on a null code; "100" proceeds, while
        // "101" or a missing code shows the toast.
        if (BaseUtil.isSpace(code) || !code.equals("100")) {
            BaseUtil.showToast(getApplicationContext(), "照片不符合要求，请拍摄清晰的舌面图片");
            // If the surface was destroyed during the upload, the camera is already released and
            // there is no preview to restart.
            if (camera == null) {
                return;
            }
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                // The accelerometer listener is registered again along with the restarted preview.
                manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(mContext, AI_TongueResultActivity.class);
            intent.putExtra("faceResultPage", faceResultPage);
            intent.putExtra("faceID", faceID);
            startActivity(intent);
            close();
        }
    }


}
