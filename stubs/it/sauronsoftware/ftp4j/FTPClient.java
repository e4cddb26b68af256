// Replacement for the ftp4j library, which no registry serves: the members Ftp calls, handed on to
// commons-net, whose FTPHTTPClient tunnels FTP through an HTTP proxy.
package it.sauronsoftware.ftp4j;

import it.sauronsoftware.ftp4j.connectors.HTTPTunnelConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPHTTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClient {
    public static final int TYPE_BINARY = 2;

    private HTTPTunnelConnector connector = null;
    private org.apache.commons.net.ftp.FTPClient client = null;

    public void setConnector(HTTPTunnelConnector connector) {
        this.connector = connector;
    }

    /**
     * Returns nothing, whereas ftp4j's connect returns the server's welcome lines.
     */
    public void connect(String host, int port) throws IOException, FTPIllegalReplyException, FTPException {
        client = connector != null ? new FTPHTTPClient(connector.proxyHost, connector.proxyPort)
                : new org.apache.commons.net.ftp.FTPClient();
        client.connect(host, port);
        check();
        client.enterLocalPassiveMode();
    }

    public void login(String user, String password) throws IOException, FTPIllegalReplyException, FTPException {
        client.login(user, password);
        check();
    }

    /**
     * Types other than TYPE_BINARY are ignored here, so commons-net keeps its default ASCII type;
     * ftp4j also accepts TYPE_TEXTUAL and TYPE_AUTO.
     */
    public void setType(int type) throws IOException, FTPException {
        if (type == TYPE_BINARY) {
            client.setFileType(FTP.BINARY_FILE_TYPE);
        }
    }

    public void changeDirectory(String path) throws IOException, FTPIllegalReplyException, FTPException {
        client.changeWorkingDirectory(path);
        check();
    }

    public String currentDirectory() throws IOException, FTPIllegalReplyException, FTPException {
        String dir = client.printWorkingDirectory();
        check();
        return dir;
    }

    public FTPFile[] list() throws IOException, FTPDataTransferException, FTPAbortedException,
            FTPIllegalReplyException, FTPException, FTPListParseException {
        org.apache.commons.net.ftp.FTPFile[] files = client.listFiles();
        FTPFile[] list = new FTPFile[files.length];
        for (int i = 0; i < files.length; i++) {
            // Only the name is kept, whereas ftp4j's FTPFile also gives type, size and
            // modification date.
            list[i] = new FTPFile(files[i].getName());
        }
        return list;
    }

    public void download(String remoteFileName, File localFile) throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException {
        OutputStream out = new FileOutputStream(localFile);
        try {
            if (!client.retrieveFile(remoteFileName, out)) {
                throw new FTPDataTransferException(client.getReplyString());
            }
        } finally {
            out.close();
        }
    }

    public void disconnect(boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
        if (sendQuitCommand) {
            client.logout();
        }
        client.disconnect();
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    private void check() throws FTPException {
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            throw new FTPException(client.getReplyCode(), client.getReplyString());
        }
    }
}
