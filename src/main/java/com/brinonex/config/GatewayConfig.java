/*
 * Holds the settings of one gateway session (host, port, token, RSA private key text and the
 * owning client), with chainable setters that return this. GatewayClient fills a fresh instance on
 * each start.
 */
package com.brinonex.config;

import com.brinonex.net.GatewayClient;

public class GatewayConfig {

    private int workerThreads = 16;
    private int retryInterval = 10;
    private int retryCount;
    private String host = "localhost";
    private int port = 6888;
    private boolean autoReconnect = true;
    private String gatewayUrl = "http://127.0.0.1:8556/api/user/selectGameNetGateway";
    private String rsaPrivateKey;
    private String token;
    private int bufferSize = 2 * 1024;

    /**
     * Back reference to the client that created this config; GatewayClient.shutdown sets it to
     * null, and the handlers check for null before calling the listener, so late events of a
     * closed session are dropped.
     */
    private GatewayClient client;



    public GatewayClient getClient() {
        return client;
    }

    public GatewayConfig setClient(GatewayClient client) {
        this.client = client;
        return this;
    }

    public String getRsaPrivateKey() {
        return rsaPrivateKey;
    }

    public GatewayConfig setRsaPrivateKey(String rsaPrivateKey) {
        this.rsaPrivateKey = rsaPrivateKey;
        return this;
    }

    public String getToken() {
        return token;
    }

    public GatewayConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBufferSize() {
        return bufferSize;
    }


    public String getHost() {
        return host;
    }

    public GatewayConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public int getPort() {
        return port;
    }

    public GatewayConfig setPort(int port) {
        this.port = port;
        return this;
    }
}
