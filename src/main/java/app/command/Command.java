/*
 * Parses a JSON object's "name" field into typed commands and runs the ones that store a tid pair.
 * Each ;-separated part is matched against the CommandType prefixes, and parts that match none are
 * dropped. The text inside the parentheses becomes the argument array. execute acts only on
 * three-argument commands whose first argument is "tid", saving the other two through TidStorage.
 */
package app.command;

import android.text.TextUtils;

import app.global.GlobalContext;
import app.tid.TidStorage;

import java.util.ArrayList;

import org.json.JSONObject;

public final class Command {
    public CommandType type;
    /**
     * Null when the part has no "(" followed later by ")".
     */
    public String[] args;
    /**
     * Parses the "name" field as commands separated by ";". A null json, or an empty or missing
     * name, gives an empty list.
     */
    public static ArrayList parseCommands(JSONObject json) {
        ArrayList commands = new ArrayList();
        if (json == null) {
            return commands;
        }
        String name = json.optString("name", "");
        String[] split = !TextUtils.isEmpty(name) ? name.split(";") : new String[0];
        int i = 0;
        while (i < split.length) {
            String part = split[i];

            CommandType commandType = null;
            if (!TextUtils.isEmpty(part)) {
                // Defaults to None, so a part that no prefix matches is skipped. The first type in
                // declaration order whose prefix starts the part wins.
                commandType = CommandType.None;

                int length = CommandType.values().length;
                for (int i2 = 0; i2 < length; i2++) {
                    CommandType candidate = CommandType.values()[i2];
                    if (part.startsWith(candidate.prefix)) {
                        commandType = candidate;
                        break;
                    }
                }
            } else {
                commandType = CommandType.None;
            }

            if (commandType != CommandType.None) {
                String str = split[i];
                Command command = new Command();
                command.type = commandType;
                ArrayList argList = new ArrayList();
                int indexOf = str.indexOf('(');
                int lastIndexOf = str.lastIndexOf(')');
                String[] parsedArgs = null;
                // arguments are the quoted, comma-separated values between the parentheses
                if (indexOf != -1 && lastIndexOf != -1 && lastIndexOf > indexOf) {
                    // For a part ending in ('a', 'b','c'), the inner text splits on
                    // quote-comma-quote with optional spaces into 'a, b and c'. Stripping the
                    // quotes gives ["a","b","c"], and the limit of -1 keeps trailing empty values.
                    for (String arg : str.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1)) {
                        argList.add(arg.trim().replaceAll("'", "").replaceAll("\"", ""));
                    }
                    parsedArgs = (String[]) argList.toArray(new String[0]);
                }
                command.args = parsedArgs;
                commands.add(command);
            }

            i++;
        }
        return commands;
    }

    public static void execute(Command command) {
        String[] args = command.args;
        // The first argument must be exactly "tid"; any other count or name does nothing.
        if (args.length == 3 && TextUtils.equals("tid", args[0])) {
            TidStorage storage = TidStorage.getInstance(GlobalContext.getInstance().context);
            // An empty key or value skips the save.
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                storage.save(args[1], args[2]);
            }
        }
    }
}
