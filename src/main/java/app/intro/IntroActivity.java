package app.intro;

import android.content.Intent;
import android.os.Bundle;

import app.editor.core.common.util.PreferenceUtils;

import b.m.a.e_2;

import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.activities.SplashHomeActivity;

/**
 * Hosts the intro page on the first launch; its button records that the intro was seen and goes
 * on to the home screen.
 */
public class IntroActivity extends e_2 {

    public static final String INTRO_SHOWN = "intro_shown";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        r().a().a(R.id.intro_container, new ThirdIntroFragment(), null, 2).a();
        findViewById(R.id.btn_intro_done).setOnClickListener(v -> {
            PreferenceUtils.setBoolean(this, INTRO_SHOWN, true);
            startActivity(new Intent(this, SplashHomeActivity.class));
            finish();
        });
    }
}
