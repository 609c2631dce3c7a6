/*
 * Collects printable content in one ordered list: images, plain strings and customized text
 * objects, in the order they were added. It also keeps a step number that starts at -1, and
 * parcels both so the buffer can cross Android process boundaries.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.calnolio.payment.domain.interfaces.CustomizedTextInterface;

import java.util.ArrayList;
import java.util.List;

public class PrinterBuffer implements Parcelable {

    private List<Object> buffer;
    private int step = -1;

    public PrinterBuffer() {
        buffer = new ArrayList<>();
    }

    public void addImage(final Bitmap line) {
        buffer.add(line);
    }

    public void addLine(final String line) {
        buffer.add(line);
    }

    public void addLine(final CustomizedTextInterface line) {
        buffer.add(line);
    }

    /**
     * Returns the live list, so changes made through it alter what gets parcelled.
     */
    public List<Object> getBuffer() {
        return buffer;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public PrinterBuffer(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with Parcel.writeValue, so every entry must be a type it
        // can write, such as a String or a Parcelable Bitmap.
        dest.writeList(buffer);
        dest.writeInt(step);
    }

    public static final Creator<PrinterBuffer> CREATOR = new Creator<PrinterBuffer>() {
        @Override
        public PrinterBuffer createFromParcel(Parcel in) {
            return new PrinterBuffer(in);
        }

        @Override
        public PrinterBuffer[] newArray(int size) {
            return new PrinterBuffer[size];
        }
    };

    public void readFromParcel(Parcel input) {
        // A fresh list is created first, so reading into a reused instance replaces its old
        // content instead of appending to it. The class loader lets Parcelable entries be rebuilt.
        this.buffer = new ArrayList<>();
        input.readList(buffer, PrinterBuffer.class.getClassLoader());
        this.step = input.readInt();
    }
}
