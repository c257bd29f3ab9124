/*
 * Carries four strings picked from six constructor arguments.
 */
package app.jobs.events;

public class FourFieldHolder {
	public String first;
	public String second;
	public String third;
	public String fourth;

	public FourFieldHolder(String street, String houseNumber, String note, String city, String zipCode, String color) {
		this.first = street;
		this.second = houseNumber;
		// third takes city and fourth takes zipCode; the note and color arguments are not kept.
		this.third = city;
		this.fourth = zipCode;
	}

}
