/*
 * Parcelable record of one AI clean scan file, written and rebuilt field by field so it can cross
 * a Binder call.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file found by the AI clean scan.
 */
public class QHAIClearInfo implements Parcelable {
    public String mPath;
    public boolean mSelected;
    public long mSize;
    public int mCategoryID;
    public long mTime;
    public boolean mIsInSandbox;

    public QHAIClearInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a field added to one must be added to
     * the other at the same place or every later field is misread.
     */
    protected QHAIClearInfo(Parcel in) {
        mPath = in.readString();
        // Booleans travel as int 1 or 0, and any nonzero value reads back as true.
        mSelected = in.readInt() != 0;
        mSize = in.readLong();
        mCategoryID = in.readInt();
        mTime = in.readLong();
        mIsInSandbox = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeLong(mSize);
        dest.writeInt(mCategoryID);
        dest.writeLong(mTime);
        dest.writeInt(mIsInSandbox ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this public static final field by name to rebuild instances, so it must keep
     * this name and form.
     */
    public static final Creator<QHAIClearInfo> CREATOR = new Creator<QHAIClearInfo>() {
        @Override
        public QHAIClearInfo createFromParcel(Parcel in) {
            return new QHAIClearInfo(in);
        }

        @Override
        public QHAIClearInfo[] newArray(int size) {
            return new QHAIClearInfo[size];
        }
    };
}
