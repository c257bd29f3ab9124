package com.soltator.models;

/**
 * Card type identifiers and the check for which of them are supported.
 */
public class CardTypeText {

    public static final String BEST_FROM_YOUR_WISH_LIST = "BEST_FROM_YOUR_WISH_LIST";
    public static final String WORTH_TASTING_AGAIN = "WORTH_TASTING_AGAIN";
    public static final String BEST_SOLTATOR_DEAL = "BEST_SOLTATOR_DEAL";
    public static final String NUMBER_ONE_WINE = "NUMBER_ONE_WINE";
    public static final String TOPLIST = "TOPLIST";
    public static final String ML_RECOMMENDATION = "ML_RECOMMENDATION";
    public static final String FAVORITE_REGIONAL_STYLE = "FAVORITE_REGIONAL_STYLE";

    /**
     * Returns true only for an exact, case-sensitive match with one of the seven constants above;
     * null or any other text gives false.
     */
    public static boolean isCardTypeTextSupported(String originText) {
        // Make sure we skip everything which is not one of the supported card types.
        if (!BEST_FROM_YOUR_WISH_LIST.equals(originText)
                && !WORTH_TASTING_AGAIN.equals(originText)
                && !BEST_SOLTATOR_DEAL.equals(originText)
                && !NUMBER_ONE_WINE.equals(originText)
                && !TOPLIST.equals(originText)
                && !ML_RECOMMENDATION.equals(originText)
                && !FAVORITE_REGIONAL_STYLE.equals(originText)) {
            // Adding a new card type needs both a constant and another clause here, or it is
            // skipped.
            return false;
        }

        return true;
    }
}
