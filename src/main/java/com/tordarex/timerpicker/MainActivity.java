/*
 * Activity that only runs the base creation step and sets no content view.
 */
package com.tordarex.timerpicker;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
