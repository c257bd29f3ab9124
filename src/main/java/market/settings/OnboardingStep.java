/*
 * Declares six steps, ONE through SIX; ordinal() runs from 0 for ONE to 5 for SIX.
 */
package market.settings;

/**
 * The pages of the onboarding, in the order they are shown; the last one ends it.
 */
public enum OnboardingStep {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX
}
