// Stand-in for the cloud library's console logger: prints to standard output.
package com.inceptium.util;

public class INConsole {

    public static void println(String text) {
        System.out.println(text);
    }
}
