/*
 * data is base64 text and must be decoded to bytes before showing; both fields have only getters.
 */
package com.app.model.protocol;

/** A private photo sent to me (its bytes in base64) and its sender; the server burns it once sent. */
public class BurnPhotoP extends BaseProtocol {
    private String nickname;
    private String data;

    public String getNickname() { return nickname; }
    public String getData() { return data; }
}
