/*
 * Downloads a named file from an FTP server through an HTTP tunnel proxy with the ftp4j client.
 * downFile installs a tunnel connector on the shared static client, then calls login to connect
 * and authenticate. It lists the remote directory, downloads each entry whose name equals fileName
 * into localStorage, and disconnects in its finally block. Because one static client serves every
 * call, its connector and connection state carry over between calls, so downloads must not run
 * concurrently.
 */
package com.elrerel.proxy;

import android.util.Log;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;
import it.sauronsoftware.ftp4j.connectors.HTTPTunnelConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ftp连接，通过 ftp4j 的 HTTP 隧道代理下载文件
 */
public class Ftp {
    private static FTPClient ftpClient = new FTPClient();

public Ftp(){
}

    /**
     * 下载文件
     *
     * @param address 地址
     * @param port 端口
     * @param targetHost 代理
     * @param targetPort 代理端口
     * @param ftpName
     * @param ftpPassword
     * @param remotePpath
     * @param fileName
     * @param localStorage
     * @return
     * @throws FTPAbortedException
     * @throws FTPDataTransferException
     * @throws FTPException
     * @throws FTPIllegalReplyException
     * @throws FTPListParseException
     */
    public static boolean downFile(String address, int  port, String targetHost,int targetPort, String ftpName, String ftpPassword,
                                   String remotePpath, String fileName, String localStorage) throws
            FTPAbortedException, FTPDataTransferException, FTPException, FTPIllegalReplyException, FTPListParseException {
        boolean flag = false;
        HTTPTunnelConnector connector;
        // targetHost and targetPort name the HTTP proxy, not the FTP server; this connector
        // replaces the one left by any earlier call.
        connector = new HTTPTunnelConnector(targetHost, targetPort);

        // 通过Connector与FTPClient建立代理关联
        ftpClient.setConnector(connector);

        try {
            // 登录
            if (login( address, port, ftpName, ftpPassword)) {
                //FTPClient的模式
                ftpClient.setType(FTPClient.TYPE_BINARY);
                // FTP errors from changeDirectory, list or download are not IOExceptions, so they
                // leave the method as thrown, though the finally block still disconnects.
                ftpClient.changeDirectory(remotePpath.toString());
                System.out.println(ftpClient.currentDirectory());
                FTPFile[] ftpFileList = ftpClient.list();
                // 迭代遍历服务器指定目录下得文件，找到对应得文件，下载到本地
                for (FTPFile file : ftpFileList) {
                    // The match is exact and case-sensitive; with no match nothing is written and
                    // the method still returns true.
                    if (file.getName().equals(fileName)) {
                        //本地存储文件夹
                        File fileMKDir = new File(localStorage);
                        if (!fileMKDir.exists()) {
                            fileMKDir.mkdir();				//创建文件夹
                        }
                        File localFile = new File(localStorage, file.getName());
                        if (!localFile.exists()) {
                            try {
                                if (!localFile.createNewFile()) {
                                    Log.d("createNewFile ", "error");
                                }
                            } catch (Exception e) {
                                Log.d("createNewFile ", "e = " + e);
                            }
                        }
                        //文件输出流，用与输出指定的文件
                        FileOutputStream outputStream = new FileOutputStream(localFile);
                        String fName = file.getName();
                        try {
                            ftpClient.download(fName ,localFile); // 将远端文件下载保存到本地
                        } finally {
                            outputStream.close();
                        }
                    }
                }

                flag = true;// 操作成功
            } else {
                if (ftpClient.isConnected()) {
                    ftpClient.disconnect(false);
                }
                System.err.println("FTP server refused connection.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // disconnect(false) closes without sending QUIT; the check skips a client already
            // closed in the else branch, and close errors are ignored.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect(false);
                } catch (IOException ioe) {
                }
            }
        }
        return flag;
    }
    /**
     * 登录
     *
     * @param address
     * @param port
     * @param ftpName
     * @param ftpPassword
     * @return
     */
    public static boolean login(String address, int  port, String ftpName, String ftpPassword) {
        boolean ftpStatus = false;
        try {
            {
                ftpClient.connect(address.trim(), port);
                ftpClient.login(ftpName, ftpPassword);// 以用户名和密码登录服务器
                // Reached only if connect and login both return; any exception, including a
                // rejected password, is printed and yields false.
                ftpStatus = true;
            }
        } catch (Exception e) {
            System.out.print(e);
        }
        return ftpStatus;// 返回结果
    }
}
