// Replacement for the ftp4j library, which no registry serves.
package it.sauronsoftware.ftp4j;

public class FTPFile {
    private final String name;

    public FTPFile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
