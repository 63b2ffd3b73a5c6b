/*
 * Shows one shared chat kept under messages in the Firebase Realtime Database and adds to it.
 * onCreate attaches a value listener that rebuilds the whole list from each snapshot, and the send
 * button pushes a sender/text map under a new child, which fires that listener again. onDestroy
 * removes the listener, so a closed screen stops receiving updates. The sender is the phone number
 * saved in MyPrefs, or an empty string if none was saved.
 */
package com.zallenia.messenger;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class Conversation extends AppCompatActivity {
    ListView messages;
    EditText message;
    Button send;
    ArrayAdapter<String> adapter;
    DatabaseReference messagesRef;
    ValueEventListener messagesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        messages = findViewById(R.id.messages);
        message = findViewById(R.id.message);
        send = findViewById(R.id.send);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        messages.setAdapter(adapter);
        // Read once at creation, so a number saved while this screen is open is not used until the
        // screen is created again.
        final String phoneNumber = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("phoneNumber", "");
        messagesRef = FirebaseDatabase.getInstance().getReference().child("messages");
        // addValueEventListener returns the listener it was given, which is kept so onDestroy can
        // remove it.
        messagesListener = messagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each event carries the whole messages subtree, so the list is cleared and
                // rebuilt; without the clear, every message would appear again on each change.
                adapter.clear();
                for (DataSnapshot item : dataSnapshot.getChildren()) {
                    // A missing sender or text is concatenated as "null"; for example {sender:
                    // "+15550123", text: "Hello"} is listed as "+15550123: Hello".
                    adapter.add(item.child("sender").getValue(String.class) + ": " + item.child("text").getValue(String.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("Conversation", "Failed to read messages.", error.toException());
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so a message of only spaces is refused in the same way as an
                // empty one, and the field is not cleared.
                String text = message.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                Map<String, String> sent = new HashMap<>();
                sent.put("sender", phoneNumber);
                sent.put("text", text);
                // push() adds a child under a new key, and the listener then delivers the new
                // list; firing the listener is the only way the sent message reaches this screen's
                // list.
                messagesRef.push().setValue(sent);
                message.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messagesRef.removeEventListener(messagesListener);
    }
}
