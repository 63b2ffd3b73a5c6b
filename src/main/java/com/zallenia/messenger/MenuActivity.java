/*
 * Builds the main menu screen of the messenger app. It loads ad and store settings from Firebase
 * Remote Config, fetches six promoted app icons from Firebase Storage and their IDs and names from
 * the Realtime Database, and shows them in a RecyclerView. The icons, IDs and names are cached in
 * SharedPreferences so the list can be rebuilt offline. The icon downloads and the database
 * listener both feed the shared bitmaps, appIDs and appNames fields, and either one can call
 * loadApps to redraw the list. The menu buttons route to setup, profile, chat or invitation
 * screens, or open the store. Pressing back shows a dialog that promotes a random cached app
 * before finishing.
 */
package com.zallenia.messenger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MenuActivity extends AppCompatActivity {
    Button profil,chat,more_contacts,rate,settings;
    /**
     * Static reference to the current activity, set in onCreate; the Toast in the chat listener
     * and the adapter built in loadApps both use it.
     */
    static Context context;
    Boolean isInvited;
    SharedPreferences savedImagesPref;
    /**
     * Name of the preferences file that caches each icon as a Base64 PNG under "icon1".."icon6",
     * plus keys "app1ID".."app6ID" and "app1Name".."app6Name".
     */
    String SAVED_IMAGES_PREF = "SavedImagesPref";
    StorageReference storageRef;
    String app1ID,app2ID,app3ID,app4ID,app5ID,app6ID;
    String app1NameS,app2NameS,app3NameS,app4NameS,app5NameS,app6NameS;
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Index k of appIDs and appNames describes the app whose icon is "icon(k+1)", which matches
     * position k in bitmaps once downloads are sorted.
     */
    String[] appIDs = new String[6];
    String[] appNames = new String[6];
    FirebaseDatabase database;
    DatabaseReference databaseRef;
    ValueEventListener appsListener;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    String productStoreURI;
    private AdView mAdViewBanner;
    ImageView iconApp;
    TextView nameApp;
    TextView logo;
    boolean isFirst;
    String storageBacket;
    TextView buttonExit,buttonRateApp,buttonView;
    /**
     * Decoded icons kept in icon-name order; loadApps reads its item count from this list, so a
     * partly filled list shows fewer apps.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Sorted names of the icons downloaded so far, kept in step with bitmaps so that each
     * binary-search insertion point is also the bitmap's position.
     */
    ArrayList<String> downloadedIcons = new ArrayList<>();
    String[] appIcons = new String[]{"icon1", "icon2", "icon3","icon4", "icon5","icon6"};
    ArrayList<SectionData> allSampleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        context=this;
        database = FirebaseDatabase.getInstance();
        databaseRef = database.getReference();
        //remote config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is turned off here, so the check below keeps cacheExpiration at 3600 and
        // a fetch reuses values cached within the last hour.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults from the XML resource are what the getters return until a fetch has been
        // activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
        // server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The fetch is asynchronous; on success it activates the new values and overwrites the
        // RemoteConfigData fields set just below.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activate the fetched values, then read them
                    mFirebaseRemoteConfig.activateFetched();
                    RemoteConfigData.isUpdated = mFirebaseRemoteConfig.getBoolean("IsUpdated");
                    RemoteConfigData.updateAppID = mFirebaseRemoteConfig.getString("UpdateAppID");
                    RemoteConfigData.developerID = mFirebaseRemoteConfig.getString("DeveloperID");
                    RemoteConfigData.developerIDAlternative = mFirebaseRemoteConfig.getString("DeveloperIDAlternative");

                    RemoteConfigData.admobIsOpen = mFirebaseRemoteConfig.getBoolean("AdmobIsOpen");
                    RemoteConfigData.admobBannerID = mFirebaseRemoteConfig.getString("AdmobBannerID");
                    RemoteConfigData.admobInterstitialID = mFirebaseRemoteConfig.getString("AdmobInterstitialID");
                    Log.i("Remote","1");
                } else {
                    Log.i("Remote","2");
                }
                Log.i("Remote","3");
            }
        });
        Log.i("Remote","4");
        // These reads run before the fetch completes, so they hold the XML defaults or previously
        // activated values. The banner check below depends on them.
        RemoteConfigData.isUpdated = mFirebaseRemoteConfig.getBoolean("IsUpdated");
        RemoteConfigData.updateAppID = mFirebaseRemoteConfig.getString("UpdateAppID");
        RemoteConfigData.developerID = mFirebaseRemoteConfig.getString("DeveloperID");
        RemoteConfigData.developerIDAlternative = mFirebaseRemoteConfig.getString("DeveloperIDAlternative");
        RemoteConfigData.admobIsOpen = mFirebaseRemoteConfig.getBoolean("AdmobIsOpen");
        RemoteConfigData.admobBannerID = mFirebaseRemoteConfig.getString("AdmobBannerID");
        RemoteConfigData.admobInterstitialID = mFirebaseRemoteConfig.getString("AdmobInterstitialID");

        // A banner is added only when ads are switched on and either the test string resource is
        // "true" or the configured banner ID differs from the fixed ID in this condition.
        if (RemoteConfigData.admobIsOpen && (getString(R.string.test).equals("true") || !RemoteConfigData.admobBannerID.equals("ca-app-pub-3940256099942544/6300978111"))) {
            //banner
            mAdViewBanner = new AdView(this);
            // The medium-rectangle banner is appended to banner_container and starts loading its
            // first ad right away.
            mAdViewBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdViewBanner.setAdUnitId(RemoteConfigData.admobBannerID);
            AdRequest adRequestBanner = new AdRequest.Builder()
                    .build();
            LinearLayout layout = findViewById(R.id.banner_container);
            layout.addView(mAdViewBanner);
            mAdViewBanner.loadAd(adRequestBanner);
        }
        savedImagesPref = getApplicationContext().getSharedPreferences(SAVED_IMAGES_PREF,
                MODE_PRIVATE);
        storageBacket = getString(R.string.storage_backet);

        // Online, the six icons are requested and a database listener is attached. Offline, the
        // list is rebuilt only from cached data.
        if (isNetworkAvailable()) {
            //set the path for the storage
            loadImageFrom(storageBacket+"/app1/", "icon1");
            loadImageFrom(storageBacket+"/app1/", "icon2");
            loadImageFrom(storageBacket+"/app1/", "icon3");
            loadImageFrom(storageBacket+"/app1/", "icon4");
            loadImageFrom(storageBacket+"/app1/", "icon5");
            loadImageFrom(storageBacket+"/app1/", "icon6");
            //set the path for the database
            appsListener = databaseRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The listener is attached to the database root, so a change anywhere in the
                    // database calls onDataChange again and rereads all twelve values under
                    // "app1".
                    app1ID = dataSnapshot.child("app1").child("appIDs").child("app1ID").getValue(String.class);
                    app2ID = dataSnapshot.child("app1").child("appIDs").child("app2ID").getValue(String.class);
                    app3ID = dataSnapshot.child("app1").child("appIDs").child("app3ID").getValue(String.class);
                    app4ID = dataSnapshot.child("app1").child("appIDs").child("app4ID").getValue(String.class);
                    app5ID = dataSnapshot.child("app1").child("appIDs").child("app5ID").getValue(String.class);
                    app6ID = dataSnapshot.child("app1").child("appIDs").child("app6ID").getValue(String.class);
                    Log.i("test", app1ID);
                    app1NameS = dataSnapshot.child("app1").child("appNames").child("app1Name").getValue(String.class);
                    app2NameS = dataSnapshot.child("app1").child("appNames").child("app2Name").getValue(String.class);
                    app3NameS = dataSnapshot.child("app1").child("appNames").child("app3Name").getValue(String.class);
                    app4NameS = dataSnapshot.child("app1").child("appNames").child("app4Name").getValue(String.class);
                    app5NameS = dataSnapshot.child("app1").child("appNames").child("app5Name").getValue(String.class);
                    app6NameS = dataSnapshot.child("app1").child("appNames").child("app6Name").getValue(String.class);
                    Log.i("test", app1NameS);

                    // IDs and names are cached with apply(), which writes asynchronously, so the
                    // offline branch can rebuild the list on a later launch.
                    SharedPreferences.Editor editor = savedImagesPref.edit();
                    editor.putString("app1ID", app1ID);
                    editor.putString("app2ID", app2ID);
                    editor.putString("app3ID", app3ID);
                    editor.putString("app4ID", app4ID);
                    editor.putString("app5ID", app5ID);
                    editor.putString("app6ID", app6ID);
                    editor.putString("app1Name", app1NameS);
                    editor.putString("app2Name", app2NameS);
                    editor.putString("app3Name", app3NameS);
                    editor.putString("app4Name", app4NameS);
                    editor.putString("app5Name", app5NameS);
                    editor.putString("app6Name", app6NameS);
                    editor.apply();

                    // Both arrays are refilled on every data change, replacing the previous values
                    // in place.
                    appIDs[0] = app1ID;
                    appIDs[1] = app2ID;
                    appIDs[2] = app3ID;
                    appIDs[3] = app4ID;
                    appIDs[4] = app5ID;
                    appIDs[5] = app6ID;

                    appNames[0] = app1NameS;
                    appNames[1] = app2NameS;
                    appNames[2] = app3NameS;
                    appNames[3] = app4NameS;
                    appNames[4] = app5NameS;
                    appNames[5] = app6NameS;

                    // loadApps runs three seconds after each data change, giving the icon
                    // downloads time to finish. If fewer than six bitmaps have arrived, the list
                    // shows only those, paired with the first names and IDs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadApps();
                        }
                    }, 3000);

                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.w("TAG", "Failed to read value.", error.toException());
                }
            });
            //end of the database path
        }else {
            // A cached "icon1" is taken to mean the full cached set is present. All six icons, IDs
            // and names are then read back, and loadApps runs at once.
            if(!savedImagesPref.getString("icon1", "").equals("")){
                this.findViewById(R.id.my_recycler_view).setVisibility(View.VISIBLE);
                bitmaps.add(loadImageFrmSharedPref("icon1"));
                bitmaps.add(loadImageFrmSharedPref("icon2"));
                bitmaps.add(loadImageFrmSharedPref("icon3"));
                bitmaps.add(loadImageFrmSharedPref("icon4"));
                bitmaps.add(loadImageFrmSharedPref("icon5"));
                bitmaps.add(loadImageFrmSharedPref("icon6"));

                app1ID = savedImagesPref.getString("app1ID","");
                app2ID = savedImagesPref.getString("app2ID","");
                app3ID = savedImagesPref.getString("app3ID","");
                app4ID = savedImagesPref.getString("app4ID","");
                app5ID = savedImagesPref.getString("app5ID","");
                app6ID = savedImagesPref.getString("app6ID","");

                app1NameS = savedImagesPref.getString("app1Name","");
                app2NameS = savedImagesPref.getString("app2Name","");
                app3NameS = savedImagesPref.getString("app3Name","");
                app4NameS = savedImagesPref.getString("app4Name","");
                app5NameS = savedImagesPref.getString("app5Name","");
                app6NameS = savedImagesPref.getString("app6Name","");

                appIDs[0] = app1ID;
                appIDs[1] = app2ID;
                appIDs[2] = app3ID;
                appIDs[3] = app4ID;
                appIDs[4] = app5ID;
                appIDs[5] = app6ID;

                appNames[0] = app1NameS;
                appNames[1] = app2NameS;
                appNames[2] = app3NameS;
                appNames[3] = app4NameS;
                appNames[4] = app5NameS;
                appNames[5] = app6NameS;
                loadApps();
            } else {
                // With no network and no cache there is nothing to show, so the list is hidden.
                this.findViewById(R.id.my_recycler_view).setVisibility(View.GONE);
            }
        }
        if(!savedImagesPref.getString("icon1", "").equals("")) {
        }
        profil = findViewById(R.id.profil);
        chat = findViewById(R.id.chat);
        more_contacts = findViewById(R.id.morec_contacts);
        rate = findViewById(R.id.rate);
        settings = findViewById(R.id.settings);
        // "MyPrefs" holds the "isFirst" and "isInvited" flags that the profil and chat buttons
        // read on each click, so changes made by other screens apply without restarting this one.
        final SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MenuActivity.this,SetupPhoneNumber.class);
                startActivity(intent);
            }
        });
        profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing: while isFirst is true (its default), the user goes to SetupPhoneNumber.
                // Otherwise an invited user goes to MainActivity, and everyone else goes to
                // SendInvitaionActivity.
                isFirst = prefs.getBoolean("isFirst", true);
                isInvited = prefs.getBoolean("isInvited", false);
                if (isFirst){
                    Intent intent=new Intent(MenuActivity.this,SetupPhoneNumber.class);
                    startActivity(intent);
                }else if (isInvited){
                    Intent intent=new Intent(MenuActivity.this,MainActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(MenuActivity.this,SendInvitaionActivity.class);
                    startActivity(intent);
                }
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Chat follows the same routing as profil, opening Conversation instead of
                // MainActivity, but only when a network is connected. Otherwise a toast is shown.
                if (isNetworkAvailable()) {
                    isFirst = prefs.getBoolean("isFirst", true);
                    isInvited = prefs.getBoolean("isInvited", false);
                    if (isFirst) {
                        Intent intent = new Intent(MenuActivity.this, SetupPhoneNumber.class);
                        startActivity(intent);
                    } else if (isInvited) {
                        Intent intent = new Intent(MenuActivity.this, Conversation.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MenuActivity.this, SendInvitaionActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Toast.makeText(MenuActivity.context, "Please! check you Connection!", Toast.LENGTH_LONG).show();
                }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = getPackageName();//your application package name
                try {
                    // The market scheme opens the store app. If no activity handles it,
                    // startActivity throws ActivityNotFoundException and the web store page is
                    // opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + appName)));
                }
            }
        });

        more_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses the developer ID from RemoteConfigData, which is either the defaults or
                    // the last fetched value, depending on whether the fetch has finished.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + RemoteConfigData.developerID)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + RemoteConfigData.developerID)));
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // appsListener is null when onCreate took the offline branch, so there is nothing to
        // remove.
        if (appsListener != null) {
            databaseRef.removeEventListener(appsListener);
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected. An idle or
     * connecting network counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    //handle bitmaps
    public static String encodeTobase64(Bitmap image)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. The Base64 text is what
        // gets stored in SharedPreferences.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);

        return imageEncoded;
    }
    public static Bitmap decodeBase64(String input)
    {
        // Reverses encodeTobase64. BitmapFactory returns null when the bytes are not a decodable
        // image.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }
    //download an app icon and cache it
    public Bitmap loadImageFrom(String packet, final String child) {
        // The icon is read from packet + child + ".png", for example storageBacket +
        // "/app1/icon3.png". storageRef is overwritten on each call.
        storageRef =  storage.getReferenceFromUrl(packet+child+".png");
        final Bitmap[] bitmap = new Bitmap[1];
        // Create a reference to a file from a Google Cloud Storage URI
        try {
            // The download goes to a temporary file named after the icon. If the file cannot be
            // created, the IOException is logged and no download is started.
            final File localFile = File.createTempFile(child, "png");
            storageRef.getFile(localFile)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            // Successfully downloaded data to local file
                            Log.e("Test", "success!");

                            // The temp file is decoded and then deleted, so only the in-memory
                            // bitmap and its Base64 copy remain.
                            bitmap[0] = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                            localFile.delete();
                            // in app order, whatever order the downloads end in
                            int at = -Collections.binarySearch(downloadedIcons, child) - 1;
                            // Insertion keeps icons in name order whatever order the downloads
                            // finish in. Example: icon3 arrives first into an empty list, so
                            // binarySearch returns -1 and at = 0. Then icon1 gives -1, so at = 0,
                            // and icon2 gives -2, so at = 1. The result is icon1, icon2, icon3.
                            // This relies on the single-digit names sorting the same way as their
                            // numbers.
                            downloadedIcons.add(at, child);
                            bitmaps.add(at, bitmap[0]);
                            // The sixth icon triggers a redraw. This can happen before or after
                            // the delayed loadApps posted by the database listener, so the list
                            // may be built twice.
                            if (bitmaps.size() == 6) {loadApps();}

                            //save bitmap into sharedPref
                            SharedPreferences.Editor editor = savedImagesPref.edit();
                            // Caching under the icon name lets the offline branch and the back
                            // dialog find it later with the same key.
                            editor.putString(child, encodeTobase64(bitmap[0]));
                            editor.apply();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Handle failed download
                    Log.e("Test", "fail :( " + exception.getMessage());
                    // A failed icon is not retried and is never added to bitmaps, so the size-6
                    // redraw does not happen for that launch.
                    localFile.delete();
                }
            });
        } catch (IOException e ) {
            Log.e("ImageView", e.toString());
        }
        return bitmap[0];
    }

    public Bitmap loadImageFrmSharedPref(String key){
        // Keys are "icon1".."icon6". A missing key yields the empty default string, which is then
        // passed to decodeBase64.
        String stringPhoto = savedImagesPref.getString(key, "");
        return decodeBase64(stringPhoto);
    }

    public void loadApps() {
        // A fresh single-section list and a new adapter are built on every call, replacing
        // whatever the RecyclerView showed before.
        allSampleData = new ArrayList<>();

        SectionData dm = new SectionData();
        // inflate a section.
        dm.setHeaderTitle("");
        Log.i("HOHO", bitmaps.size()+"");
        ArrayList<AppItem> singleItem = new ArrayList<>();
        // The loop count comes from bitmaps, so names and IDs beyond the icons received so far are
        // left out. Names or IDs not yet read from the database are passed as null.
        for (int j=0; j<bitmaps.size(); j++) {
            singleItem.add(new AppItem (bitmaps.get(j), appNames[j], appIDs[j]));
        }

        dm.setAllItemsInSection(singleItem);

        allSampleData.add(dm);

        RecyclerView my_recycler_view = findViewById(R.id.my_recycler_view);
        my_recycler_view.setHasFixedSize(true);

        // A vertical LinearLayoutManager lays out the one section. setHasFixedSize above only
        // tells the view that its size does not depend on adapter content.
        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(context, allSampleData);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        my_recycler_view.setAdapter(adapter);
    }
    @Override
    public void onBackPressed() {

        // resources[0] (zoom_out) is used on even animation counts and resources[1] (zoom_int) on
        // odd ones. count starts at 0, so zoom_out plays first.
        final int[] resources = {R.anim.zoom_out,R.anim.zoom_int};
        final int count = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // i is a random index from 0 to 5 that selects the promoted app's icon, name and store ID
        // for the whole dialog.
        final int i = new Random().nextInt(6);


        View dialogLayout = getLayoutInflater().inflate(R.layout.rate_dialog_exit, null);
        buttonExit = dialogLayout.findViewById(R.id.textExit);
        buttonRateApp = dialogLayout.findViewById(R.id.textRateApp);
        buttonView = dialogLayout.findViewById(R.id.textView);
        // Click listener for the button dialog
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
                // Every dialog action ends by dismissing the dialog and running the default back
                // behaviour, so the activity finishes after each choice.
                MenuActivity.super.onBackPressed();

            }
        });
        buttonRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = getPackageName();
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appName)));
                } catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com" +
                            "/store/apps/details?id="
                            + appName)));
                }


                dialog.dismiss();
                MenuActivity.super.onBackPressed();
            }
        });
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page of the randomly chosen app using its package ID, with the
                // same market-to-web fallback as the rate button.
                String appName = appIDs[i];
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appName)));
                } catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com" +
                            "/store/apps/details?id="
                            + appName)));
                }


                dialog.dismiss();
                MenuActivity.super.onBackPressed();

            }
        });

        nameApp = dialogLayout.findViewById(R.id.nameApp);
        iconApp = dialogLayout.findViewById(R.id.iconApp);
        logo = dialogLayout.findViewById(R.id.logo);

        nameApp.setText(getString(R.string.nameApp));

        logo.setText(getString(R.string.logo));

        // the icon downloads may not have finished yet
        if(!savedImagesPref.getString("icon1", "").equals("") && i < bitmaps.size()) {

            // The app is promoted only when a cached icon exists and the random index has a loaded
            // bitmap. For example, with four icons loaded and i = 5, the rate text is shown
            // instead.
            nameApp.setText(appNames[i]);
            iconApp.setImageBitmap(bitmaps.get(i));
            iconApp.setVisibility(View.VISIBLE);
            buttonView.setVisibility(View.VISIBLE);
            logo.setVisibility(View.VISIBLE);
            nameApp.setVisibility(View.VISIBLE);
        } else {
            // Without a promotable app, the dialog keeps only the rate and exit actions and hides
            // the icon, view button and logo.
            nameApp.setText(getString(R.string.rate_text));
            iconApp.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
            logo.setVisibility(View.GONE);

        }

        iconApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = appIDs[i];
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appName)));
                } catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com" +
                            "/store/apps/details?id="
                            + appName)));
                }


                dialog.dismiss();
                MenuActivity.super.onBackPressed();

            }
        });
        // Starts the endless zoom loop on the icon even when the icon is hidden.
        runAnimation(iconApp,resources,count);
        dialog.setView(dialogLayout);
        dialog.show();

    }
    /**
     * Each animation's end callback calls this method again with count + 1, so the two zoom
     * animations alternate for as long as the view keeps running them. count only grows and is
     * used only for its parity.
     */
    public void runAnimation(final ImageView iconApp, final int[] resources, final int count){
        // alternate between the two zoom animations, restarting on each end
        if (count%2==0){
            // load the animation
            Animation zoom = AnimationUtils.loadAnimation(MenuActivity.this, resources[0]);
            iconApp.startAnimation(zoom);
            zoom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    runAnimation(iconApp,resources,count + 1);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            Animation zoom = AnimationUtils.loadAnimation(MenuActivity.this, resources[1]);
            iconApp.startAnimation(zoom);
            zoom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    runAnimation(iconApp,resources,count + 1);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

   }
