/*
 * Plain holder of a gateway's address, port, token and RSA private key.
 */
package com.brinonex.net;

public class NetGatewayInfo {
    public String ip;
    public int port;
    public String token;
    public String rsaPrivateKey;
}
