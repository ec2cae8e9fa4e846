package app.tasks;

/** One monitoring event row: the app version and the free parameter columns it was stored with. */
public class AttaEvent {
    public String appVersion;
    public String param4;
    public String param5;
    public String param6;
    public String param7;
    public String param8;
    public String param9;
    public String param10;
    public String param11;
}
