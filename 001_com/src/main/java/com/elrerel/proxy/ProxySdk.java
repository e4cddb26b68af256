/*
 * Provides proxied network helpers: an FTP download through an HTTP tunnel, an Apache HttpClient
 * with a default proxy route, an HttpURLConnection opened through an HTTP proxy and a socket
 * connected through a SOCKS proxy. A static pass-through also sets a WebView proxy via UnUtils.
 * Each instance method catches every exception, logs it, and returns false or null instead of
 * throwing, so callers must check the result. The three connection helpers go direct when the
 * proxy host is null or empty.
 */
package com.elrerel.proxy;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProxySdk {
private String TAG = ProxySdk.class.getName();
/**
 * Created when the class loads and returned by getInstance.
 */
private static ProxySdk instance = new ProxySdk();

    public static ProxySdk getInstance(){
        return instance == null ? new ProxySdk() : instance;
    }

    /**
     * UnUtils picks the strategy from the SDK level; appLoadedApkClassName matters only on API 19
     * and above.
     */
    public static boolean setWebViewProxy(Context context, WebView wv, String ip, int port, String  appLoadedApkClassName) {
        return UnUtils.setWebViewProxy(context, wv, ip, port, appLoadedApkClassName);
    }

    /*
     * 下载FTP文件
     *
     * @param remotePath
     *          服务器文件目录
     * @param fileName
     *   文件名称
     * @param  localPath
     *      本地路径
     */
    public  boolean ftpProxy(String host, int  port, String targetHost, int  targetPort, String ftpName, String ftpPassword,
                             String remotePath, String fileName, String localPath) {
        boolean b= false;

        try {
            // FTP protocol errors thrown by downFile also end here, so false cannot tell a refused
            // login from a failed transfer.
            b= Ftp.downFile(host, port,  targetHost, targetPort, ftpName, ftpPassword, remotePath, fileName, localPath);
        }catch (Exception e){
            Log.e(TAG,"error = " + e);
        }


        return b;// 返回结果
    }

    /** 获取相应的代理客户端 */
    public HttpClient getProxyHttpClient(String connectProxy, int  connectProxyPort) {
        HttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient();

            // Without a host no default proxy is set and requests go direct; the port is used as
            // given, unchecked.
            if (connectProxy != null && !connectProxy.equals("")) {// 代理IP或端口存在
                // 根据相应代理地址与端口创建代理主机
                HttpHost httpHost = new HttpHost(connectProxy, connectProxyPort);
                // 设置代理主机
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
            }
            Log.d(TAG, "httpClient = " + httpClient.toString());

        } catch (Exception ex) {
            Log.e(TAG, "error = " + ex);
            httpClient = null;
        }

        return httpClient;
    }


    /**
     * 使用代理服务器访问网络
     *
     * @param url
     * @param connectProxy
     * @return
     */
    public  HttpURLConnection getProxyHttpUrlConnection(URL url, String connectProxy, int  connectProxyPort) {
        HttpURLConnection conn = null;
        try {
            // openConnection only builds the connection object; nothing is sent until the caller
            // connects, so proxy failures surface later, not here.
            if (connectProxy != null && !connectProxy.equals("")) {
                // 创建InetSocketAddress对象
                InetSocketAddress inetAddress = new InetSocketAddress(connectProxy,
                        connectProxyPort);
                // 根据InetSocketAddress对象创建Proxy对象
                Proxy proxy = new Proxy(Proxy.Type.HTTP, inetAddress);
                // 根据Proxy对象打开代理连接
                conn = (HttpURLConnection) url.openConnection(proxy);

                Log.d(TAG, "conn = " + conn.toString());

            } else {// 没有端口或地址，不使用代理
                // 打开普通链接
                conn = (HttpURLConnection) url.openConnection();
            }
        } catch (Exception ex) {
            Log.e(TAG, "error = " + ex);
            conn = null;
        }

        return conn;
    }

    /**
     * 获取代理连接
     */
    public  Socket getProxySocket(String address, int  port, String targetHost, int  targetPort,
                                        int  timeout)
    {
        Socket sock = null;

        try {
            // 判断是否需要使用代理
            if (targetHost != null && !targetHost.equals("")) {
                Proxy proxy;

                // address and port are the final destination reached through this SOCKS proxy;
                // timeout in milliseconds bounds the connect, with zero meaning no limit.
                proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(targetHost,
                        targetPort));

                // 创建代理连接
                sock = new Socket(proxy);

                // 连接地址与端口
                sock.connect(new InetSocketAddress(address, port), timeout);
                Log.d(TAG, "getProxySocket sock = " + sock);
            } else {
                // This constructor connects at once, and timeout is not applied.
                sock = new Socket(address, port);
            }
        } catch (Exception ex) {
            Log.e(TAG, "error = " + ex);
            sock = null;
        }

        return sock;
    }
}
