/*
 * Receives a new token string; RC4KeyConfig implements it.
 */
package app.antispam;

/**
 * 反作弊token监听
 */

public interface TokenListener {
    void setToken(String str);
}
