package app.ipc;

import app.snap.ChildLayoutRecord;
import app.snap.LayoutRecordState;
import app.snap.PositionState;

import app.emv.EmvAidParams;
import app.emv.EmvCardData;
import app.emv.EmvCardInfo;
import app.emv.EmvFullData;
import app.emv.EmvKeyParams;
import app.emv.EmvSecondaryParams;
import app.emv.EmvStatus;
import app.emv.EmvTransactionData;
import app.emv.FinalSelectInfo;

import app.registry.AppEntry;

import device.service.DeviceManagerInfo;
import device.service.DeviceResult;

import ipc.NetworkConfig;

import app.crypto.AlgorithmInput;
import app.crypto.AlgorithmOutput;

import app.values.ByteArrayHolder;
import app.values.IntResult;
import app.values.OutString;
import device.service.ParcelableResult;

import app.data.ParcelableData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.k0_2;
import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

/**
 * One Parcelable.Creator serves many classes, chosen by the type given to the constructor.
 * createFromParcel and newArray must map each type to the same class, and any value outside 0 to
 * 28 falls to the default branch in both.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int type;
    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Parcel reads are sequential, so each case must read its fields in exactly the order and
        // width they were written. One missing, extra or reordered read shifts every later field
        // of that object.
        switch (type) {
            case 0:
                ParcelableInfo parcelableInfo = new ParcelableInfo();
                parcelableInfo.name = parcel.readString();
                parcelableInfo.description = parcel.readString();
                parcelableInfo.count = parcel.readInt();
                parcelableInfo.total = parcel.readInt();
                parcelableInfo.extra = parcel.readString();
                return parcelableInfo;
            case 1:
                AlgorithmInput algorithmInput = new AlgorithmInput();
                algorithmInput.algorithm = parcel.readInt();
                // createByteArray returns null when a null array was written, so any byte-array
                // field here may be null.
                algorithmInput.keyData = parcel.createByteArray();
                algorithmInput.ivData = parcel.createByteArray();
                algorithmInput.inputData = parcel.createByteArray();
                algorithmInput.extraData = parcel.createByteArray();
                // Each block list is preceded by its element count. Zero gives an empty array
                // rather than null, and a negative count makes the allocation throw
                // NegativeArraySizeException.
                int readInt = parcel.readInt();
                algorithmInput.blocks = new byte[readInt][];
                for (int i = 0; i < readInt; i++) {
                    algorithmInput.blocks[i] = parcel.createByteArray();
                }
                int readInt2 = parcel.readInt();
                algorithmInput.extraBlocks = new byte[readInt2][];
                for (int j = 0; j < readInt2; j++) {
                    algorithmInput.extraBlocks[j] = parcel.createByteArray();
                }
                return algorithmInput;
            case 2:
                AlgorithmOutput algorithmOutput = new AlgorithmOutput();
                algorithmOutput.result = parcel.readInt();
                algorithmOutput.output = parcel.createByteArray();
                algorithmOutput.extraData = parcel.createByteArray();
                return algorithmOutput;
            case 3:
                ParcelableResult parcelableResult = new ParcelableResult();
                parcelableResult.code = parcel.readInt();
                parcelableResult.data = parcel.createByteArray();
                parcelableResult.status = parcel.readByte();
                parcelableResult.flag = parcel.readByte();
                return parcelableResult;
            case 4:
                ByteArrayHolder byteArrayHolder = new ByteArrayHolder();
                byteArrayHolder.bytes = parcel.createByteArray();
                return byteArrayHolder;
            case 5:
                IntResult intResult = new IntResult();
                intResult.value = parcel.readInt();
                return intResult;
            case 6:
                OutString outString = new OutString();
                outString.value = parcel.readString();
                return outString;
            case 7:
                DeviceManagerInfo deviceInfo2 = new DeviceManagerInfo();
                deviceInfo2.serialNumber = parcel.readString();
                deviceInfo2.model = parcel.readString();
                deviceInfo2.manufacturer = parcel.readString();
                deviceInfo2.hardwareVersion = parcel.readString();
                deviceInfo2.firmwareVersion = parcel.readString();
                deviceInfo2.osVersion = parcel.readString();
                deviceInfo2.kernelVersion = parcel.readString();
                deviceInfo2.romVersion = parcel.readString();
                deviceInfo2.sdkVersion = parcel.readString();
                deviceInfo2.bootloaderVersion = parcel.readString();
                deviceInfo2.imei = parcel.readString();
                deviceInfo2.meid = parcel.readString();
                deviceInfo2.iccid = parcel.readString();
                deviceInfo2.batteryLevel = parcel.readInt();
                // Booleans travel as ints: only 1 reads as true, and any other value reads as
                // false.
                deviceInfo2.charging = parcel.readInt() == 1;
                deviceInfo2.wifiMac = parcel.readString();
                deviceInfo2.bluetoothMac = parcel.readString();
                deviceInfo2.ipAddress = parcel.readString();
                deviceInfo2.operatorName = parcel.readString();
                deviceInfo2.networkType = parcel.readString();
                deviceInfo2.vendor = parcel.readString();
                deviceInfo2.terminalId = parcel.readString();
                deviceInfo2.buildNumber = parcel.readString();
                return deviceInfo2;
            case 8:
                DeviceResult deviceResult = new DeviceResult();
                deviceResult.code = parcel.readInt();
                deviceResult.message = parcel.readString();
                deviceResult.detail = parcel.readString();
                return deviceResult;
            case 9:
                PositionState positionState = new PositionState();
                positionState.position = parcel.readInt();
                positionState.offset = parcel.readInt();
                positionState.fromEnd = parcel.readInt() == 1;
                return positionState;
            case 10:
                ChildLayoutRecord childLayoutRecord = new ChildLayoutRecord();
                childLayoutRecord.position = parcel.readInt();
                childLayoutRecord.direction = parcel.readInt();
                childLayoutRecord.gapAfter = parcel.readInt() == 1;
                // The count is always consumed. The array is only allocated and filled when the
                // count is positive, so for zero or a negative count gapOffsets is not assigned
                // here.
                int readInt3 = parcel.readInt();
                if (readInt3 > 0) {
                    childLayoutRecord.gapOffsets = new int[readInt3];
                    // readIntArray reads its own length prefix and throws if it differs from the
                    // allocated size, so the separate count must equal that length.
                    parcel.readIntArray(childLayoutRecord.gapOffsets);
                }
                return childLayoutRecord;
            case 11:
                LayoutRecordState layoutRecordState = new LayoutRecordState();
                layoutRecordState.anchorPosition = parcel.readInt();
                layoutRecordState.visiblePosition = parcel.readInt();
                layoutRecordState.offsetCount = parcel.readInt();
                // This is the same count-then-array pattern, done twice. offsetCount and
                // lookupCount are stored even when no array follows.
                if (layoutRecordState.offsetCount > 0) {
                    layoutRecordState.offsets = new int[layoutRecordState.offsetCount];
                    parcel.readIntArray(layoutRecordState.offsets);
                }
                layoutRecordState.lookupCount = parcel.readInt();
                if (layoutRecordState.lookupCount > 0) {
                    layoutRecordState.lookup = new int[layoutRecordState.lookupCount];
                    parcel.readIntArray(layoutRecordState.lookup);
                }
                layoutRecordState.reversed = parcel.readInt() == 1;
                layoutRecordState.fromEnd = parcel.readInt() == 1;
                layoutRecordState.rtl = parcel.readInt() == 1;
                // The ChildLayoutRecord class loader is passed so that Parcelable entries of that
                // class can be recreated from the list.
                layoutRecordState.records = parcel.readArrayList(ChildLayoutRecord.class.getClassLoader());
                return layoutRecordState;
            case 12:
                // mode is the only int and comes last, after the seven strings, as NetworkConfig writes them.
                NetworkConfig networkConfig = new NetworkConfig();
                networkConfig.ip = parcel.readString();
                networkConfig.innerIp = parcel.readString();
                networkConfig.gateway = parcel.readString();
                networkConfig.netmask = parcel.readString();
                networkConfig.dns1 = parcel.readString();
                networkConfig.dns2 = parcel.readString();
                networkConfig.dns3 = parcel.readString();
                networkConfig.mode = parcel.readInt();
                return networkConfig;
            case 13:
                AppEntry appEntry = new AppEntry();
                appEntry.name = parcel.readString();
                appEntry.packageName = parcel.readString();
                appEntry.versionName = parcel.readString();
                appEntry.versionCode = parcel.readInt();
                appEntry.enabled = parcel.readInt() == 1;
                return appEntry;
            case 14:
                EmvCardData emvCardData = new EmvCardData();
                emvCardData.data1 = parcel.createByteArray();
                emvCardData.flag1 = parcel.readByte();
                emvCardData.data2 = parcel.createByteArray();
                emvCardData.data3 = parcel.createByteArray();
                emvCardData.data4 = parcel.createByteArray();
                emvCardData.flag2 = parcel.readByte();
                emvCardData.data5 = parcel.createByteArray();
                return emvCardData;
            case 15:
                EmvKeyParams emvKeyParams = new EmvKeyParams();
                emvKeyParams.cvm = parcel.readByte();
                emvKeyParams.pinTimes = parcel.readByte();
                emvKeyParams.certType = parcel.readByte();
                emvKeyParams.certNo = parcel.createByteArray();
                return emvKeyParams;
            case 16:
                EmvTransactionData emvTransactionData = new EmvTransactionData();
                emvTransactionData.data1 = parcel.createByteArray();
                emvTransactionData.data2 = parcel.createByteArray();
                emvTransactionData.data3 = parcel.createByteArray();
                emvTransactionData.flag1 = parcel.readByte();
                emvTransactionData.flag2 = parcel.readByte();
                emvTransactionData.data4 = parcel.createByteArray();
                emvTransactionData.flag3 = parcel.readByte();
                emvTransactionData.flag4 = parcel.readByte();
                emvTransactionData.data5 = parcel.createByteArray();
                return emvTransactionData;
            case 17:
                EmvCardInfo emvCardInfo = new EmvCardInfo();
                emvCardInfo.aid = parcel.createByteArray();
                emvCardInfo.pan = parcel.createByteArray();
                emvCardInfo.panSn = parcel.readByte();
                emvCardInfo.panSnFlag = parcel.readByte();
                emvCardInfo.expiry = parcel.createByteArray();
                emvCardInfo.flow = parcel.readByte();
                emvCardInfo.algorithm = parcel.readByte();
                emvCardInfo.pubKeyIndex = parcel.readByte();
                emvCardInfo.eciac = parcel.createByteArray();
                emvCardInfo.sf11 = parcel.readByte();
                emvCardInfo.rfu = parcel.createByteArray();
                return emvCardInfo;
            case 18:
                FinalSelectInfo finalSelectInfo = new FinalSelectInfo();
                finalSelectInfo.aid = parcel.createByteArray();
                finalSelectInfo.kernelId = parcel.readByte();
                finalSelectInfo.pid = parcel.createByteArray();
                return finalSelectInfo;
            case 19:
                EmvStatus emvStatus = new EmvStatus();
                // Only the low 8 bits are kept, so statusCode is always 0 to 255; a written -1
                // reads as 255.
                emvStatus.statusCode = parcel.readInt() & 255;
                emvStatus.reason = parcel.readInt();
                return emvStatus;
            case 20:
                EmvSecondaryParams emvSecondaryParams = new EmvSecondaryParams();
                emvSecondaryParams.flag = parcel.readByte();
                emvSecondaryParams.data1 = parcel.createByteArray();
                emvSecondaryParams.data2 = parcel.createByteArray();
                return emvSecondaryParams;
            case 21:
                EmvAidParams emvAidParams = new EmvAidParams();
                emvAidParams.data1 = parcel.createByteArray();
                emvAidParams.flag = parcel.readByte();
                emvAidParams.data2 = parcel.createByteArray();
                emvAidParams.data3 = parcel.createByteArray();
                return emvAidParams;
            case 22:
                // Several names match case 16, but the wire order differs. Each class keeps its
                // own sequence.
                EmvFullData emvFullData = new EmvFullData();
                emvFullData.flag1 = parcel.readByte();
                emvFullData.flag2 = parcel.readByte();
                emvFullData.data1 = parcel.createByteArray();
                emvFullData.flag3 = parcel.readByte();
                emvFullData.flag4 = parcel.readByte();
                emvFullData.data2 = parcel.createByteArray();
                emvFullData.flag5 = parcel.readByte();
                emvFullData.flag6 = parcel.readByte();
                emvFullData.data3 = parcel.createByteArray();
                emvFullData.flag7 = parcel.readByte();
                emvFullData.data4 = parcel.createByteArray();
                emvFullData.flag8 = parcel.readByte();
                emvFullData.data5 = parcel.createByteArray();
                emvFullData.data6 = parcel.createByteArray();
                emvFullData.data7 = parcel.createByteArray();
                emvFullData.data8 = parcel.createByteArray();
                return emvFullData;
            case 23:
                ParcelableData parcelableData = new ParcelableData();
                parcelableData.mode = parcel.readByte();
                parcelableData.level = parcel.readByte();
                parcelableData.timeout = parcel.readByte();
                parcelableData.retryCount = parcel.readByte();
                parcelableData.flags = parcel.readByte();
                parcelableData.option = parcel.readByte();
                parcelableData.reserved = parcel.readByte();
                return parcelableData;
            case 24:
                // These three classes read themselves through constructors that take the Parcel.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 25:
                return new androidx.fragment.app.b_2(parcel);
            case 26:
                return new androidx.fragment.app.c_2(parcel);
            case 27:
                b0_2 launchedInfo = new b0_2();
                launchedInfo.a = parcel.readString();
                launchedInfo.b = parcel.readInt();
                return launchedInfo;
            case 28:
                // Reads proceed in the order a, b, c, d, e, f, g, h. c, g and h are rebuilt
                // through the CREATOR of their element class, which must match what was written.
                h0_2 managerState = new h0_2();
                managerState.e = null;
                managerState.f = new ArrayList<>();
                managerState.g = new ArrayList<>();
                managerState.a = parcel.createStringArrayList();
                managerState.b = parcel.createStringArrayList();
                managerState.c = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR);
                managerState.d = parcel.readInt();
                managerState.e = parcel.readString();
                managerState.f = parcel.createStringArrayList();
                managerState.g = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR);
                managerState.h = parcel.createTypedArrayList(b0_2.CREATOR);
                return managerState;
            // Every type outside 0 to 28, including negative values, ends here.
            default:
                return new k0_2(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must mirror createFromParcel, giving the same type an array of the class built there.
        switch (type) {
            case 0:
                return new ParcelableInfo[size];
            case 1:
                return new AlgorithmInput[size];
            case 2:
                return new AlgorithmOutput[size];
            case 3:
                return new ParcelableResult[size];
            case 4:
                return new ByteArrayHolder[size];
            case 5:
                return new IntResult[size];
            case 6:
                return new OutString[size];
            case 7:
                return new DeviceManagerInfo[size];
            case 8:
                return new DeviceResult[size];
            case 9:
                return new PositionState[size];
            case 10:
                return new ChildLayoutRecord[size];
            case 11:
                return new LayoutRecordState[size];
            case 12:
                return new NetworkConfig[size];
            case 13:
                return new AppEntry[size];
            case 14:
                return new EmvCardData[size];
            case 15:
                return new EmvKeyParams[size];
            case 16:
                return new EmvTransactionData[size];
            case 17:
                return new EmvCardInfo[size];
            case 18:
                return new FinalSelectInfo[size];
            case 19:
                return new EmvStatus[size];
            case 20:
                return new EmvSecondaryParams[size];
            case 21:
                return new EmvAidParams[size];
            case 22:
                return new EmvFullData[size];
            case 23:
                return new ParcelableData[size];
            case 24:
                return new ParcelImpl[size];
            case 25:
                return new androidx.fragment.app.b_2[size];
            case 26:
                return new androidx.fragment.app.c_2[size];
            case 27:
                return new b0_2[size];
            case 28:
                return new h0_2[size];
            default:
                return new k0_2[size];
        }
    }
}
