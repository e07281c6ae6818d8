package com.example.myphotokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shows a progress bar for about 4 seconds (200 steps of 20 ms) and then opens StartActivity and
 * closes itself, once it is in front.
 */
public class SplashActivity extends AppCompatActivity {
    private Handler handler = new Handler();
    private int progressStatus = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call has to come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashactivity);
        progressStatus = 0;
        final ProgressBar progress_limit = findViewById(R.id.progress_limit);
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                // The counter is only written on the background thread. The main thread reads it
                // through the posted runnables. The loop ends early once the splash is destroyed.
                while (progressStatus < 200 && !isDestroyed())
                {
                    progressStatus += 1;
                    try
                    {
                        Thread.sleep(20);

                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // This reads the field when it runs, not when it was posted, so it
                            // shows the latest count.
                            progress_limit.setProgress(progressStatus);

                        }
                    });
                }
                // Once the counter reaches 200, the start screen opens on the main thread when this
                // splash is in front: at once, or when the user comes back to it. A splash that
                // was rotated away or closed opens nothing.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getLifecycle().addObserver(new LifecycleEventObserver()
                        {
                            @Override
                            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event)
                            {
                                if (event != Lifecycle.Event.ON_RESUME) return;
                                Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                });
            }
        }).start();
    }


}
