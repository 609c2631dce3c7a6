package stone.user;

public class Address {
    private String distric;
    private String street;
    private String neighborhood;
    private String doorNumber;
    private String city;

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false.
        if (!(obj instanceof Address)) {
            return false;
        }

        Address otherAddress =  ((Address) obj);

        // Each comparison calls equals on this object's field. A null field here throws
        // NullPointerException, while a null field in the other address only yields false.
        return  this.distric.equals(otherAddress.distric) &&
                this.street.equals(otherAddress.street) &&
                this.neighborhood.equals(otherAddress.neighborhood) &&
                this.doorNumber.equals(otherAddress.doorNumber) &&
                this.city.equals(otherAddress.city);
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

        // Null becomes an empty string, so doorNumber never holds null once this setter has run.
        // The other setters store null as given.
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
        return "Address{" +
                "distric='" + distric + '\'' +
                ", street='" + street + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                ", doorNumber='" + doorNumber + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
