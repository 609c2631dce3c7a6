/*
 * Holds one Bluetooth pinpad's identity, capabilities and connection handles as a mutable bean.
 * The constructors set only name, MAC and print support, and every other field is filled through
 * setters. The MAC address feeds equals(PinpadObject). lastConnectionAt feeds compareTo through
 * getLastConnectionAsDate, which parses it with DateUtils, so sorting a list of these with
 * Collections.sort puts the earliest parsed connection first. The socket and stream fields hold
 * live state that this class only stores and returns; it never opens or closes them.
 */
package stone.utils;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothSocket;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;

import stone.application.enums.Acquirer;

/**
 * Ordered by lastConnectionAt. Equality is checked by MAC address only, through an overload of
 * equals.
 */
public class PinpadObject extends BluetoothClass.Device implements Comparable<PinpadObject>{

    /**
     * Assigned only by setMajorDevice. Neither constructor touches it, so it reads 0 until set.
     */
    private int majorDevice;
    /**
     * The only field equals(PinpadObject) looks at. setMac_address writes it and getMacAddress
     * reads it.
     */
    private String mac_address;
    private String name;
    /**
     * Kept as text and parsed afresh on every call to getLastConnectionAsDate, so a malformed
     * value is not rejected when it is set.
     */
    private String lastConnectionAt;
    private String serialNumber;
    /**
     * Transient fields are skipped by Java serialization. The socket and streams are therefore
     * absent from any deserialized copy.
     */
    private transient BluetoothSocket bluetoothSocket;
    private String manufacter;
    private boolean print_support;
    private boolean ctlsSupport = false;
    private String timeToConnect;
    private String applicationVersion;
    private String simpleName;
    private String specificationVersion;
    private Acquirer pinpadAcquirer;
    /**
     * A boxed Integer, so it stays null until setId is called, and toString then prints id=null.
     */
    private Integer id;

    /**
     * Each handle is stored on its own, and setting the socket does not fill these streams. A
     * caller must set every one it later reads.
     */
    private transient InputStream inputStream;
    private transient OutputStream outPutStream;

    private transient BufferedReader bufferedReader;
    private transient InputStreamReader inputStreamReader;

    /**
     * The two-argument constructor sets print support to false. The no-argument one leaves every
     * field at its default, with ctlsSupport false.
     */
    public PinpadObject(String pinpadObjectName, String pinpadObjectMac, boolean pinpadObjectPrintSupport) {
        // The boolean is stored as given; nothing checks it against the device.
        name = pinpadObjectName;
        mac_address = pinpadObjectMac;
        print_support = pinpadObjectPrintSupport;
    }

    public PinpadObject(String pinpadObjectName, String pinpadObjectMac) {
        name = pinpadObjectName;
        mac_address = pinpadObjectMac;
        print_support = false;
    }

    /**
     * Leaves mac_address null, so equals(PinpadObject) called on such an object throws until
     * setMac_address is used.
     */
    public PinpadObject() {

    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return mac_address;
    }

    /**
     * This overloads equals(Object) rather than overriding it. List.contains and
     * List.remove(Object) therefore do not use the MAC comparison. A null MAC on this object
     * throws.
     */
    public boolean equals(PinpadObject pinpadObject){
        // A null argument also throws, because getMacAddress is called on it before any
        // comparison.
        return this.getMacAddress().equals(pinpadObject.getMacAddress());
    }

    public int getMajorDevice() {
        return majorDevice;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMajorDevice(int majorDevice) {
        this.majorDevice = majorDevice;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getLastConnectionAt() {
        return lastConnectionAt;
    }

    /**
     * Expects lastConnectionAt in the DateUtils default pattern (MM/dd/yyyy HH:mm:ss). Text that
     * fails to parse yields null.
     */
    public Date getLastConnectionAsDate(){
        Date date = null;
        try {
            // A new DateUtils is built for each call, and compareTo calls this twice per
            // comparison, once for each side.
            date = new DateUtils().fromDate(lastConnectionAt);
        } catch (ParseException e) {
            // The failure is only printed. The method carries on and returns the still-null date.
            e.printStackTrace();
        }
        return date;
    }

    public void setLastConnectionAt(String lastConnectionAt) {
        this.lastConnectionAt = lastConnectionAt;
    }

    public BluetoothSocket getBluetoothSocket() {
        return bluetoothSocket;
    }

    public void setBluetoothSocket(BluetoothSocket bluetoothSocket) {
        this.bluetoothSocket = bluetoothSocket;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getManufacter() {
        return manufacter;
    }

    public void setManufacter(String manufacter) {
        this.manufacter = manufacter;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public OutputStream getOutPutStream() {
        return outPutStream;
    }

    public void setOutPutStream(OutputStream outPutStream) {
        this.outPutStream = outPutStream;
    }

    public BufferedReader getBufferedReader() {
        return bufferedReader;
    }

    public void setBufferedReader(BufferedReader bufferedReader) {
        this.bufferedReader = bufferedReader;
    }

    public InputStreamReader getInputStreamReader() {
        return inputStreamReader;
    }

    public void setInputStreamReader(InputStreamReader inputStreamReader) {
        this.inputStreamReader = inputStreamReader;
    }

    /**
     * Reports the value given to the constructor or to the last setPrintSupport call.
     */
    public boolean isPrintSupport() {
        return print_support;
    }

    public void setPrintSupport(boolean print_support) {
        this.print_support = print_support;
    }

    public boolean isCtlsSupport() {
        return ctlsSupport;
    }

    public void setCtlsSupport(boolean ctlsSupport) {
        this.ctlsSupport = ctlsSupport;
    }

    public String getTimeToConnect() {
        return timeToConnect;
    }

    public void setTimeToConnect(String timeToConnect) {
        this.timeToConnect = timeToConnect;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getSpecificationVersion() {
        return specificationVersion;
    }

    public void setSpecificationVersion(String specificationVersion) {
        this.specificationVersion = specificationVersion;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public Acquirer getPinpadAcquirer() {
        return pinpadAcquirer;
    }

    public void setPinpadAcquirer(Acquirer pinpadAcquirer) {
        this.pinpadAcquirer = pinpadAcquirer;
    }

    /**
     * Includes the socket and stream fields, so the output reflects live connection state.
     */
    @Override
    public String toString() {
        // Null fields appear as the word null, so an object with no connection shows
        // bluetoothSocket=null, and likewise for each stream.
        return "PinpadObject{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mac_address='" + mac_address + '\'' +
                ", print_support=" + print_support +
                ", ctlsSupport=" + ctlsSupport +
                ", timeToConnect='" + timeToConnect + '\'' +
                ", manufacter='" + manufacter + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", majorDevice=" + majorDevice +
                ", lastConnectionAt='" + lastConnectionAt + '\'' +
                ", pinpadAcquirer=" + pinpadAcquirer +
                ", simpleName='" + simpleName + '\'' +
                ", specificationVersion='" + specificationVersion + '\'' +
                ", applicationVersion='" + applicationVersion + '\'' +
                ", bluetoothSocket=" + bluetoothSocket +
                ", inputStream=" + inputStream +
                ", outPutStream=" + outPutStream +
                ", bufferedReader=" + bufferedReader +
                ", inputStreamReader=" + inputStreamReader +
                '}';
    }

    /**
     * Compares the parsed dates, falling back to the stored strings when either fails to parse. If
     * either value is null the result is 0, which ranks that entry equal to every other.
     */
    @Override
    public int compareTo(PinpadObject o) {
        // Both strings must be present. When either is null, no parsing is tried and the method
        // drops to return 0.
        if(o.getLastConnectionAt() != null && this.getLastConnectionAt() != null ){
               Date thisDate = this.getLastConnectionAsDate();
               Date otherDate = o.getLastConnectionAsDate();
               // Date.compareTo gives a negative value when this connection is earlier, so an
               // ascending sort puts older connections first.
               if (thisDate != null && otherDate != null) {
                   return thisDate.compareTo(otherDate);
               }
               // Lexicographic order on the raw text, which need not match time order: a value
               // starting with 9 sorts after one starting with 10, because the character 9 is
               // greater than 1.
               return this.getLastConnectionAt().compareTo(o.getLastConnectionAt());
        }
        return 0;
    }
}
