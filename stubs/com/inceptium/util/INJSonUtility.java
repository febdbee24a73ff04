// Stand-in for the cloud library's JSON helper; the plug-in only creates it.
package com.inceptium.util;

public class INJSonUtility {
}
