/*
 * Stand-in for the maker's appcenter "more apps" screen. Its list of apps comes from the maker's
 * server, which is not part of this build, so this plain screen says so.
 */
package com.example.appcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HomePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setPadding(48, 48, 48, 48);
        message.setText("More apps come from the maker's server, which this build does not reach.");
        setContentView(message);
    }
}
