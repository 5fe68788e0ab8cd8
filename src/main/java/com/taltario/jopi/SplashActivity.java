package com.taltario.jopi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import compat.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
