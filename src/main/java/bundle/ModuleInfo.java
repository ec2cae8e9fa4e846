package bundle;

/**
 * A module the app declares for the module manager: its name, the runtime bundle it runs in and
 * that runtime's version.
 */
public class ModuleInfo {
    public String name;
    public String bundle;
    public String version;
}
