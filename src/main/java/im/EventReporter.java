package im;

/**
 * What a web page asks of a WeChat mini program launch: which program (app id, user name), the
 * page path in it, the program type (release, test or preview) and whether to ask the user first
 * (1) before leaving the app.
 */
public class EventReporter {
    public int showLeaveDialog;
    public String path = "";
    public String appId = "";
    public String userName = "";
    public int miniProgramType;
}
