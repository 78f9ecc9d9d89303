/*
 * Reads back a list of ProcessInfo entries saved with Java serialization in the app's private
 * files directory, using the given key as the file name. A missing file, or any exception while
 * opening or deserializing it, gives an empty list.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;

import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class IgnoreListStore {

	/**
	 * Default key callers can pass as the file name.
	 */
	public static String ignoreListKey = "addIngoreList";

	public static ArrayList<ProcessInfo> loadIgnoreList(Context context , String key){
		ArrayList<ProcessInfo> ignoreList= new ArrayList<ProcessInfo>();
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        //Read
        try {
            File file = new File(context.getFilesDir().getAbsoluteFile(), key);
            if (file.exists()) {
                fis = new FileInputStream(file.toString());
                ois = new ObjectInputStream(fis);
                // The cast is checked only against ArrayList; element types are not checked until
                // the entries are used.
                ignoreList = (ArrayList<ProcessInfo>)ois.readObject();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Closed in reverse order of opening, each in its own catch, so a failure in one close
            // does not skip the other.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //return
        return ignoreList;
	}
}
