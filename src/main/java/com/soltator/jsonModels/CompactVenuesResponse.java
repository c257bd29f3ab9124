/*
 * Wrapper whose response object holds the venue list, mirroring a nested JSON envelope.
 */
package com.soltator.jsonModels;

import java.util.List;

public class CompactVenuesResponse {
    public MyResponse response;


    static public class MyResponse {
        public List<CompactVenue> venues;
    }

}
