/*
 * Parcelable record of one category from the professional scan, sent whole across Binder. Text
 * fields such as mDesc and mClearAdvice sit beside int fields with matching names, and all eleven
 * fields are written and read in one fixed order.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of an app's files found by the professional scan.
 */
public class QHProfessionalCategory implements Parcelable {
    public int mCategoryID;
    public String mDesc;
    public int mDescID;
    public String mPath;
    public long mSize;
    public long mCount;
    public boolean mSelected;
    /**
     * mClearType and mViewType are plain ints that are carried unchanged; their values are not
     * checked here.
     */
    public int mClearType;
    public int mViewType;
    public String mClearAdvice;
    public int mClearAdviceID;

    public QHProfessionalCategory() {
    }

    /**
     * Must mirror writeToParcel field for field. Ints, strings and longs interleave, so reading
     * mSize with readInt would take 4 of its 8 bytes and shift every later field rather than fail.
     */
    protected QHProfessionalCategory(Parcel in) {
        mCategoryID = in.readInt();
        mDesc = in.readString();
        mDescID = in.readInt();
        mPath = in.readString();
        mSize = in.readLong();
        mCount = in.readLong();
        // The selected flag is stored as int 1 or 0, and any nonzero value reads back as true.
        mSelected = in.readInt() != 0;
        mClearType = in.readInt();
        mViewType = in.readInt();
        mClearAdvice = in.readString();
        mClearAdviceID = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCategoryID);
        dest.writeString(mDesc);
        dest.writeInt(mDescID);
        dest.writeString(mPath);
        dest.writeLong(mSize);
        dest.writeLong(mCount);
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeInt(mClearType);
        dest.writeInt(mViewType);
        dest.writeString(mClearAdvice);
        dest.writeInt(mClearAdviceID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public static final CREATOR that Parcel uses to rebuild this type, for example inside typed
     * lists.
     */
    public static final Creator<QHProfessionalCategory> CREATOR = new Creator<QHProfessionalCategory>() {
        @Override
        public QHProfessionalCategory createFromParcel(Parcel in) {
            return new QHProfessionalCategory(in);
        }

        @Override
        public QHProfessionalCategory[] newArray(int size) {
            return new QHProfessionalCategory[size];
        }
    };
}
