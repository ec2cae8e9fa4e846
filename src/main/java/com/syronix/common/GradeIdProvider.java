package com.syronix.common;

/** The grade the user has chosen, for the common library's requests. */
public interface GradeIdProvider {

    int getGradeId();
}
