package com.rentebex.zykj.tgxs.activitys;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rentebex.zykj.Constants;

/**
 * Base activity: keeps itself as mActivity/mContext and marks itself as the top activity when it
 * comes to the front.
 */
public class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use these fields only after super.onCreate has run.
        mActivity = this;
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume, so it names the last activity to come to the front; pausing
        // does not clear it.
        Constants.TopActivity = this;
    }
}
