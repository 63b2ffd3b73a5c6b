package com.zallenia.messenger;

//the Remote Config values that MenuActivity reads at launch
public class RemoteConfigData {
    /**
     * Static: one copy for the whole process, read by any screen.
     */
    static boolean isUpdated;
    static String updateAppID;
    static String developerID;
    static String developerIDAlternative;
    static boolean admobIsOpen;
    static String admobBannerID;
    static String admobInterstitialID;
}
