/*
 * Builds the more-apps list from the string array more_app_names, giving every row the same icon,
 * and shows it under a leave-or-stay question. Yes closes the whole task. No starts StartActivity
 * and removes this screen.
 */
package com.example.myphotokeyboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Asks whether to leave: yes closes the app, no goes back to StartActivity. Lists more apps.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        ArrayList<MoreAppItemObject> apps = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.more_app_names)) {
            apps.add(new MoreAppItemObject(name, R.drawable.more_app));
        }
        RecyclerView list = findViewById(R.id.rvMoreAppForExit);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MoreAppViewAdapter(this, apps));

        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        findViewById(R.id.btnYesForExit).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.btnNoForExit).setOnClickListener(v -> {
            // finish() comes after the start so that back from StartActivity does not return to
            // this question.
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            finish();
        });
    }
}
