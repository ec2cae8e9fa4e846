/*
 * Holds two strings at tags 0 and 1; both are read with a true flag and written without a null
 * check.
 */
package com.tencent.bugly.proguard;

public final class po_2 extends m_2 implements Cloneable {

    public String jX = "";

    public String jL = "";

    @Override
    public final void a(k_2 jceInputStream) {
        this.jX = jceInputStream.p(0, true);
        this.jL = jceInputStream.p(1, true);
    }

    @Override
    public final void b(l_2 sCFByteBuffer) {
        String str = this.jX;
        sCFByteBuffer.g(str, 0);
        String str2 = this.jL;
        sCFByteBuffer.g(str2, 1);
    }

    /**
     * Appends nothing to the builder, whatever the int argument is.
     */
    @Override
    public final void c(StringBuilder sb, int i) {}
}
