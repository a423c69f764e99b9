/*
 * Base message made of a header and a typed body object. The body is converted to and from UTF-8
 * JSON with one shared Gson instance, and bodyType tells Gson which class to build when reading.
 */
package com.brinonex.net.message;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class GameMessage<T> implements IGameMessage {

    private static final Gson GSON = new Gson();

    private GameMessageHeader header;
    private final Class<T> bodyType;
    private T bodyObj;

    public GameMessage(GatewayMessageCode code, Class<T> bodyType, T bodyObj) {
        this.header = new GameMessageHeader(code.getMessageId());
        this.bodyType = bodyType;
        this.bodyObj = bodyObj;
    }

    @Override
    public GameMessageHeader getHeader() {
        return header;
    }

    @Override
    public void setHeader(GameMessageHeader header) {
        this.header = header;
    }

    public T getBodyObj() {
        return bodyObj;
    }

    @Override
    public void read(byte[] body) {
        // An empty body leaves the object set in the constructor in place, so a reply with no
        // payload keeps its defaults.
        if (body.length > 0) {
            bodyObj = GSON.fromJson(new String(body, StandardCharsets.UTF_8), bodyType);
        }
    }

    @Override
    public byte[] body() {
        // A null body object, as in the heartbeat request, gives an empty array rather than the
        // JSON text null.
        return bodyObj == null ? new byte[0] : GSON.toJson(bodyObj).getBytes(StandardCharsets.UTF_8);
    }
}
