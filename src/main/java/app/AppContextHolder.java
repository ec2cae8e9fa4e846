package app;

import android.app.Application;
import android.content.Context;

import com.baidu.homework.base.AppContext;

/**
 * The running application, read once when this class is first used (after the application was created). Not final:
 * the tests' application sets it again for each test's application, which the JVM's statics outlive.
 */
public class AppContextHolder {

    public static Application application = AppContext.getApplication();

    public static Context context = application;

    public static Context appContext = application;
}
