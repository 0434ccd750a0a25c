/*
 * Carries one cleanable item across a Binder call as a Parcelable. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR is what Android uses to
 * rebuild instances from a Parcel. Booleans travel as ints, 1 for true and 0 for false, and any
 * nonzero value reads back as true. mPaths is final, so it is filled in place rather than
 * reassigned.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One trash item found by either clean SDK, in the app's own terms.
 */
public class TrashInfo implements Parcelable {
    public int mFromSDK;
    public String mDesc;
    public String mPath;
    public final ArrayList<String> mPaths = new ArrayList<>();
    public long mSize;
    public long mCount;
    public boolean mSelected;
    public boolean mInWhiteList;
    public int mType;
    public int mDataType;
    public boolean mAdviceDelete;
    public String mDeleteAdviceStr;
    public String mPackageName;
    public String mAppName;
    public Bundle mBundle = new Bundle();
    public int mUIType;

    public TrashInfo() {
    }

    /**
     * Reads must follow writeToParcel field for field. Adding, dropping or moving a field on one
     * side only shifts every later value, so each would be read from bytes written for another
     * field.
     */
    protected TrashInfo(Parcel in) {
        mFromSDK = in.readInt();
        mDesc = in.readString();
        mPath = in.readString();
        // Fills the existing final list with the written strings instead of assigning a new one.
        in.readStringList(mPaths);
        mSize = in.readLong();
        mCount = in.readLong();
        mSelected = in.readInt() != 0;
        mInWhiteList = in.readInt() != 0;
        mType = in.readInt();
        mDataType = in.readInt();
        mAdviceDelete = in.readInt() != 0;
        mDeleteAdviceStr = in.readString();
        mPackageName = in.readString();
        mAppName = in.readString();
        // The bundle is read with this class's loader so that Parcelable values inside it can be
        // instantiated.
        mBundle = in.readBundle(getClass().getClassLoader());
        mUIType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFromSDK);
        dest.writeString(mDesc);
        dest.writeString(mPath);
        dest.writeStringList(mPaths);
        dest.writeLong(mSize);
        dest.writeLong(mCount);
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeInt(mInWhiteList ? 1 : 0);
        dest.writeInt(mType);
        dest.writeInt(mDataType);
        dest.writeInt(mAdviceDelete ? 1 : 0);
        dest.writeString(mDeleteAdviceStr);
        dest.writeString(mPackageName);
        dest.writeString(mAppName);
        dest.writeBundle(mBundle);
        dest.writeInt(mUIType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Leaves out every other field, including mPaths and mBundle.
        return "TrashInfo{type=" + mType + ", path=" + mPath + ", size=" + mSize + "}";
    }

    public static final Creator<TrashInfo> CREATOR = new Creator<TrashInfo>() {
        @Override
        public TrashInfo createFromParcel(Parcel in) {
            return new TrashInfo(in);
        }

        @Override
        public TrashInfo[] newArray(int size) {
            return new TrashInfo[size];
        }
    };
}
