/*
 * Stores a PairF as "first,second" text and splits it back into two floats.
 */
package app.converters;

import com.soltator.models.PairF;

public class PairFConverter {
    public String encode(PairF pair) {
        return pair.first + "," + pair.second;
    }

    public PairF decode(String data) {
        if (data != null) {
            // Only the first two tokens are read, so "1.5,2.0" gives 1.5 and 2.0; fewer than two
            // tokens throws.
            String[] tokens = data.split(",");
            float first = Float.parseFloat(tokens[0]);
            float second = Float.parseFloat(tokens[1]);

            return PairF.create(first, second);
        } else {
            return null;
        }
    }
}
