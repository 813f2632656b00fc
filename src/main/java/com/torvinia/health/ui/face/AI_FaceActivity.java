/*
 * Takes a face photo with the camera, uploads it, and moves on to the result screen only when the
 * server accepts it. onCreate opens a camera and registers the surface callbacks; surfaceCreated
 * starts the preview and the accelerometer listener, and surfaceDestroyed stops and releases both.
 * The capture button takes a JPEG through pictureCallback, which rotates it, saves it to a file
 * and uploads it with faceID on a worker thread. The handler then calls goNext, which either
 * restarts the preview for a retake or opens AI_FaceResultActivity with the returned page and id.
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
import com.torvinia.health.util.DoNumberUtil;

import java.io.File;
import java.io.IOException;

/**
 * 面象
 */
public class AI_FaceActivity extends BaseActivity implements SurfaceHolder.Callback2, Camera.AutoFocusCallback, Camera.PreviewCallback, SensorEventListener {
    private int faceID = 0;
    private SurfaceHolder holder;
    private SurfaceView surfaceView;
    private ImageView imgbg;

    private Camera camera;

    /**
     * Static, so every instance of this activity shares the flag; onSensorChanged sets it from the
     * steadiness test and onAutoFocus clears it.
     */
    private static boolean isFocusing;
    /**
     * Time of the last sensor reading whose average movement was above 0.3.
     */
    private long lastTime;
    private SensorManager manager;
    private TextView tv_edit, tv_delete;
    private String faceResultPage;
    /**
     * Result code from the upload; goNext proceeds only when it is "100".
     */
    private String code;
    private File file;
    /**
     * Degrees to rotate the captured JPEG by; it stays 270 unless initCamera finds exactly one
     * camera and reads that camera's orientation.
     */
    private int pictureRotation = 270;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.ai_face);

        this.setTitle("上传面部照片");
        surfaceView = findViewById(R.id.surfaceview);
        imgbg = findViewById(R.id.imgbg);
        tv_edit = findViewById(R.id.tv_edit);
        tv_delete = findViewById(R.id.tv_delete);

        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) imgbg.getLayoutParams(); //取控件当前的布局参数
        // The height keeps a 958:360 ratio to the screen width: a width of 360 gives 958, and a
        // width of 1080 gives 2874.
        int h = (int) (sysConfig.getScreenWidth() / 360f * 958);

        linearParams.height = h;// 控件的高强制设成h
        imgbg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上


        if (getIntent().getExtras() != null) {
            faceID = getIntent().getExtras().getInt("faceID");
            System.out.println("faceID=" + faceID);
        }

        // initCamera runs before the surface callback is registered, so surfaceCreated normally
        // finds camera already open and only reopens it when it is null, as after surfaceDestroyed
        // released it.
        initCamera();

        holder = surfaceView.getHolder();
        holder.addCallback(this);


        manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);


        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("cameracall;;;;;start");
                try {
                    // The arguments go in shutter, raw, JPEG order: the shutter callback shows the
                    // wait dialog, the raw callback does nothing, and pictureCallback receives the
                    // JPEG bytes.
                    camera.takePicture(new Camera.ShutterCallback() {
                        @Override
                        public void onShutter() {
                            showWaitDialog("获取照片...", false, null);
                        }
                    }, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] bytes, Camera camera) {
                        }
                    }, pictureCallback);
                } catch (Exception e) {
                    // A failure to start the capture, including a NullPointerException when no
                    // camera could be opened, ends here and the dialog is closed.
                    e.printStackTrace();
                    BaseUtil.showToast(mContext, "调用相机拍照失败");
                    dismissDialog();
                }
                System.out.println("cameracall;;;;;end");
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * 拍照调用
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            // The camera stops its preview once a picture is taken, so the decode and save failure
            // paths call startPreview again to allow a retake.
            try {
                System.out.println("data=" + bytes);
                // A null bitmap means the bytes could not be decoded as an image.
                Bitmap resource = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                System.out.println("resource=" + resource);
                if (null == resource) {
                    BaseUtil.showToast(mContext, "拍照图片获取失败");
                    dismissDialog();
                    camera.startPreview();
                    return;
                }
                Matrix matrix = new Matrix();
                // createBitmap with this matrix and filtering on places the whole rotated image in
                // the new bitmap; a 640x480 frame turned 270 degrees becomes 480x640.
                matrix.setRotate(pictureRotation);

                /**
                 * 创建新的图片
                 */
                /**
                 *  int x：表示从Bitmap的哪个x轴坐标开始绘制
                 * int y：表示从Bitmap的哪个y轴坐标开始绘制
                 *int width：裁剪图片的宽度
                 *int height：裁剪图片的高度
                 */
                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(),
                        matrix, true);
                System.out.println("bitmap=" + bitmap);

                if (null != bitmap) {
                    /**
                     * 暂停预览
                     */
                    camera.stopPreview();
                    /**
                     * 保存路径
                     */
                    String filePath = BYFileUtil.saveFileFromBitmap(mContext, bitmap);
                    System.out.println("filePath=" + filePath);
                    // A path that BaseUtil.isSpace flags is treated as a failed save, and the
                    // preview is restarted so the user can try again.
                    if (BaseUtil.isSpace(filePath)) {
                        BaseUtil.showToast(mContext, "照片获取失败");
                        dismissDialog();
                        camera.startPreview();
                    } else {
                        dismissDialog();

                        // file is a field so that the worker thread below can read it.
                        file = new File(filePath);

                        showWaitDialog("提交数据...", false, null);
                        Thread t = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                FaceNET fd = new FaceNET(mContext);
                                System.out.println("fileafter=" + (file.length() / 1024) + "Kb");
                                System.out.println("faceID=" + faceID);
                                // This network call runs on the worker thread; a null result
                                // leaves code, faceResultPage and faceID unchanged, so on a first
                                // attempt code is still null and goNext asks for a retake.
                                ResultVo r = fd.sendFace(sysConfig, file, faceID);
                                if (r != null) {
                                    code = r.getCode();
                                    faceResultPage = r.getData();
                                    // faceID is replaced by the value DoNumberUtil.intNullDowith
                                    // derives from the memo, and that is the id the result screen
                                    // receives.
                                    faceID = DoNumberUtil.intNullDowith(r.getMemo());
                                }

                                // The handler calls goNext on the main thread whether or not the
                                // upload returned a result.
                                myHandler.sendEmptyMessage(1000001);
                            }
                        });
                        t.start();
                    }
                }
            } catch (Exception e) {
                BaseUtil.showToast(mContext, "图片获取失败");
            }
        }
    };


    private void initCamera() {
        // With no camera, camera stays null, and surfaceCreated and goNext check for that before
        // using it.
        int count = Camera.getNumberOfCameras();
        System.out.println("count=" + count);
        if (count <= 0) {
            BaseUtil.showToast(this, "您的手机不支持相机");
            return;
        }
        // With one camera, the default camera is opened and its orientation replaces the 270
        // default; with two or more, the camera at index 1 is opened and the rotation stays 270.
        if (count == 1) {
            camera = Camera.open();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            pictureRotation = info.orientation;
        } else {
            camera = Camera.open(1);
        }
        // The preview is turned 90 degrees whichever camera was opened.
        camera.setDisplayOrientation(90);

        Camera.Parameters mParams = camera.getParameters();

        camera.setParameters(mParams);

        camera.setPreviewCallback(this);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Without a surface there is nothing to show the preview on.
        if (holder.getSurface() == null) {
            return;
        }

        try {
            if (null == camera) {
                initCamera();
            }
            if (null == camera) {
                return;
            }

            camera.setPreviewDisplay(this.holder);

            camera.startPreview();
            // Accelerometer readings arrive only while the preview runs, and surfaceDestroyed
            // stops them.
            manager.registerListener(AI_FaceActivity.this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), manager.SENSOR_DELAY_UI);


        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Steps run in this order: stop the preview, clear the preview callback, release the
        // camera. camera is then set to null so a later surfaceCreated reopens it through
        // initCamera.
        manager.unregisterListener(this);
        if (null == camera) {
            return;
        }

        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    @Override
    public void onAutoFocus(boolean success, final Camera camera) {

        // Only a successful focus clears isFocusing; a failed attempt leaves it set.
        if (success) {
            isFocusing = false;
            camera.cancelAutoFocus();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Running low-pass estimate of gravity on x, y and z; it starts at zero and is kept across
     * readings.
     */
    private final float grivity[] = new float[3];

    @Override
    public void onSensorChanged(SensorEvent event) {
        //注意：关于TYPE_ACCELEROMETER此处不做赘述，详情可参考官方文档，
        //参数的第一位代表(保持静止)时，x轴的受力情况，第二位代表y轴的受力情况，第三位代表z轴的受力情况。
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Each axis keeps 80 percent of its old estimate and takes 20 percent of the new
            // reading: from 0, a reading of 9.8 gives 1.96, and a second reading of 9.8 gives
            // 3.528.
            grivity[0] = (grivity[0] * 0.8f) + (event.values[0] * (1 - 0.8f));
            grivity[1] = (grivity[1] * 0.8f) + (event.values[1] * (1 - 0.8f));
            grivity[2] = (grivity[2] * 0.8f) + (event.values[2] * (1 - 0.8f));

            // Subtracting the gravity estimate leaves the movement on each axis.
            float deltaX = Math.abs(event.values[0] - grivity[0]);
            float deltaY = Math.abs(event.values[1] - grivity[1]);
            float deltaZ = Math.abs(event.values[2] - grivity[2]);

            long currentTime = System.currentTimeMillis();

            // Mean absolute movement over the three axes; deltas of 0.1, 0.2 and 0.3 give 0.2,
            // which is below the 0.3 threshold.
            double sum = (deltaX + deltaY + deltaZ) / 3;//求平均


            // The device counts as steady when movement is under 0.3 and the last movement above
            // 0.3 happened more than 500 ms but less than 1500 ms ago. Movement above 0.3 clears
            // isFocusing and restarts that window, and a value of exactly 0.3 changes nothing.
            if (sum < 0.3 && !isFocusing
                    && currentTime - lastTime > 500 && currentTime - lastTime < 1500) {
                //对焦区域
                isFocusing = true;
            } else if (sum > 0.3) {
                isFocusing = false;
                lastTime = currentTime;
            }

        }


    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    public void goNext() {
        // A blank code, or any code other than "100", keeps the user on this screen: the preview
        // stopped by the capture is restarted and the sensor listener registered again for a
        // retake.
        if (BaseUtil.isSpace(code)|| !code.equals("100")) {
            BaseUtil.showToast(getApplicationContext(), "照片不符合要求，请拍摄清晰的面部图片");
            try {
                if (null == camera) {
                    return;
                }
                camera.setPreviewDisplay(this.holder);
                camera.startPreview();
                manager.registerListener(AI_FaceActivity.this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), manager.SENSOR_DELAY_UI);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The result screen gets the page string and the faceID that came back from the
            // upload.
            Intent it = new Intent(mContext, AI_FaceResultActivity.class);
            it.putExtra("faceResultPage", faceResultPage);
            it.putExtra("faceID", faceID);
            startActivity(it);
            close();
        }
    }

    /**
     * 消息注册器
     */
    private final Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 1000001 follows the upload thread; goNext runs before the dialog is
            // dismissed.
            switch (msg.what) {

                case 1000001:
                    goNext();
                    dismissDialog();
                    break;

            }

        }
    };

}
