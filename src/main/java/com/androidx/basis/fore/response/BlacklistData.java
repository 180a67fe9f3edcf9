package com.androidx.basis.fore.response;

/**
 * 黑名单接口的 data
 */
public class BlacklistData {

    /**
     * Kept as raw text; nothing here parses it.
     */
    private String black;

    public String getBlack() {
        return black;
    }
}
