// Stand-in for ftp4j's FTPAbortedException: a file transfer was aborted (declared for the callers' catch blocks).
package it.sauronsoftware.ftp4j;

public class FTPAbortedException extends Exception {
}
