package com.welvetix.evaluation.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvetix.evaluation.R;

/**
 * Only shows its layout. It has no view binding and no addActivity registration.
 */
public class EnterPasswordCopy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password_copy);
    }
}
