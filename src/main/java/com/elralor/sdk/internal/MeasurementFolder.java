/*
 * Names one measurement folder inside a session folder and builds its paths from the session's
 * paths, joining the parts with the platform file separator.
 */
package com.elralor.sdk.internal;

import com.elralor.sdk.logging.SessionFolder;

import java.io.File;

public class MeasurementFolder {
    public final SessionFolder sessionFolder;
    public final String folderName;

    public MeasurementFolder(SessionFolder sessionFolder, String folderName) {
        this.sessionFolder = sessionFolder;
        this.folderName = folderName;
    }

    public String getFullPath() {
        return sessionFolder.getFullPath() + File.separator + folderName;
    }

    public String getMeasurementFolderName() {
        return folderName;
    }

    /**
     * With an empty subject the path is just the folder name; otherwise the subject comes first,
     * e.g. subject "s1" and folder "m2" give "s1/m2" on Android.
     */
    public String getMeasurementPathWithSubject() {
        if (sessionFolder.getSubject().isEmpty())
            return folderName;
        return sessionFolder.getSubject() + File.separator + folderName;
    }

    public SessionFolder getSessionFolder() {
        return sessionFolder;
    }
}
