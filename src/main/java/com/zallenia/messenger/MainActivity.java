/*
 * Shows the phone number that SetupPhoneNumber saved in MyPrefs, or an empty text if none is
 * saved; it is read only in onCreate, so a later change appears only when the screen is created
 * again.
 */
package com.zallenia.messenger;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

//the user's profile
public class MainActivity extends AppCompatActivity {
    TextView phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        phoneNumber = findViewById(R.id.phoneNumber);
        phoneNumber.setText(getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("phoneNumber", ""));
    }
}
