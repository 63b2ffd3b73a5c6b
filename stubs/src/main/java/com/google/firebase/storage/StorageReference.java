/* Stand-in for Firebase Storage's StorageReference: one object of a bucket. */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies the object from a local folder instead of downloading it, and returns an already finished
 * task, unlike Firebase's asynchronous network download.
 */
public class StorageReference {
    private final String url;

    StorageReference(String url) {
        this.url = url;
    }

    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        File object = new File(new File(System.getProperty("firebase.stub.dir", "stubs/firebase"), "storage"),
                url.replaceFirst("^gs://", ""));
        try {
            if (!object.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + url);
            }
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new FileDownloadTask.TaskSnapshot());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
