/*
 * Subclasses the support library FileProvider without adding or overriding any members.
 */
package com.renlenia.zipfilemanager.core;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
