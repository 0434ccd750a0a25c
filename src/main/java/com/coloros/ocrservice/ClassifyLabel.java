/*
 * Carries one classification result (an int id, a float confidence score and a string label)
 * across a Parcel. writeToParcel and readFromParcel must keep the same int, float, string order.
 * CREATOR builds an empty instance and fills it from that order.
 */
package com.coloros.ocrservice;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyLabel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeFloat(mScore);
        out.writeString(mLabel);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering any one field would
     * shift every later read and corrupt the rest of the object.
     */
    private void readFromParcel(Parcel in) {
        mId = in.readInt();
        mScore = in.readFloat();
        mLabel = in.readString();
    }

    public static final Creator<ClassifyLabel> CREATOR = new Creator<ClassifyLabel>() {
        public ClassifyLabel parse(Parcel in) {
            ClassifyLabel res = new ClassifyLabel();
            res.readFromParcel(in);
            return res;
        }
        @Override
        public ClassifyLabel createFromParcel(Parcel in) {
            return parse(in);
        }

        public ClassifyLabel[] arrayOf(int size) {
            return new ClassifyLabel[size];
        }

        @Override
        public ClassifyLabel[] newArray(int size) {
            return arrayOf(size);
        }
    };
    /**
     * 分类id
     */
    public int mId = 0;
    /**
     * 置信度得分
     */
    public float mScore = 0.0f;
    /**
     *分类标签名
     */
    public String mLabel = null;

    @Override
    public String toString() {
        return "ClassifyLabel [mId=" + mId + ", mScore=" + mScore + ", mLabel=" + mLabel + "]";
    }
}
