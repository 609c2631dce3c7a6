/*
 * Holds a postal address as five optional strings with value-based equality. equals and hashCode
 * both use all five fields, so equal addresses hash alike and an Address can serve as a key in
 * hash-based collections. setDoorNumber turns null into an empty string, while the other setters
 * store whatever they get.
 */
package stone.user;

import java.util.Objects;

public class Address {
    /**
     * All five fields start null. Only setDoorNumber maps a null argument to something else.
     */
    private String distric;
    private String street;
    private String neighborhood;
    private String doorNumber;
    private String city;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Address)) {
            return false;
        }

        Address otherAddress =  ((Address) obj);

        // Each comparison is null-safe. Two null fields are equal, and a null field never equals a non-null one.
        return  Objects.equals(this.distric, otherAddress.distric) &&
                Objects.equals(this.street, otherAddress.street) &&
                Objects.equals(this.neighborhood, otherAddress.neighborhood) &&
                Objects.equals(this.doorNumber, otherAddress.doorNumber) &&
                Objects.equals(this.city, otherAddress.city);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so two equal addresses always produce
        // the same hash code.
        return Objects.hash(distric, street, neighborhood, doorNumber, city);
    }

    public String getCity() {
        return city;
    }

    public String getDistric() {
        return distric;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getStreet() {
        return street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistric(String distric) {
        this.distric = distric;
    }

    public void setDoorNumber(String doorNumber) {

        // A null argument becomes "". Once this setter has run, getDoorNumber returns non-null,
        // but before any call the field is still null.
        if(doorNumber == null){
            this.doorNumber = "";
        }else{
            this.doorNumber = doorNumber;
        }

    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example street='null'.
        return "Address{" +
                "distric='" + distric + '\'' +
                ", street='" + street + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                ", doorNumber='" + doorNumber + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
