/*
 * Sets the color spelling layout and adds no behavior of its own beyond BaseActivity.
 */
package com.prinolix.kidsenglish;

import android.os.Bundle;

import com.prinolix.kidsenglish.Utility.BaseActivity;

public class ColorSpelling extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_spelling);

    }
}
