/*
 * Single-method filter that decides whether a given QuaneMexInfo resource is accepted.
 */
package app.dynamic.soloader;

import com.syronix.dynamic.bean.QuaneMexInfo;

public interface QuaneMexProvider {

    boolean accept(QuaneMexInfo resInfo);
}
