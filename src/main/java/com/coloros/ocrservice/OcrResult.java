/*
 * Holds one OCR response (error code, raw JSON, recognised text, language, text angle,
 * orientation) and its list of OcrRegion entries, and moves all of it across a Parcel.
 * writeToParcel and readFromParcel share one fixed field order that ends with the region list
 * written as a typed list. OcrRegion parcels its three strings the same way, so the outer list is
 * rebuilt element by element through OcrRegion.CREATOR.
 */
package com.coloros.ocrservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.collect.Lists;

import java.util.List;

public final class OcrResult implements Parcelable {

    public int mErrorCode;
    public String mJson;
    public String mText;
    public String mLanguage;
    public int mTextAngle;
    public String mOrientation;
    public List<OcrRegion> mRegions;

    /**
     * Starts with an empty, non-null region list, so regions can be added without a null check.
     */
    public OcrResult() {
        mRegions = Lists.newArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mErrorCode);
        out.writeString(mJson);
        out.writeString(mText);
        out.writeString(mLanguage);
        out.writeInt(mTextAngle);
        out.writeString(mOrientation);
        out.writeTypedList(mRegions);
    }

    private void readFromParcel(Parcel in) {
        mErrorCode = in.readInt();
        mJson = in.readString();
        mText = in.readString();
        mLanguage = in.readString();
        mTextAngle = in.readInt();
        mOrientation = in.readString();
        // A fresh list replaces the one the constructor made before readTypedList fills it. The
        // list must be the last item read, matching its position in writeToParcel.
        mRegions = Lists.newArrayList();
        in.readTypedList(mRegions, OcrRegion.CREATOR);
    }

    public static final Creator<OcrResult> CREATOR = new Creator<OcrResult>() {
        @Override
        public OcrResult createFromParcel(Parcel in) {
            return parse(in);
        }

        @Override
        public OcrResult[] newArray(int size) {
            return arrayOf(size);
        }

        public OcrResult parse(Parcel in) {
            OcrResult res = new OcrResult();
            res.readFromParcel(in);
            return res;
        }

        public OcrResult[] arrayOf(int size) {
            return new OcrResult[size];
        }


    };

    @Override
    public String toString() {
        // Prints only the JSON payload. The text, language, angle, orientation and regions are
        // left out.
        return "OcrResult:" + mJson;
    }

    /**
     * One recognised region: its bounding box, its content and its translated content, all kept as
     * strings.
     */
    public static class OcrRegion implements Parcelable {


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mBoundingBox);
            dest.writeString(this.mContent);
            dest.writeString(this.mTranContent);
        }

        public OcrRegion() {
        }
        public String mBoundingBox;
        public String mContent;
        public String mTranContent;

        /**
         * Reads bounding box, content and translated content in the order writeToParcel writes
         * them. Any reordering must change both methods together.
         */
        protected OcrRegion(Parcel in) {
            this.mBoundingBox = in.readString();
            this.mContent = in.readString();
            this.mTranContent = in.readString();
        }

        public static final Creator<OcrRegion> CREATOR = new Creator<OcrRegion>() {
            @Override
            public OcrRegion createFromParcel(Parcel in) {
                return parse(in);
            }

            @Override
            public OcrRegion[] newArray(int size) {
                return arrayOf(size);
            }

            public OcrRegion parse(Parcel in) {
                return new OcrRegion(in);
            }

            public OcrRegion[] arrayOf(int size) {
                return new OcrRegion[size];
            }
        };

        @Override
        public String toString() {
            return "mBoundingBox:" + mBoundingBox
                    + ",mContent:" + mContent
                    + ",mTranContent:" + mTranContent;
        }
    }

}
