// Stand-in for the China Telecom account SDK (not served by any registry): called members only.

package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String jsonString);
}
