/*
 * Groups a user name, a client IP address string and a SocketServer reference; the strings start
 * empty rather than null and the server starts null, so a getter called before its setter returns
 * those defaults.
 */
package com.elrerel.socket.config;

import com.elrerel.socket.SocketServer;

public class UserInfo {

    private String userName = "";
    private String clientIpAdd = "";
    private SocketServer socketServer = null;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClientIpAdd() {
        return clientIpAdd;
    }

    public void setClientIpAdd(String clientIpAdd) {
        this.clientIpAdd = clientIpAdd;
    }

    public SocketServer getSocketServer() {
        return socketServer;
    }

    public void setSocketServer(SocketServer socketServer) {
        this.socketServer = socketServer;
    }
}
