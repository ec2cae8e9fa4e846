package app.download;

import androidx.annotation.NonNull;

/** Download error or exception. */
public final class DownloadError {
    /**
     * type and errorCode are stored as given, without checks. error must not be null.
     */
    public final int type;
    public final int errorCode;
    @NonNull
    public final Throwable error;

    public DownloadError(final int type, final int errorCode, @NonNull final Throwable error) {
        this.type = type; // type：表示错误的类型
        this.errorCode = errorCode;
        this.error = error; // error：一个 @NonNull 的 Throwable 类型对象，代表具体的异常或错误信息
    }

    // 重写了 Object 类的 toString() 方法，返回一个格式化的字符串，包含 type、errorCode 和 error 的内容
    @NonNull
    @Override
    public final String toString() {
        // Produces a string like "type:1,errorCode:404,error:" followed by the Throwable's own
        // toString.
        return "type:" + type + ",errorCode:" + errorCode + ",error:" + error;
    }
}
