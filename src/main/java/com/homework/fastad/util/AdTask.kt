package com.homework.fastad.util

/** A step of the ad flow that runs by itself (solvotia.RedirectTask: a feed presenter's deferred load). */
interface AdTask : Runnable
