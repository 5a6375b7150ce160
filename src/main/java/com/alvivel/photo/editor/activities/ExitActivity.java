package com.alvivel.photo.editor.activities;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.photo.editor.R;

/**
 * Says goodbye; its button closes every screen of the app.
 */
public class ExitActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btn_exit).setOnClickListener(v -> finishAffinity());
    }
}
