// Stand-in for the call type under its obfuscated name d in the app's fork of OkHttp (zyb.okhttp3, not served);
// RealCall is one. Callbacks of type e_2 receive it.
package zyb.okhttp3;

public interface d {
}
