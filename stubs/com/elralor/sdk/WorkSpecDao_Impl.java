// Stand-in for WorkManager's generated WorkSpecDao_Impl as the app's build has it, formerly under its
// short name (yx0): __db is the database it queries; __fetchRelationshipWorkTagAsjavaLangString and
// __fetchRelationshipWorkProgressAsandroidxWorkData (private in the real class) fill, for each work
// spec id in the map, its tags and its progress data (through the public WorkTagDao and
// WorkProgressDao).
package com.elralor.sdk;

import androidx.work.Data;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class WorkSpecDao_Impl {
    public final WorkDatabase __db;

    public WorkSpecDao_Impl(WorkDatabase database) {
        this.__db = database;
    }

    /** Adds each work spec's tags to its list. */
    public void __fetchRelationshipWorkTagAsjavaLangString(HashMap tagsById) {
        for (Object entry : tagsById.entrySet()) {
            Map.Entry<String, ArrayList> idAndTags = (Map.Entry<String, ArrayList>) entry;
            idAndTags.getValue().addAll(__db.workTagDao().getTagsForWorkSpecId(idAndTags.getKey()));
        }
    }

    /** Adds each work spec's progress data, when it has any, to its list. */
    public void __fetchRelationshipWorkProgressAsandroidxWorkData(HashMap progressById) {
        for (Object entry : progressById.entrySet()) {
            Map.Entry<String, ArrayList> idAndProgress = (Map.Entry<String, ArrayList>) entry;
            Data progress = __db.workProgressDao().getProgressForWorkSpecId(idAndProgress.getKey());
            if (progress != null) {
                idAndProgress.getValue().add(progress);
            }
        }
    }
}
