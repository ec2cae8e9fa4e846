// Stand-in for the form body (obfuscated name q_2) of the app's fork of OkHttp (zyb.okhttp3, not served):
// a served okhttp3.FormBody of the encoded names and values.
package zyb.okhttp3;

import java.util.ArrayList;
import java.util.List;

public final class q_2 extends RequestBody {

    public q_2(List<String> encodedNames, List<String> encodedValues) {
        super(build(encodedNames, encodedValues));
    }

    private static okhttp3.FormBody build(List<String> encodedNames, List<String> encodedValues) {
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        for (int i = 0; i < encodedNames.size(); i++) {
            builder.addEncoded(encodedNames.get(i), encodedValues.get(i));
        }
        return builder.build();
    }

    /** The form builder: a(name, value) adds a pair, form-encoded. */
    public static final class a_2 {
        public final List<String> a = new ArrayList<>();
        public final List<String> b = new ArrayList<>();

        public a_2 a(String name, String value) {
            okhttp3.FormBody one = new okhttp3.FormBody.Builder().add(name, value).build();
            a.add(one.encodedName(0));
            b.add(one.encodedValue(0));
            return this;
        }
    }
}
