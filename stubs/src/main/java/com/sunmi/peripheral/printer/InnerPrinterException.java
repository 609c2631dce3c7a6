// Stand-in for the vendor printer library's bind failure (not served by any registry).
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
