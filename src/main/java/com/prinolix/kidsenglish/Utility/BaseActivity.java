package com.prinolix.kidsenglish.Utility;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's screens. They use only what AppCompatActivity gives them.
 */
public class BaseActivity extends AppCompatActivity {
}
