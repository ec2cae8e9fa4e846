package app;

import android.app.Application;
import android.content.Context;

import com.baidu.homework.base.AppContext;

/** The running application, read once when this class is first used (after the application was created). */
public class AppContextHolder {

    public static final Application application = AppContext.getApplication();

    public static final Context context = application;

    public static final Context appContext = application;
}
