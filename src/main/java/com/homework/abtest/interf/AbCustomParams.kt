package com.homework.abtest.interf

/** Common parameters of an A/B request that the business adds. */
interface AbCustomParams
