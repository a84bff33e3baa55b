// Stand-in for the Baidu LBS SDK (com.baidu.location / com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.search.poi;

/**
 * The older place detail answer (a type only: the stand-in never delivers one).
 */
public class PoiDetailResult {
}
