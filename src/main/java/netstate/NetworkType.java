package netstate;

/**
 * The connection kinds that NetworkPolicy's providers report.
 */
public enum NetworkType {
    CONNECTION_UNKNOWN,
    CONNECTION_WIFI,
    CONNECTION_5G,
    CONNECTION_4G,
    CONNECTION_3G,
    CONNECTION_2G,
    CONNECTION_NONE
}
