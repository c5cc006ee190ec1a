// Stand-in for the Parse SDK's ParseInstallation: this device's one installation object.
package com.parse;

public class ParseInstallation extends ParseObject {
    private static final ParseInstallation current = new ParseInstallation();

    public static ParseInstallation getCurrentInstallation() {
        return current;
    }
}
