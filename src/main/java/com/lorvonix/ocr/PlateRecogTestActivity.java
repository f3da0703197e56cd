/*
 * Benchmarks PlateRecog against every image in the asset folder license_plate_testset_rename on an
 * AsyncTask background thread. An image counts as correct when its file name starts with the
 * recognized string, so file names are expected to begin with the plate text. Each mismatch is
 * logged with its path, result and time. After the loop, accuracy, counts, total time and average
 * time are appended to the on-screen log. appendLog posts to the UI thread itself, so it can be
 * called from any thread.
 */
package com.lorvonix.ocr;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import support.R;

/**
 * 测试界面
 */
public class PlateRecogTestActivity extends Activity {

    public static final String TAG = "PlateRecogTestActivity";
    public Button runButton;
    public ImageView inputImageView;
    public ImageView resizeImageView;
    public ImageView grayImageView;
    public TextView resultView;

    public String logText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plate_recog_test);

        runButton = findViewById(R.id.btn_recog);
        inputImageView = findViewById(R.id.iv_input);
        resizeImageView = findViewById(R.id.iv_resize);
        grayImageView = findViewById(R.id.iv_gray);
        resultView = findViewById(R.id.tv_result);

        runButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                predictDeteced();

            }
        });

    }


    public void predictDeteced(){
        new AsyncTask<Integer,Integer,Integer>(){
            @Override
            public Integer doInBackground(Integer... integers) {

                PlateRecog plateRecog = new PlateRecog(PlateRecogTestActivity.this);


                try {
                    String[] files = getAssets().list("license_plate_testset_rename");

                    // The loop uses this second instance. If listing the folder throws, the
                    // finally block destroys the first instance instead.
                    plateRecog.destory();
                    plateRecog = new PlateRecog(PlateRecogTestActivity.this);

                    // Counts are floats so that the accuracy division is floating point; for
                    // example, 45 correct and 5 errors give 0.9.
                    float correct = 0;
                    float error = 0;
                    long time = 0;
                    for(String fileName : files){
                        final String path = "license_plate_testset_rename"+ File.separator+fileName;
                        Log.d(TAG, "PROCESS:" + path);


                        long start = System.currentTimeMillis();

                        final String result = plateRecog.recogAssetsImage(path);

                        final long useTime = System.currentTimeMillis() - start;
                        time+= useTime;

                        // Example: a file named "ABC123_1.jpg" recognized as "ABC123" counts as
                        // correct.
                        if(fileName.startsWith(result)){
                            correct ++;
                        }else{
                            error++;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    appendLog(path+" =>"+result+" time:"+useTime);
                                }
                            });
                        }
                    }
                    // Copies into final locals because the anonymous Runnable can capture only
                    // final or effectively final variables.
                    final float tempCorrect = correct;
                    final float tempError = error;
                    final long tempTime = time;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appendLog("准确率:"+(tempCorrect/(tempCorrect+tempError)));
                            appendLog(String.format("总图片:%d 正确:%d 错误:%d",(int)(tempCorrect+tempError),(int)tempCorrect,(int)tempError));
                            appendLog("总用时:"+tempTime);
                            // Average milliseconds per image. With an empty folder, both ratios
                            // are float 0/0 and print NaN rather than throwing.
                            appendLog("平均用时:"+(tempTime/(tempCorrect+tempError)));
                        }
                    });

                }catch(Exception ex){
                    ex.printStackTrace();
                }finally {
                    // Runs on success or exception, so the loop's recognizer is always destroyed.
                    plateRecog.destory();
                }


                return 0;
            }
        }.execute(0);
    }

    private void appendLog(String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The whole accumulated log is rebuilt and set on the TextView on every call.
                logText+= message;
                logText+="\n";
                resultView.setText(logText);
            }
        });
    }
}
