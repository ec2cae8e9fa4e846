/*
 * A Kotlin Function1 whose behavior depends on kind. Kind 0 formats a Map.Entry through
 * ParentsearchV3CorrectInput.formatEntry. Any other kind turns a Byte into a two-digit lowercase
 * hex string, unless a patch supplies the text.
 */
package format;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.ParentsearchV3CorrectInput;

import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import correction.ProviderHolder;

public final class ValueMapper implements Function1 {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override

    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return ParentsearchV3CorrectInput.formatEntry((Map.Entry) input);

            default:
                // 字节转为两位十六进制字符串
                Byte b = (Byte) input;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, ProviderHolder.changeQuickRedirect, true, 14078, new Class[]{Byte.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                } else {
                    Object[] args = new Object[1];
                    // Masking with 255 maps negative bytes into 0 to 255. For example, byte -1
                    // becomes 255 and formats as "ff", while 10 formats as "0a".
                    args[0] = (int) (b & 255);
                    return String.format("%02x", Arrays.copyOf(args, args.length));
                }
        }
    }
}
