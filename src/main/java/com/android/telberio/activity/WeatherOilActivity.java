/*
 * Empty activity that adds no behavior to the default Activity lifecycle.
 */
package com.android.telberio.activity;

import android.app.Activity;

public class WeatherOilActivity extends Activity {}
