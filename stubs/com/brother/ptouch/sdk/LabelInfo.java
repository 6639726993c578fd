// Stand-in for the Brother printer SDK (com.brother.ptouch.sdk), which cannot be had here.
// LabelInfo only names the label sizes the app uses; the app stores W29's ordinal() in
// PrinterInfo.labelNameIndex, and nothing here reads it.
package com.brother.ptouch.sdk;

public class LabelInfo {

    /** Label sizes for the QL-700 family. */
    public enum QL700 {
        W29
    }
}
