/*
 * Robolectric tests that follow the menu's buttons into the other screens and check phone number
 * setup. They also send and list a chat message through the in-memory database stub and check that
 * destroyed screens stop listening. Screens are opened from the intents the menu actually starts,
 * and open() first asserts that each intent targets the expected class.
 */
package com.zallenia.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static Intent clickAndGetStarted(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Gives null if the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // getComponent() is null for an implicit intent, which makes this line throw instead of
        // failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void profileAndChatGoThroughSetupAndInvitation() {
        MenuActivity menu = MenuActivityTest.launch();
        // With no number saved, settings, profile and chat each lead to SetupPhoneNumber.
        open(SetupPhoneNumber.class, clickAndGetStarted(menu, R.id.settings));
        SetupPhoneNumber setup = open(SetupPhoneNumber.class, clickAndGetStarted(menu, R.id.profil));
        open(SetupPhoneNumber.class, clickAndGetStarted(menu, R.id.chat));
        setup.phoneNumber.setText("+15550123");
        setup.save.performClick();
        assertTrue(setup.isFinishing());

        // Once a number is saved but no invitation sent, chat and profile both lead to the
        // invitation screen.
        open(SendInvitaionActivity.class, clickAndGetStarted(menu, R.id.chat));
        SendInvitaionActivity invitation = open(SendInvitaionActivity.class, clickAndGetStarted(menu, R.id.profil));
        invitation.send.performClick();
        // The started intent is the chooser; the shared ACTION_SEND intent is its EXTRA_INTENT.
        Intent shared = shadowOf(invitation).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zallenia.messenger"));

        // After the invitation, chat opens the conversation and profile opens the screen that
        // shows the saved number.
        open(Conversation.class, clickAndGetStarted(menu, R.id.chat));
        MainActivity profile = open(MainActivity.class, clickAndGetStarted(menu, R.id.profil));
        assertEquals("+15550123", profile.phoneNumber.getText().toString());
    }

    @Test
    public void anEmptyPhoneNumberIsRefused() {
        SetupPhoneNumber setup = Robolectric.buildActivity(SetupPhoneNumber.class).setup().get();
        // Spaces only: trimmed to empty, so an error is set and isFirst keeps its default of true.
        setup.phoneNumber.setText("  ");
        setup.save.performClick();
        assertNotNull(setup.phoneNumber.getError());
        assertTrue(setup.getSharedPreferences("MyPrefs", 0).getBoolean("isFirst", true));
    }

    @Test
    public void aSentMessageIsListedAndAnEmptyOneIsNot() {
        // commit writes at once, so the number is in place before Conversation reads it in
        // onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("phoneNumber", "+15550123").commit();
        Conversation conversation = Robolectric.buildActivity(Conversation.class).setup().get();
        // Idling delivers the listener's first snapshot, which must already hold one message from
        // the data file.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, conversation.adapter.getCount());
        // Clicking with the field empty sends nothing, so the only new entry comes from the Hello
        // message.
        conversation.send.performClick();
        conversation.message.setText("Hello");
        conversation.send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, conversation.adapter.getCount());
        // The new message is listed second as sender, colon, text.
        assertEquals("+15550123: Hello", conversation.adapter.getItem(1));
    }

    @Test
    public void closedScreensStopListening() {
        // Both screens are destroyed before the writes, so their listeners are removed; after the
        // deliveries run, the menu keeps its loaded app1ID and the chat keeps its single message.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().destroy().get();
        Conversation chat = Robolectric.buildActivity(Conversation.class).setup().destroy().get();
        menu.databaseRef.child("app1/appIDs/app1ID").setValue("x");
        chat.messagesRef.push().setValue("Hi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.zallenia.notes", menu.app1ID);
        assertEquals(1, chat.adapter.getCount());
    }
}
