/*
 * Parcelable record of one rubbish entry, sent alone or as a value inside SafeRubbishEntityHolder.
 * Its seven fields, including a list of key strings, are written and read in one fixed order.
 */
package com.coloros.phonemanager.safesdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One rubbish entry of the TMS clean SDK, copied for the binder.
 */
public class SafeRubbishEntity implements Parcelable {
    public String mPackageName;
    public String mAppName;
    public String mDescription;
    public long mSize;
    /**
     * isSuggest is an int rather than a boolean and is carried unchanged, so any value survives
     * the trip.
     */
    public int isSuggest;
    public int mRubbishType;
    /**
     * May be null. writeStringList writes -1 for null, and createStringArrayList turns that back
     * into null on the other side.
     */
    public List<String> mRubbishKey;

    public SafeRubbishEntity() {
    }

    /**
     * Field order must match writeToParcel exactly, because SafeRubbishEntityHolder also calls
     * both methods directly with no separator between entries.
     */
    protected SafeRubbishEntity(Parcel in) {
        mPackageName = in.readString();
        mAppName = in.readString();
        mDescription = in.readString();
        mSize = in.readLong();
        isSuggest = in.readInt();
        mRubbishType = in.readInt();
        // Builds a new ArrayList from the parcel, so the rebuilt entity never shares its key list
        // with the sender.
        mRubbishKey = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        dest.writeString(mAppName);
        dest.writeString(mDescription);
        dest.writeLong(mSize);
        dest.writeInt(isSuggest);
        dest.writeInt(mRubbishType);
        dest.writeStringList(mRubbishKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SafeRubbishEntity> CREATOR = new Creator<SafeRubbishEntity>() {
        @Override
        public SafeRubbishEntity createFromParcel(Parcel in) {
            return new SafeRubbishEntity(in);
        }

        @Override
        public SafeRubbishEntity[] newArray(int size) {
            return new SafeRubbishEntity[size];
        }
    };
}
