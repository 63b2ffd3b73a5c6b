/*
 * Stand-in for Firebase Storage (not served by any registry here): the bucket gs://B is the folder
 * storage/B in stubs/firebase/, or in the folder named by the system property firebase.stub.dir.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        // A new object each call; Firebase returns one shared instance.
        return new FirebaseStorage();
    }

    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(url);
    }
}
