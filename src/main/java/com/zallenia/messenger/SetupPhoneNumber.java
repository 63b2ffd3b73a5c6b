/*
 * Edits the phone number kept in MyPrefs. The field is prefilled with the saved number, or empty
 * if none. Save stores the trimmed number, sets isFirst to false and closes the screen.
 */
package com.zallenia.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class SetupPhoneNumber extends AppCompatActivity {
    EditText phoneNumber;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_phone_number);
        final SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        phoneNumber = findViewById(R.id.phoneNumber);
        save = findViewById(R.id.save);
        phoneNumber.setText(prefs.getString("phoneNumber", ""));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = phoneNumber.getText().toString().trim();
                // A blank or spaces-only entry puts an error on the field and saves nothing, so
                // isFirst keeps its previous value.
                if (number.isEmpty()) {
                    phoneNumber.setError(getString(R.string.phone_number_empty));
                    return;
                }
                // Both values go in one edit, so they are applied together.
                prefs.edit().putString("phoneNumber", number).putBoolean("isFirst", false).apply();
                finish();
            }
        });
    }
}
