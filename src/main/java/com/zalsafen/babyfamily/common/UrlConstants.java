/*
 * Holds a private base server address, readable only within this class.
 */
package com.zalsafen.babyfamily.common;

public class UrlConstants {
    private static final String URL_BASE = "http://api.app-server.example/";
}
