/*
 * Request payload that nests a start year and an end year inside a drinking_window object; both
 * years are stored exactly as given.
 */
package com.soltator.requestbodies;

public class EditDrinkingWindowBody {
    private final DrikingWindow drinking_window;

    public EditDrinkingWindowBody(DrikingWindow drinking_window) {
        this.drinking_window = drinking_window;
    }

    public static class DrikingWindow {
        private final int start_year;
        private final int end_year;

        public DrikingWindow(int start_year, int end_year) {
            this.start_year = start_year;
            this.end_year = end_year;
        }
    }
}
