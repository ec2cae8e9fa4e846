// Stand-in for the call type under its obfuscated name e in the app's fork of OkHttp (zyb.okhttp3, not served);
// RealCall is one. Callbacks of type f receive it.
package zyb.okhttp3;

public interface e {
}
