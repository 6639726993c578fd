// Stand-in for the Brother printer SDK (com.brother.ptouch.sdk), which cannot be had here.
// PrinterStatus is the outcome of Printer.printFile: ERROR_NONE or the error that stopped it.
package com.brother.ptouch.sdk;

public class PrinterStatus {

    public PrinterInfo.ErrorCode errorCode = PrinterInfo.ErrorCode.ERROR_NONE;
}
