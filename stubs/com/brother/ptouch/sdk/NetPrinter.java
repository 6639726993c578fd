// Stand-in for the Brother printer SDK (com.brother.ptouch.sdk), which cannot be had here.
// NetPrinter is one printer found by Printer.getNetPrinters: its model name and IP address.
package com.brother.ptouch.sdk;

public class NetPrinter {

    public String modelName;
    public String ipAddress;
}
