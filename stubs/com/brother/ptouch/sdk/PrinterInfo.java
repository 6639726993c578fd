// Stand-in for the Brother printer SDK (com.brother.ptouch.sdk), which cannot be had here.
// PrinterInfo holds the settings the app gives a Printer. Only ipAddress and numberOfCopies are
// used when printing (see Printer); the other fields are kept as set.
package com.brother.ptouch.sdk;

public class PrinterInfo {

    public enum Model {
        QL_810W
    }

    public enum Port {
        NET
    }

    public enum ErrorCode {
        ERROR_NONE,
        /** The printer could not be reached, or sending to it failed. */
        ERROR_COMMUNICATION_ERROR,
        /** The file to print is missing or cannot be read. */
        ERROR_FILE_NOT_FOUND
    }

    public boolean enabledTethering;
    public int labelNameIndex;
    public boolean isAutoCut;
    public String ipAddress;
    public Model printerModel = Model.QL_810W;
    public Port port = Port.NET;
    public int numberOfCopies = 1;
    public String workPath;
}
