/*
 * Turns a file path into its folder part, starting at the first "ZipFile" segment, joined with "/"
 * and with the last segment dropped.
 */
package com.renlenia.zipfilemanager.bean;

import com.renlenia.zipfilemanager.utils.Log;

import java.io.File;

public class StringUtils {

    public static String getLinksPath(String pathString) {

        String mReturnString = "";

        String[] mPathStrings = pathString.split(File.separator);
        Log.e("mNewPathStringList", "sizestring = " + mPathStrings.length);

        // Sentinel for no "ZipFile" segment: the one-slot array below then makes the join loop run
        // zero times, so the result stays "".
        int mZipFileIndex = 10000;
        String[] mNewPathStringList = new String[1];

        for (int j = 0; j < mPathStrings.length; j++) {
            if (mPathStrings[j].equals("ZipFile")) {
                mZipFileIndex = j;
                break;
            }
        }

        //截取的文件夹
        if (mZipFileIndex < mPathStrings.length) {
            mNewPathStringList = new String[mPathStrings.length - mZipFileIndex];

            for (int i = mZipFileIndex; i < mPathStrings.length; i++) {
                mNewPathStringList[i - mZipFileIndex] = mPathStrings[i];
            }
        }

        //拼接文件夹，去除文件名
        for (int i = 0; i < mNewPathStringList.length - 1; i++) {

            if (i == 0) {
                mReturnString = mNewPathStringList[0];
            } else {
                mReturnString = mReturnString + "/" + mNewPathStringList[i];
            }
        }

        return mReturnString;
    }
}
