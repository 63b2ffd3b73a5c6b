/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo: only what the app calls. */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
