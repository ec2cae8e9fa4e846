package im;

/**
 * What a web page asks of a WeChat mini program launch: which program (its user name), the page
 * path in it, the program type (release, test or preview) and whether to ask the user first (1)
 * before leaving the app.
 */
public class EventReporter {
    public int showLeaveDialog;
    public String path = "";
    public String userName = "";
    public int miniProgramType;
}
