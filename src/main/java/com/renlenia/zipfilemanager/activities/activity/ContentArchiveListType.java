package com.renlenia.zipfilemanager.activities.activity;

import com.google.gson.reflect.TypeToken;
import com.renlenia.zipfilemanager.model.ContentArchive;

import java.util.List;

/**
 * TypeToken subclass, which keeps the generic type List<ContentArchive> for Gson to read
 * at runtime despite erasure.
 */
class ContentArchiveListType extends TypeToken<List<ContentArchive>> {
    final MainActivity mainActivity;

    /**
     * The activity is only stored; Gson reads the type from this subclass's generic superclass.
     */
    ContentArchiveListType(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
