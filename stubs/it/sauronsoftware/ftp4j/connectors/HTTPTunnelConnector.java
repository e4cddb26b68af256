// Replacement for the ftp4j library, which no registry serves: names the HTTP proxy whose CONNECT
// tunnel carries the FTP connections.
package it.sauronsoftware.ftp4j.connectors;

public class HTTPTunnelConnector {
    public final String proxyHost;
    public final int proxyPort;

    public HTTPTunnelConnector(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }
}
