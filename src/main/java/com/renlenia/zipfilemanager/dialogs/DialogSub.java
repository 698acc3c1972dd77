package com.renlenia.zipfilemanager.dialogs;

import com.renlenia.zipfilemanager.activities.activity.SubZipMain;

/**
 * The subscription offer as a dialog, opened from the compress dialog's password switch.
 */
public class DialogSub extends SubZipMain {
}
