package com.zenrolix.medra;

import P3.c_2;

public class ActionPayload {
    @c_2("action")
    String action;

    /**
     * Holds a single action string; there is no getter, and the field is package-private.
     */
    public ActionPayload(String action) {
        this.action = action;
    }
}
