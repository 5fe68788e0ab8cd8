/*
 * Shows a full-screen splash layout, starts MainActivity at once and finishes itself, so Back from
 * MainActivity does not return to this screen.
 */
package com.taltario.jopi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class SplashActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
