// Stand-in for the Brother printer SDK (com.brother.ptouch.sdk), which cannot be had here.
// It finds printers from a setting and prints by sending a file's bytes over raw TCP:
// - getNetPrinters(model) lists the printers named in the system property "ptouch.printers",
//   a comma-separated list of model@address entries (e.g. "QL-810W@127.0.0.1,QL-820NWB@10.0.0.5"),
//   keeping those whose model equals the one asked for. Unset or empty: no printers.
// - printFile(path) sends the file's bytes to PrinterInfo.ipAddress on the raw printing port,
//   once per copy, one TCP connection each. The port is the system property "ptouch.port"
//   (default 9100).
// startCommunication and endCommunication hold no session here; each copy opens its own connection.
package com.brother.ptouch.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Printer {

    private static final int DEFAULT_PORT = 9100;
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private PrinterInfo printerInfo = new PrinterInfo();

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    /** Takes the given settings; false (settings kept) when info is null. */
    public boolean setPrinterInfo(PrinterInfo info) {
        if (info == null) {
            return false;
        }
        printerInfo = info;
        return true;
    }

    public boolean startCommunication() {
        return true;
    }

    public boolean endCommunication() {
        return true;
    }

    public NetPrinter[] getNetPrinters(String modelName) {
        List<NetPrinter> found = new ArrayList<NetPrinter>();
        String setting = System.getProperty("ptouch.printers", "");
        for (String entry : setting.split(",")) {
            int at = entry.indexOf('@');
            if (at <= 0) {
                continue;
            }
            String model = entry.substring(0, at).trim();
            String address = entry.substring(at + 1).trim();
            if (model.equals(modelName) && address.length() > 0) {
                NetPrinter printer = new NetPrinter();
                printer.modelName = model;
                printer.ipAddress = address;
                found.add(printer);
            }
        }
        return found.toArray(new NetPrinter[0]);
    }

    public PrinterStatus printFile(String path) {
        byte[] data;
        try {
            data = readFile(path);
        } catch (IOException e) {
            return status(PrinterInfo.ErrorCode.ERROR_FILE_NOT_FOUND);
        }

        String host = printerInfo.ipAddress;
        if (host == null || host.length() == 0) {
            return status(PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR);
        }
        int port = Integer.getInteger("ptouch.port", DEFAULT_PORT);
        int copies = Math.max(1, printerInfo.numberOfCopies);
        for (int i = 0; i < copies; i++) {
            try {
                send(host, port, data);
            } catch (IOException | IllegalArgumentException e) {
                return status(PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR);
            }
        }
        return status(PrinterInfo.ErrorCode.ERROR_NONE);
    }

    private static byte[] readFile(String path) throws IOException {
        if (path == null) {
            throw new IOException("no file path");
        }
        return Files.readAllBytes(Paths.get(path));
    }

    private static void send(String host, int port, byte[] data) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        }
    }

    private static PrinterStatus status(PrinterInfo.ErrorCode code) {
        PrinterStatus status = new PrinterStatus();
        status.errorCode = code;
        return status;
    }
}
