// Stand-in for WorkManager's generated WorkSpecDao_Impl as the app's build has it (short name yx0): a is
// the database it queries; b and a(map) fill, for each work spec id in the map, its tags and its
// progress data (through the public WorkTagDao and WorkProgressDao).
package com.elralor.sdk;

import androidx.work.Data;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class yx0 {
    public final WorkDatabase a;

    public yx0(WorkDatabase database) {
        this.a = database;
    }

    /** Adds each work spec's tags to its list. */
    public void b(HashMap tagsById) {
        for (Object entry : tagsById.entrySet()) {
            Map.Entry<String, ArrayList> idAndTags = (Map.Entry<String, ArrayList>) entry;
            idAndTags.getValue().addAll(a.workTagDao().getTagsForWorkSpecId(idAndTags.getKey()));
        }
    }

    /** Adds each work spec's progress data, when it has any, to its list. */
    public void a(HashMap progressById) {
        for (Object entry : progressById.entrySet()) {
            Map.Entry<String, ArrayList> idAndProgress = (Map.Entry<String, ArrayList>) entry;
            Data progress = a.workProgressDao().getProgressForWorkSpecId(idAndProgress.getKey());
            if (progress != null) {
                idAndProgress.getValue().add(progress);
            }
        }
    }
}
