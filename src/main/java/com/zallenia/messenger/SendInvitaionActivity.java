/*
 * Lets the user share an invitation text that carries this app's store link, built from its own
 * package name. A click opens a system chooser over a plain-text ACTION_SEND intent, records
 * isInvited in MyPrefs and closes the screen.
 */
package com.zallenia.messenger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class SendInvitaionActivity extends AppCompatActivity {
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invitation);
        final SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent invitation = new Intent(Intent.ACTION_SEND);
                invitation.setType("text/plain");
                invitation.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation,
                        "http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(Intent.createChooser(invitation, getString(R.string.send)));
                // Set as soon as the chooser starts, whether or not the user actually sends
                // anything; apply writes in the background.
                prefs.edit().putBoolean("isInvited", true).apply();
                finish();
            }
        });
    }
}
