package com.app.model.protocol.bean;

/** A couple's break-up event on a profile; no profile shows one yet. */
public class CpKick {
}
