package com.dradenor.oaid;

import com.dradenor.router.IServiceProvider;

/**
 * MSA 证书 提供者
 */
public interface IOaidCertificate extends IServiceProvider {

    /**
     * @return 返回证书。
     */
    String getCertificate();
}
