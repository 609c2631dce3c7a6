/*
 * Points USerialPortProxy at an in-process Stub and checks configure, write and read. Arguments
 * must reach the port, return values must come back, and bytes the port writes into the read
 * buffer must appear in the caller's own array. Every call appends to one log string, so the last
 * assertion also fixes the order of the calls.
 */
package com.brirara.apiservice.aidl.serialport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import serialportapi.USerialPortProxy;

/** The serial port's calls, sent through the program's proxy to its Stub. */
@RunWith(RobolectricTestRunner.class)
public class USerialPortTest {
    @Test
    public void settingsAndBytesReachThePortAndReadFillsTheCallersBuffer() throws Exception {
        StringBuilder calls = new StringBuilder();
        USerialPortProxy proxy = new USerialPortProxy();
        proxy.remote = new USerialPort.Stub() {
            public boolean isOpen() { return true; }
            public int open() { return 0; }
            public int close() { return 0; }
            public int configure(int baudRate, int parity, int dataBits) {
                calls.append("configure ").append(baudRate).append(' ').append(parity).append(' ').append(dataBits).append(';');
                return 0;
            }
            public int read(byte[] buffer, int timeout) {
                calls.append("read ").append(buffer.length).append(' ').append(timeout).append(';');
                // Fills only the first two bytes and returns 2 as the count read. The caller's
                // other bytes must stay zero.
                buffer[0] = 0x41;
                buffer[1] = 0x42;
                return 2;
            }
            public int write(byte[] bytes, int length) {
                calls.append("write ").append(new String(bytes)).append(' ').append(length).append(';');
                // Returns the length it was given as the count written, which is 3 for "abc".
                return length;
            }
            public int available() { return 0; }
            public int getBaudRate() { return 0; }
            public int getStatus() { return 0; }
        };

        assertEquals(0, proxy.configure(115200, 2, 8));
        assertEquals(3, proxy.write("abc".getBytes(), 3));
        byte[] buffer = new byte[4];
        assertEquals(2, proxy.read(buffer, 500));
        // A 4-byte buffer with 2 bytes read gives {0x41, 0x42, 0, 0}, so the port's writes reached
        // the array the caller passed in.
        assertArrayEquals(new byte[] {0x41, 0x42, 0, 0}, buffer);
        // read logs buffer.length as 4, which shows the port received a buffer of the caller's
        // size.
        assertEquals("configure 115200 2 8;write abc 3;read 4 500;", calls.toString());
    }
}
