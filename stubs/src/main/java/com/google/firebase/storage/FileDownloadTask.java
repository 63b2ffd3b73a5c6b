/* Stand-in for Firebase Storage's FileDownloadTask: only its TaskSnapshot, which the app receives. */
package com.google.firebase.storage;

public class FileDownloadTask {
    public static class TaskSnapshot {
    }
}
