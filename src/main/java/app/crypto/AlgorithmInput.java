/*
 * Carries the arguments of an algorithm call across a Parcel. writeToParcel writes the algorithm
 * int, four byte arrays, then two block lists, and CREATOR reads them back in that same order. The
 * writer and the reader must therefore change together. The block lists go through readBlocks and
 * writeBlocks so that both sides share one format.
 */
package app.crypto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Input of a device-service algorithm call; see ParcelCreator case 1 for the block lists.
 */
public class AlgorithmInput implements Parcelable {
    public int algorithm;
    public byte[] keyData;
    public byte[] ivData;
    public byte[] inputData;
    public byte[] extraData;
    public byte[][] blocks;
    public byte[][] extraBlocks;

    public static final Creator<AlgorithmInput> CREATOR = new Creator<AlgorithmInput>() {
        @Override
        public AlgorithmInput createFromParcel(Parcel in) {
            AlgorithmInput v = new AlgorithmInput();
            v.algorithm = in.readInt();
            v.keyData = in.createByteArray();
            v.ivData = in.createByteArray();
            v.inputData = in.createByteArray();
            v.extraData = in.createByteArray();
            // Both block lists come after the four arrays, matching the writer's order; reading
            // them earlier would misread every later value.
            v.blocks = readBlocks(in);
            v.extraBlocks = readBlocks(in);
            return v;
        }

        @Override
        public AlgorithmInput[] newArray(int size) {
            return new AlgorithmInput[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(algorithm);
        dest.writeByteArray(keyData);
        dest.writeByteArray(ivData);
        dest.writeByteArray(inputData);
        dest.writeByteArray(extraData);
        writeBlocks(dest, blocks);
        writeBlocks(dest, extraBlocks);
    }

    // A block list is its count, then each block.
    static byte[][] readBlocks(Parcel in) {
        byte[][] blocks = new byte[in.readInt()][];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = in.createByteArray();
        }
        return blocks;
    }

    static void writeBlocks(Parcel dest, byte[][] blocks) {
        // A null list is written as count 0, so it reads back as an empty array, not null. For
        // example, two blocks are written as 2, then each block.
        dest.writeInt(blocks == null ? 0 : blocks.length);
        if (blocks != null) {
            for (byte[] block : blocks) {
                dest.writeByteArray(block);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
