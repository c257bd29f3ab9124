/*
 * Stand-in for the RedMadRobot input-mask library (com.redmadrobot.inputmask), which no registry
 * serves here: the strategies the app names for choosing among masks.
 */
package com.redmadrobot.inputmask.helper;

public enum AffinityCalculationStrategy {
    WHOLE_STRING,
    PREFIX,
    CAPACITY,
    EXTRACTED_VALUE_CAPACITY
}
