package com.dradenor.parent.activity.practice.main

import com.dradenor.parent.recognition.RecognitionController
import kotlin.reflect.KMutableProperty0

// Bound reference to the activity's mRecognitionController property.
internal class PracticeMainActivityOnClickClosure2(activity: PracticeMainActivity) :
        KMutableProperty0<RecognitionController> by activity::mRecognitionController
