package com.android.telberio.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 主框架Activity
 * 
 * 
 * @ClassName MainActivity
 */
public class MainActivity extends FragmentActivity {
}
