// Stand-in for Play services vision (com.google.android.gms.vision), which no registry serves at the
// version the app uses.
// A barcode found in a frame: its value, and the points of the frame where it was found.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {

    public String rawValue;
    public String displayValue;
    public Point[] cornerPoints;

    public Barcode() {
    }

    /**
     * The smallest rectangle holding all corner points.
     */
    public Rect getBoundingBox() {
        Rect box = new Rect(cornerPoints[0].x, cornerPoints[0].y, cornerPoints[0].x, cornerPoints[0].y);
        for (Point point : cornerPoints) {
            box.union(point.x, point.y);
        }
        return box;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawValue);
        dest.writeString(displayValue);
        dest.writeTypedArray(cornerPoints, flags);
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel source) {
            Barcode barcode = new Barcode();
            barcode.rawValue = source.readString();
            barcode.displayValue = source.readString();
            barcode.cornerPoints = source.createTypedArray(Point.CREATOR);
            return barcode;
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
