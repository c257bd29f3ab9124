package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * Rates of each star.
 */
public class MyRatings implements Serializable {

    private static final long serialVersionUID = -6536790742062318404L;
    /**
     * Initialised here, but Gson may bypass field initialisers or set the field to null, hence the
     * check in getRates.
     */
    private Rates rates = new Rates(); 

    /**
     * Constructor which initialize the object Rate object.
     */
    public MyRatings() {
    }
    
    /**
     * Gets the rates.
     *
     * @return The rates
     */
    public Rates getRates() {
        // Guards against a null set by deserialisation.
        if(rates == null) {
            rates = new Rates();
        }
        return rates;
    }
    
    public MyRatings(int fiveStars, int fourStars, int threeStars, int twoStars, int oneStars) {
        // Calls this() first so rates is initialised before the setters.
        this();
        // Populate the stars in the ratings
        rates.setRatingsFive(fiveStars);
        rates.setRatingsFour(fourStars);
        rates.setRatingsThree(threeStars);
        rates.setRatingsTwo(twoStars);
        rates.setRatingsOne(oneStars);
    }
    
    
}
