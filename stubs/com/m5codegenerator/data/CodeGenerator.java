// Stand-in for the cloud app's code class; the HTTP client names it in its requests by getSimpleName().
package com.m5codegenerator.data;

public class CodeGenerator {
}
