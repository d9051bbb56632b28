/*
 * Activity that only shows the `activity_unidentify_copy` layout and has no behaviour of its own.
 */
package com.welvetix.evaluation.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvetix.evaluation.R;

public class UnidentifyCopy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unidentify_copy);
    }
}
