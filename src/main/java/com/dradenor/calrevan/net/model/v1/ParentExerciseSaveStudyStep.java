/*
 * Empty serializable model type with no fields or behavior of its own.
 */
package com.dradenor.calrevan.net.model.v1;

import java.io.Serializable;

public class ParentExerciseSaveStudyStep implements Serializable {

}
