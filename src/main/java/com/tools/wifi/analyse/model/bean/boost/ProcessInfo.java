/*
 * Describes one running app and can be copied two ways: through a Parcel, or through Java
 * serialization. Both forms carry the package name, label, memory size and checked flag. The icon
 * is left out of both, so a copy rebuilt either way has a null icon.
 */
package com.tools.wifi.analyse.model.bean.boost;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A running app as the boost screens list it. The icon is neither parcelled nor serialized.
 */
public class ProcessInfo implements Parcelable, Serializable {

    /**
     * Fixed so that serialized instances still read back after compatible field changes, instead
     * of depending on a computed ID.
     */
    private static final long serialVersionUID = 1L;

    private String packName;
    private String appName;
    /** Memory in use, in bytes. */
    private long memSize;
    /** Checked apps are the ones a boost closes. */
    private boolean checked = true;
    private transient Drawable appIcon;

    public ProcessInfo(String packName, String appName, long memSize, Drawable appIcon) {
        this.packName = packName;
        this.appName = appName;
        this.memSize = memSize;
        this.appIcon = appIcon;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, a long, then a
     * byte. Any non-zero byte means checked.
     */
    protected ProcessInfo(Parcel in) {
        packName = in.readString();
        appName = in.readString();
        memSize = in.readLong();
        checked = in.readByte() != 0;
    }

    public String getPackName() {
        return packName;
    }

    public String getAppName() {
        return appName;
    }

    public long getMemSize() {
        return memSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor. A new field must be added at the
        // same position in both places.
        dest.writeString(packName);
        dest.writeString(appName);
        dest.writeLong(memSize);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };
}
