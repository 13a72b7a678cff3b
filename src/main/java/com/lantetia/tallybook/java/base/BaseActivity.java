/*
 * Base activity that gives every subclass one shared main-thread Handler for delayed tasks.
 * Whenever content is set, it makes a view with id img_back close the activity. The handler is
 * created in the first onCreate of any subclass and then kept in a static field.
 */
package com.lantetia.tallybook.java.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantetia.tallybook.R;

public class BaseActivity extends AppCompatActivity {

    //shared by all activities
    private static Handler handler;


    private void onBackClick(View v) {
        finish();
    }

    public void postDelayed(Runnable runnable, long time) {
        // Relies on onCreate having run in at least one activity, because before that handler is
        // null and this throws NullPointerException.
        handler.postDelayed(runnable, time);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * Both overloads wire img_back to finish().
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View backV = findViewById(R.id.img_back);
        if (backV != null) {
            backV.setOnClickListener(v -> {
                onBackClick(v);
            });
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        View backV = findViewById(R.id.img_back);
        if (backV != null) {
            backV.setOnClickListener(v -> {
                onBackClick(v);
            });
        }
    }
}
