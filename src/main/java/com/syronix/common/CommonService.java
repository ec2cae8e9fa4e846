package com.syronix.common;

/** The app's answers to the common library: its callbacks and the chosen grade. */
public class CommonService {

    private final CommonAppProvider appProvider;
    private final GradeIdProvider gradeIdProvider;

    public CommonService(CommonAppProvider appProvider, GradeIdProvider gradeIdProvider) {
        this.appProvider = appProvider;
        this.gradeIdProvider = gradeIdProvider;
    }

    /** The grade the user has chosen, as the app reports it. */
    public int getGradeId() {
        return gradeIdProvider.getGradeId();
    }
}
