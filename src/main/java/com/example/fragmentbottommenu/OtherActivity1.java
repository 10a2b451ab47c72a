/*
 * Shows the aifa_other1 layout as the activity's whole screen and holds no other logic.
 */
package com.example.fragmentbottommenu;

import android.app.Activity;
import android.os.Bundle;

import com.ixrofen.lawyer.client.R;

public class OtherActivity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aifa_other1);
    }
}
