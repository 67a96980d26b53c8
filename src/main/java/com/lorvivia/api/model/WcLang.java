package com.lorvivia.api.model;

/**
 * Languages served by the API; toString() is the ISO 639-1 code sent as "lang".
 */
public enum WcLang {
    EN("en");

    private final String mName;

    WcLang(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
