/*
 * Holds the base server address as a static that can be reassigned.
 */
package com.selsavo.sdb;

public class AppConfig {
    public static String kServer = "http://api.shop.example/";
}
