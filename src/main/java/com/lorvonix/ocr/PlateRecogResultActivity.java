/*
 * Displays the plate string passed in the "result" extra and lets the user confirm or go back. OK
 * sets RESULT_OK before finishing, which the preview screen treats as acceptance. Back finishes
 * without setting a result, so the caller receives RESULT_CANCELED and keeps scanning.
 */
package com.lorvonix.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import support.R;

/**
 * 结果显示界面
 */
public class PlateRecogResultActivity extends Activity {

    public TextView resultView;
    public Button okButton;
    public FrameLayout backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_recog_result);

        resultView = findViewById(R.id.tv_result);
        okButton = findViewById(R.id.btn_ok);
        backButton = findViewById(R.id.btn_back);

        Intent intent = getIntent();

        if(intent!=null){
            resultView.setText(intent.getStringExtra("result"));
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
