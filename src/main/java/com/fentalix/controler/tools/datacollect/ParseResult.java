package com.fentalix.controler.tools.datacollect;

public final class ParseResult {
    boolean success;

    public ParseResult(XmlResponseParser parser) {}

    public final boolean isSuccess() {
        return this.success;
    }
}
