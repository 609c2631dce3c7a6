// Stand-in for the terminal printer SDK's br.com.execucao.smartPOSService.printer.IOnPrintFinished
// (the vendor SDK is not served): told when a print job ends, with 0 for success.
package br.com.execucao.smartPOSService.printer;

public interface IOnPrintFinished {
    void onPrintFinished(int status);
}
