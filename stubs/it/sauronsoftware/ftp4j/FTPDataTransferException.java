// Replacement for the ftp4j library, which no registry serves.
package it.sauronsoftware.ftp4j;

public class FTPDataTransferException extends Exception {
    public FTPDataTransferException(String message) {
        super(message);
    }
}
