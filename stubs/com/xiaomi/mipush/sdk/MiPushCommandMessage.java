// Stand-in for the Xiaomi MiPush SDK (not served by any registry): called members only.

package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/** The result of a MiPush command such as "register". */
public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
