// Stand-in for the cloud app's class; the HTTP client names it in its requests by getSimpleName().
package com.m5codegenerator;

public class IncAppCodeGenerator {
}
