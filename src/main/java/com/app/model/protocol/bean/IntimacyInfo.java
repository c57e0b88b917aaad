package com.app.model.protocol.bean;

/** The intimacy between the viewer and a profile's user; no profile shows one yet. */
public class IntimacyInfo {
}
