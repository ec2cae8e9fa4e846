/*
 * Reads the file at filePath, if it exists, and stores its text through OaidCertUtil.
 */
package com.dradenor.parent.base

import com.dradenor.oaid.impl.OaidCertUtil
import java.io.File

/**
 * 文件读取，保存证书
 */
fun saveCert(filePath: String){
    val file = File(filePath)
    if (file.exists()) {
        val text = file.readText()
        OaidCertUtil.saveCertToSp(text)
    }
}
